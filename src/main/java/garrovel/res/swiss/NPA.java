/*
 * Loads postal codes and city names from a text resource into an int-keyed map of NPA entries.
 * NPAMap adds lookup by code and a list of all codes.
 */
package garrovel.res.swiss;

import garrovel.common.collection.IntMap;
import garrovel.common.xml.NumberParser;

import unnamed.ResourceRoot;

public class NPA {
	public int	code;
	public String city;
	
	public NPA(int code,String city){
		this.code=code;
		this.city=city;
	}
	
	@Override
	public String toString(){return code+"-"+city;}
	
	/**
	 * Reads SwissNPA.txt relative to RS_SWISS and splits each trimmed line at its first space. For
	 * example, "8000 Zurich" gives code 8000 and city "Zurich". Lines without a space are skipped.
	 */
	public static NPAMap Map(){
		NPAMap map = new NPAMap();
		
		String[]	ss = ResourceRoot.lines(RS_SWISS.class,"SwissNPA.txt");
		for(String s:ss){
			s=s.trim();
			int	idx=s.indexOf(" ");
			if(idx>0)	map.add(NumberParser.parse(s.substring(0,idx),0),s.substring(idx+1,s.length()));	
		}
		
		return	map;
	}
	

	
	public static void main(String...aa) {
		System.out.println(NPA.Map().toString().replace(", ","\n"));
	}

	/*
	 * A map from postal codes to NPA entries
	 */
	public static class NPAMap extends IntMap<NPA> {

		public NPAMap add(int code, String city) {
			this.put(code, new NPA(code, city));
			return this;
		}

		public String city(int npa, String defaultString) {
			NPA a = get(npa);
			return a == null ? defaultString : a.city;
		}

		/**
		 * Sizes the array from size() and fills it in the map's iteration order.
		 */
		public int[] codes() {
			int[] codes = new int[size()];
			int i = 0;
			for (NPA a : this)
				codes[i++] = a.code;
			return codes;
		}
	}
}
