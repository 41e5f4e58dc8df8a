/*
 * Holds three sets of page corrections, chosen by a table index of 0 (main), 1 (alt) or 2 (third),
 * and adjusts page numbers with them. The static initialiser turns each string table into maps
 * keyed by year and number joined with an underscore, with the number parsed so that 09 becomes 9;
 * the public methods build the same key from ints and look it up. applyRemovals lowers a page once
 * for each removed page at or before it, applyInsertions and applyRanges raise it by each range
 * starting at or before it, isInRange tests membership, and lookupShift returns a fixed offset. A
 * key that is not present leaves the page unchanged, or gives false or 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class PageTables {
	
	
	/* main page table */
	private static HashMap<String, ArrayList<Integer>> removalPagesMain = new HashMap<String, ArrayList<Integer>>();
	/**
	 * Each removal map, one per table index, maps a year_number key to the pages built by
	 * loadPageLists, kept in row order with each run descending.
	 */
	private static HashMap<String, ArrayList<Integer>> removalPagesAlt = new HashMap<String, ArrayList<Integer>>();
	private static HashMap<String, ArrayList<Integer>> removalPagesThird = new HashMap<String, ArrayList<Integer>>();
	
	/**
	 * Each shift map holds one integer per key, read back by lookupShift.
	 */
	private static HashMap<String, Integer> shiftMain = new HashMap<String, Integer>();
	private static HashMap<String, Integer> shiftAlt = new HashMap<String, Integer>();
	private static HashMap<String, Integer> shiftThird = new HashMap<String, Integer>();

	/**
	 * The insertion maps hold flat start and count pairs from loadRanges; applyInsertions,
	 * applyRanges and isInRange all read these same maps.
	 */
	private static HashMap<String, ArrayList<Integer>> insertionMain = new HashMap<String, ArrayList<Integer>>();
	private static HashMap<String, ArrayList<Integer>> insertionAlt = new HashMap<String, ArrayList<Integer>>();
	private static HashMap<String, ArrayList<Integer>> insertionThird = new HashMap<String, ArrayList<Integer>>();
	
	
	/**
	 * Each row is a year, a number, then one or more page and count pairs; loadPageLists turns
	 * each pair into the count pages that follow the given page.
	 */
	private static String[][] mainPageTable = new String[][] {
		{ "1958", "09", "148", "2" },
		{ "1960", "41", "1058", "4", "1084", "4", "1086", "4", "1116", "4" },
		{ "1960", "50", "1500", "4" },
		{ "1963", "22", "442", "4" },
		{ "1963", "24", "524", "2" },
		{ "1968", "24", "784", "1" },
		{ "1973", "02", "66", "6" },
		{ "1976", "47", "1976", "214" },
		{ "1977", "05", "200", "12" },
		{ "1978", "12", "290", "4" },
		{ "1979", "40", "1316", "3" },
		{ "1980", "51", "2058", "6" },
		{ "1981", "34", "1360", "2" },
		{ "1982", "10", "308", "12" },
		{ "1983", "18", "474", "13" },
		{ "1983", "37", "1304", "1" },
		{ "1984", "06", "200", "2" },
		{ "1985", "10", "344", "17" },
		{ "1986", "21", "872", "8" },
		{ "1986", "39", "1652", "2" },
		{ "1986", "50", "2453", "4" },
		{ "1987", "11", "558", "3" },
		{ "1987", "44", "1462", "11" },
		{ "1989", "35", "1766", "1" },
		{ "1992", "06", "446", "1" },
		{ "1992", "45", "2230", "1" },
		{ "1995", "05", "5228", "7" },
		{ "1995", "11", "1016", "2" },
		{ "1995", "20", "1400", "3" },
		{ "1995", "27", "3180", "4" },
		{ "1995", "39", "4354", "4" },
		{ "1995", "46", "4922", "3" },
		{ "1996", "03", "192", "7" },
		{ "1996", "12", "1072", "7" },
		{ "1996", "22", "1532", "8" },
		{ "1997", "06", "536", "26" },
		{ "1997", "35", "2084", "21" },
		{ "1997", "40", "2258", "4" },
		{ "1997", "48", "2772", "5" }
	};
	
	/**
	 * Each row is a year, a number and one shift value.
	 */
	private static String[][] mainShiftTable = new String[][] {
		{ "1998", "34", "1" },
		{ "1998", "35", "2" },
		{ "1998", "36", "1" },
		{ "1998", "37", "1" },
		{ "1998", "38", "1" },
		{ "1998", "39", "1" },
		{ "1998", "40", "1" },
		{ "1998", "41", "1" },
		{ "1998", "42", "2" },
		{ "1998", "43", "1" },
		{ "1998", "44", "1" },
		{ "1998", "45", "1" },
		{ "1998", "46", "1" },
		{ "1998", "47", "2" },
		{ "1998", "48", "1" },
		{ "1998", "49", "2" },
		{ "1998", "50", "2" }
	};
	
	
	/**
	 * Each row is a year, a number, then start and end pairs; loadRanges stores each pair as the
	 * start and end minus start.
	 */
	private static String[][] mainRangeTable = new String[][] {
		{ "1983", "27", "772", "780" },
		{ "1983", "48", "1819", "1821" },
		{ "1985", "29", "1014", "1020" },
		{ "1987", "06", "387", "391" },
		{ "1987", "50", "2583", "2589" },
		{ "1989", "16", "680", "682" },
		{ "1989", "18", "831", "833" },
		{ "1991", "03", "157", "161" },
		{ "1991", "23", "1274", "1298" },
		{ "1991", "31", "1620", "1622" },
		{ "1994", "23", "1230", "1232", "1317", "1325" },
		{ "1994", "27", "1502", "1504" },
		{ "1994", "28", "1577", "1579" },
		{ "1994", "31", "1715", "1719" },
		{ "1994", "38", "2044", "2050" },
		{ "1994", "51", "2944", "2950", "2989", "2995" },
		{ "1995", "06", "678", "680" },
		{ "1995", "23", "1632", "1642", "1700", "1702" },
		{ "1995", "24", "2067", "2071", "2521", "2551" },
		{ "1995", "25", "2862", "2874" },
		{ "1995", "33", "3800", "3804" },
		{ "1995", "37", "4136", "4138" },
		{ "1995", "42", "4636", "4654" },
		{ "1995", "50", "5290", "5292" },
		{ "1996", "11", "1022", "1024" },
		{ "1996", "13", "1099", "1101" },
		{ "1996", "16", "1204", "1208" },
		{ "1996", "25", "1836", "1838" },
		{ "1996", "33", "2498", "2500" },
		{ "1996", "40", "2726", "2728", "2748", "2750" },
		{ "1996", "47", "3009", "3011" },
		{ "1996", "49", "3229", "3243" },
		{ "1996", "50", "3427", "3429" },
		{ "1997", "04", "267", "269" },
		{ "1997", "09", "716", "718" },
		{ "1997", "11", "856", "858" },
		{ "1997", "23", "1275", "1279" },
		{ "1997", "33", "1900", "2004" },
		{ "1997", "39", "2216", "2218" },
		{ "1997", "47", "2532", "2534" },
		{ "1998", "05", "291", "293", "470", "476" },
		{ "1998", "43", "2440", "2446", "2472", "2474" },
		{ "1998", "49", "2918", "2920" },
		{ "1998", "50", "3198", "3204" }
	};
	
	/* alt page table */
	private static String[][] altPageTable = new String[][] {
		{ "1948", "46",  "1242", "2" },
		{ "1949", "28",  "786",  "2", "788", "2", "790", "6" },
		{ "1958", "09",  "152",  "1" },
		{ "1960", "41",  "1106", "4", "1132", "4", "1134", "4", "1168", "4" },
		{ "1960", "50",  "1556", "4" },
		{ "1963", "22",  "438",  "2" },
		{ "1963", "24",  "522",  "4" },
		{ "1968", "24",  "824",  "1" },
		{ "1973", "02",  "66",   "6" },
		{ "1976", "47",  "2420", "216" },
		{ "1978", "13",  "302",  "4" },
		{ "1979", "39",  "1284", "4" },
		{ "1980", "51",  "1962", "5" },
		{ "1981", "34",  "1360", "2" },
		{ "1982", "11",  "340",  "14" },
		{ "1983", "19",  "514",  "13" },
		{ "1983", "37",  "1304", "2" },
		{ "1984", "06",  "200",  "4" },
		{ "1985", "10",  "344",  "21" },
		{ "1986", "20",  "836",  "10" },
		{ "1986", "39",  "1652", "2" },
		{ "1986", "41",  "1710", "2" },
		{ "1987", "11",  "558",  "6" },
		{ "1987", "44",  "1462", "22" },
		{ "1995", "05",  "528",  "7" },
		{ "1995", "11",  "1016", "2" },
		{ "1995", "18",  "1324", "4" },
		{ "1995", "27",  "3180", "4" },
		{ "1995", "39",  "4354", "4" },
		{ "1995", "46",  "4922", "3" },
		{ "1996", "03",  "192",  "7" },
		{ "1996", "12",  "1072", "8" },
		{ "1996", "22",  "1532", "8" },
		{ "1997", "06",  "536",  "26" },
		{ "1997", "35",  "2084", "21" },
		{ "1997", "40",  "2258", "5" },
		{ "1997", "48",  "2772", "5" }
	};
	
	/**
	 * Same layout as mainRangeTable; a pair with equal start and end, such as 2053 and 2053, is
	 * stored with a count of 0.
	 */
	private static String[][] altRangeTable = new String[][] {
		{ "1980", "51", "2053", "2053" },
		{ "1983", "33", "1153", "1157" },
		{ "1985", "38", "1446", "1448" },
		{ "1987", "46", "1569", "1569", "1570", "1574" },
		{ "1987", "50", "2304", "2308", "2662", "2662" },
		{ "1988", "03", "201", "203" },
		{ "1988", "49", "2038", "2038", "2174", "2178" },
		{ "1990", "11", "463", "467" },
		{ "1990", "29", "1102", "1103", "1151", "1153", "1162", "1162" },
		{ "1991", "08", "601", "603" },
		{ "1991", "33", "1820", "1825" },
		{ "1991", "46", "2475", "2478" },
		{ "1992", "20", "1162", "1164" },
		{ "1992", "41", "1962", "1966" },
		{ "1992", "44", "2196", "2198" },
		{ "1994", "51", "2946", "2950" },
		{ "1995", "04", "458", "468" },
		{ "1996", "40", "2748", "2750" },
		{ "1996", "49", "3229", "3243" },
		{ "1997", "17", "1003", "1005" },
		{ "1997", "41", "2347", "2349" },
		{ "1997", "47", "2604", "2618" },
		{ "1998", "06", "600", "612" },
		{ "1998", "17", "1385", "1416" },
		{ "1998", "33", "2001", "2005" },
		{ "1998", "38", "2220", "2222" },
		{ "1998", "43", "2438", "2446", "2472", "2474", "2484", "2486", "2500", "2500", "2518", "2518" },
		{ "1998", "49", "2979", "2981" }
};
	
	private static String[][] altShiftTable = new String[][] {
		{ "1998", "34", "1" },
		{ "1998", "35", "1" },
		{ "1998", "36", "1" },
		{ "1998", "37", "1" },
		{ "1998", "38", "1" },
		{ "1998", "39", "1" },
		{ "1998", "40", "1" },
		{ "1998", "41", "1" },
		{ "1998", "42", "1" },
		{ "1998", "43", "1" },
		{ "1998", "44", "1" },
		{ "1998", "45", "1" },
		{ "1998", "46", "2" },
		{ "1998", "47", "2" },
		{ "1998", "48", "1" },
		{ "1998", "49", "2" },
		{ "1998", "50", "2" }
	};
	
	/* third page table */
	private static String[][] thirdPageTable = new String[][] {
		{ "1960", "41", "1102", "4", "1128", "4", "1130", "4", "1162", "4" },
		{ "1981", "34", "1260", "1" },
		{ "1960", "50", "1556", "4" },
		{ "1963", "22", "458",  "2" },
		{ "1963", "24", "538",  "2" },
		{ "1969", "49", "1394", "1" },
		{ "1977", "05", "200",  "10" },
		{ "1978", "13", "298",  "4" },
		{ "1979", "40", "1269", "2" },
		{ "1980", "51", "1962", "4" },
		{ "1982", "11", "340",  "11" },
		{ "1983", "19", "512",  "12" },
		{ "1983", "37", "1304", "1" },
		{ "1984", "05", "188",  "2" },
		{ "1985", "10", "344",  "18" },
		{ "1986", "21", "872",  "8" },
		{ "1986", "39", "1652", "1" },
		{ "1987", "11", "558",  "5" },
		{ "1987", "44", "1462", "20" },
		{ "1995", "05", "528",  "7" },
		{ "1995", "11", "1016", "3" },
		{ "1995", "20", "1400", "4" },
		{ "1995", "27", "3180", "4" },
		{ "1995", "39", "4354", "4" },
		{ "1995", "46", "4922", "3" },
		{ "1996", "03", "192",  "11" },
		{ "1996", "12", "1072", "9" },
		{ "1996", "22", "1532", "8" },
		{ "1997", "07", "670",  "27" },
		{ "1997", "35", "2084", "22" },
		{ "1997", "40", "2258", "5" },
		{ "1997", "48", "2272", "5" }
	};
	
	private static String[][] thirdRangeTable = new String[][] {
		{ "1983", "27", "772", "780" },
		{ "1985", "29", "1017", "1020" },
		{ "1985", "38", "1434", "1448" },
		{ "1986", "06", "317", "319" },
		{ "1987", "02", "181", "186" },
		{ "1987", "06", "387", "391" },
		{ "1987", "46", "1556", "1574" },
		{ "1987", "50", "2304", "2308" },
		{ "1988", "24", "1054", "1060" },
		{ "1988", "43", "1769", "1771" },
		{ "1988", "44", "1829", "1831" },
		{ "1990", "11", "449", "467" },
		{ "1991", "33", "1823", "1825" },
		{ "1992", "29", "1502", "1504" },
		{ "1992", "44", "2180", "2198" },
		{ "1992", "46", "2236", "2242" },
		{ "1994", "38", "2048", "2050" },
		{ "1994", "51", "2989", "2995", "3025", "3027" },
		{ "1995", "23", "1640", "1642" },
		{ "1995", "24", "2069", "2071", "2533", "2551" },
		{ "1995", "26", "2984", "2986" },
		{ "1995", "29", "3613", "3629" },
		{ "1995", "42", "4648", "4654" },
		{ "1996", "23", "1620", "1634" },
		{ "1997", "05", "341", "345" },
		{ "1997", "48", "2747", "2749" },
		{ "1998", "06", "606", "612" },
		{ "1998", "17", "1402", "1416" },
		{ "1998", "27", "1736", "1748" },
		{ "1998", "37", "2138", "2140" },
		{ "1998", "38", "2220", "2222" },
		{ "1998", "48", "2810", "2814" },
		{ "1998", "50", "3198", "3204" }
};
	
	private static String[][] thirdShiftTable = new String[][] {
		{ "1998", "34", "1" },
		{ "1998", "35", "1" },
		{ "1998", "36", "1" },
		{ "1998", "37", "1" },
		{ "1998", "38", "2" },
		{ "1998", "39", "1" },
		{ "1998", "40", "1" },
		{ "1998", "41", "1" },
		{ "1998", "42", "1" },
		{ "1998", "43", "1" },
		{ "1998", "44", "1" },
		{ "1998", "45", "1" },
		{ "1998", "46", "1" },
		{ "1998", "47", "1" },
		{ "1998", "48", "1" },
		{ "1998", "49", "2" }
	};
	
	
	
	static {
		
		// The main, alt and third tables are loaded here.
		loadPageLists(mainPageTable, removalPagesMain);
		// Class initialisation parses every table, so a malformed number or an odd value count in
		// any row throws here and the class fails to load.
		loadShifts(mainShiftTable, shiftMain);
		loadRanges(mainRangeTable, insertionMain);
		
		loadPageLists(altPageTable, removalPagesAlt);
		loadShifts(altShiftTable, shiftAlt);
		loadRanges(altRangeTable, insertionAlt);
		
		loadPageLists(thirdPageTable, removalPagesThird);
		loadShifts(thirdShiftTable, shiftThird);
		loadRanges(thirdRangeTable, insertionThird);
	}
	
	/**
	 * Apply page removals
	 * @param table
	 * @param year
	 * @param number
	 * @param page
	 * @return
	 */
	public static int applyRemovals(int table, int year, int number, int page) {
		
		// A table index other than 0, 1 or 2 leaves removalTable null, and containsKey then throws
		// a NullPointerException.
		HashMap<String, ArrayList<Integer>> removalTable = null;
		switch (table) {
			case 0: removalTable = removalPagesMain; break;
			case 1: removalTable = removalPagesAlt; break;
			case 2: removalTable = removalPagesThird; break;
		}
		
		// Built from ints, the key matches the loader keys because those also parse the number
		// column: 1958 and 9 give 1958_9.
		String key = year+"_"+number;
		int k = page;
		
		if (removalTable.containsKey(key)) {
			
			ArrayList<Integer> list = removalTable.get(key);
			
			System.out.println("got "+key+" "+list.size());
			
			// k drops while the loop runs, so later entries are compared with the already lowered
			// page. With list 150, 149 for main 1958_9, page 151 becomes 150 then 149, page 150
			// becomes 149 then 148, page 149 becomes 148, and page 148 stays. A value listed twice
			// lowers the page twice.
			for (int i = 0; i < list.size(); i++) {
				
				if (list.get(i) <= k) {
					k--;
					System.out.println(page+" "+k+", corr "+(i+1));
				}
			}
		}
		
		return k;
	}
	
	/**
	 * Apply page insertions
	 * @param table
	 * @param year
	 * @param number
	 * @param page
	 * @return
	 */
	public static int applyInsertions(int table, int year, int number, int page) {
		
		HashMap<String, ArrayList<Integer>> insertionTable = null;
		switch (table) {
			case 0: insertionTable = insertionMain; break;
			case 1: insertionTable = insertionAlt; break;
			case 2: insertionTable = insertionThird; break;
		}
		
		String key = year+"_"+number;
		int k = page;
		
		if (insertionTable.containsKey(key)) {
			
			ArrayList<Integer> list = insertionTable.get(key);
			
			int start;
			int count;
			
			// Pairs are read in stored order and k grows as they apply, so a later start is
			// compared with the raised page. For main 1994_23, stored as 1230, 2, 1317, 8, page
			// 1316 becomes 1318, and since 1317 is now at or below it, the page becomes 1326.
			for (int i = 0; i < list.size(); i+=2) {
				
				start = list.get(i);
				count = list.get(i+1);
				
				if (start <= k) {
					
					k += count;
					
					
					System.out.println("start "+i+" >>  "+page+">"+k);
				}
			}
		}
		
		return k;
	}
	
	/**
	 * Apply page ranges
	 * @param table
	 * @param year
	 * @param number
	 * @param page
	 * @return
	 */
	public static int applyRanges(int table, int year, int number, int page) {
		
		// The lookup and arithmetic match applyInsertions, so both return the same value for the
		// same arguments; only the printed lines differ, here one for each pair that does not
		// apply.
		HashMap<String, ArrayList<Integer>> insertionTable = null;
		switch (table) {
			case 0: insertionTable = insertionMain; break;
			case 1: insertionTable = insertionAlt; break;
			case 2: insertionTable = insertionThird; break;
		}
		
		String key = year+"_"+number;
		int k = page;
		
		if (insertionTable.containsKey(key)) {
			
			ArrayList<Integer> list = insertionTable.get(key);
			
			int start;
			int count;
			
			for (int i = 0; i < list.size(); i+=2) {
				
				start = list.get(i);
				count = list.get(i+1);
				
				if (start <= k) {
					
					k += count;
					
				} else { 
					System.out.println("end "+i+" >> "+start+"-"+(start+count)+" "+page+">"+k);
				}
			}
		}
		
		return k;
	}
	
	/**
	 * Is page given in range
	 * @param table
	 * @param year
	 * @param number
	 * @param page
	 * @return
	 */
	public static boolean isInRange(int table, int year, int number, int page) {
		
		HashMap<String, ArrayList<Integer>> insertionTable = null;
		switch (table) {
			case 0: insertionTable = insertionMain; break;
			case 1: insertionTable = insertionAlt; break;
			case 2: insertionTable = insertionThird; break;
		}
		
		String key = year+"_"+number;
		
		if (insertionTable.containsKey(key)) {
			
			ArrayList<Integer> list = insertionTable.get(key);
			// Each start and count pair is checked, against page plus one; for pair 772
			// and 8, pages 771 to 779 give true.
			int p = page+1;
			
			for (int i = 0; i < list.size(); i+=2) {
				int start = list.get(i);
				// With a count of 0, end equals start, so only the page one below start matches:
				// alt 1980_51, stored as 2053 and 0, gives true for page 2052 alone.
				int end = list.get(i+1)+start;
				if (p >= start && p <= end) return true;
			}
			
			return false;
			
		}
		
		return false;
	}
	
	
	
	/**
	 * Lookup page shift
	 * @param table
	 * @param year
	 * @param number
	 * @return
	 */
	public static int lookupShift(int table, int year, int number) {
		
		HashMap<String, Integer> shiftTable = null;
		switch (table) {
			case 0: shiftTable = shiftMain; break;
			case 1: shiftTable = shiftAlt; break;
			case 2: shiftTable = shiftThird; break;
		}
		
		String key = year+"_"+number;
		
		// For example, main 1998_35 gives 2, while a year_number missing from the map, such as
		// 1998_33, gives 0.
		if (shiftTable.containsKey(key)) return shiftTable.get(key);
		
		return 0;
	}
	
	/**
	 * Load page list
	 * @param table
	 * @param map
	 */
	private static void loadPageLists(String[][] table, HashMap<String, ArrayList<Integer>> map) {
		
		for (int i = 0; i < table.length; i++) {
			
			// Integer.parseInt drops the leading zero so the key matches those built from int
			// arguments; a later row with the same key replaces the earlier list.
			String key = table[i][0]+"_"+Integer.parseInt(table[i][1]);
			
			ArrayList<Integer> pages = new ArrayList<Integer>();
			int page;
			int count;
			
			// Values after the first two columns are read in pairs; a leftover odd value would
			// make table[i][k+1] throw during class initialisation.
			for (int k = 2; k < table[i].length; k+=2) {
				
				// The pages recorded are page+1 through page+count, added from the highest down:
				// the row 1958, 09, 148, 2 yields 150 then 149 under key 1958_9.
				page = Integer.parseInt(table[i][k])+1;
				count = Integer.parseInt(table[i][k+1]);
				
				for (int f = 0; f < count; f++) {
					pages.add(page+count-f-1);
				}
				
			}
			
			map.put(key, pages);
		}
	}
	
	/**
	 * Load shift table
	 * @param table
	 * @param map
	 */
	private static void loadShifts(String[][] table, HashMap<String, Integer> map) {
		
		for (int i = 0; i < table.length; i++) {
			// Keys are built the same way as in loadPageLists, so 1998 and 34 give 1998_34, and a
			// repeated key keeps the last shift.
			map.put(table[i][0]+"_"+Integer.parseInt(table[i][1]), Integer.parseInt(table[i][2]));
		}
	}
	
	/**
	 * Load range table
	 * @param table
	 * @param map
	 */
	private static void loadRanges(String[][] table, HashMap<String, ArrayList<Integer>> map) {
		
		for (int i = 0; i < table.length; i++) {
			
			String key = table[i][0]+"_"+Integer.parseInt(table[i][1]);
			ArrayList<Integer> range = new ArrayList<>();
			
			int start; 
			int end;
			
			
			for (int k = 2; k < table[i].length; k+=2) {
				
				start = Integer.parseInt(table[i][k]);
				// The pair is stored as a start and a count: 772 and 780 give 772 and 8, which
				// applyInsertions adds to any page from 772 on.
				end = Integer.parseInt(table[i][k+1])-start;
				
				range.add(start);
				range.add(end);
			}
			
			map.put(key, range);
		}
	}
}
