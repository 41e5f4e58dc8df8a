/*
 * Counts, per code, the rows of each document type and their sys values, and writes a
 * semicolon-separated report of codes whose RO and AS counts differ by more than one. The static
 * registry keeps accumulating across tally calls until clearRegistry empties it.
 */
package unnamed;

import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.StringFilter;
import garrovel.common.collection.TextBuilder;
import garrovel.projects.fedlex.Language;

public class CodeTally implements Language {
	
	public static BaseValueList<CodeTally> registry = new BaseValueList<>();
	
	
	public String code;
	public int roCount;
	public int asCount;
	public int ruCount;
	public StringFilter entries = new StringFilter();
	
	
	/**
	 * Constructor
	 * @param code
	 */
	public CodeTally(String code) {
		this.code = code;
	}
	
	
	/**
	 * Clear registry
	 */
	public static void clearRegistry() {
		registry.clear();
	}
	
	
	/**
	 * Tally
	 */
	public static void tally(Row r, String docType) {
		
		
			
			String code = r.getString("code");
			CodeTally i = registry.get(code);
			if (i == null) {
				i = new CodeTally(code);
				registry.put(code, i);
			}
			
			// Any docType other than RO, AS or RU changes no counter, yet it is still added to
			// entries below.
			switch (docType) {
				case "RO": i.roCount++; break;
				case "AS": i.asCount++; break;
				case "RU": i.ruCount++; break;
			}
			
			i.entries.add(docType+"-"+r.getString("sys"));
	}
	
	/**
	 * Write report
	 * @param file
	 */
	public static boolean writeReport(FileRef file) {

		
		/* create document list */
		DocumentList<CodeTally> list = registry.list();
		
		
		/* set comparator */
		list.sort((i, j) -> SectionNumber.compare(i.code, j.code));
		
		
		/* build report */
		TextBuilder b = new TextBuilder();
		b.append("code;ro;as;ru;delta;ocds").newLine();
		
		for (CodeTally i : list) {
			
			// ruCount plays no part: ro 5 and as 3 give delta 2 and a row is written, while ro 4
			// and as 3 give 1 and the code is left out.
			int k = Math.abs(i.roCount - i.asCount);
			if (k > 1) b.append(i.code+";"+i.roCount+";"+i.asCount+";"+i.ruCount+";"+k+";"+i.entries).newLine();
		}
		
		return b.writeTo(file);
	}

}
