/*
 * Collects dotted class names without duplicates, keeping only names that isQualified accepts, and
 * prints them back as a comma-separated string.
 */
package unnamed;

import garrovel.common.collection.FluentString;
import garrovel.common.collection.KeyList;

public class ClassNameList {

	private KeyList list;


	public ClassNameList() {
		this.list = new KeyList();
	}


	public ClassNameList addNames(String... classNames) {
		for (String name : classNames) {
			if (ClassNameList.isQualified(name)) {
				if (!list.has(name)) {
					list.add(name);
				}
			}
		}
		return this;
	}

	public ClassNameList addCsv(String csv) {
		if (FluentString.isNotEmpty(csv)) {
			// Only the whole string is trimmed, so names keep spaces next to commas: "a.b.c.D,
			// e.f.g.H" stores " e.f.g.H" with its leading space.
			String[] names = csv.trim().split(",");
			addNames(names);
		}
		return this;
	}


	@Override
	public String toString() {
		String result = "";
		for (String name : this.list) {
			result += name + ",";
		}
		// Remove last comma
		return result.endsWith(",") ? result.substring(0, result.length() - 1) : result;
	}


	public static ClassNameList parse(String csv) {
		return new ClassNameList().addCsv(csv);
	}


	public static boolean isQualified(String className) {
		// Accepts names with exactly three dots
		int levels = FluentString.countSubstring(className, ".");
		return levels == 3;
	}

}
