package unnamed;

import java.util.ArrayList;
import java.util.Scanner;

/**
 * The surnames known to the directory, read from the resource NameIndex.txt (one name a line). A
 * name that is not known gets as candidates the known names one OCR error away from it (one
 * character replaced, added or dropped), in the order of the list.
 */
public class NameIndex {

	private final ArrayList<String> names = new ArrayList<String>();
	/**
	 * The position in names where the next search resumes. There is one position, so there is one
	 * candidate search at a time.
	 */
	private int next;

	public NameIndex() {
		try (Scanner in = new Scanner(NameIndex.class.getResourceAsStream("NameIndex.txt"), "UTF-8")) {
			while (in.hasNextLine()) {
				String name = in.nextLine().trim();
				if (name.length() > 0)
					names.add(name);
			}
		}
	}

	public boolean isKnown(String name) {
		return names.contains(name);
	}

	public String firstCandidate(String name) {
		next = 0;
		return nextCandidate(name);
	}

	/**
	 * @return the next candidate after the one last returned, or null when there is none left
	 */
	public String nextCandidate(String name) {
		// A null name has no candidates.
		while (name != null && next < names.size()) {
			String known = names.get(next++);
			if (oneEditApart(name, known))
				return known;
		}
		return null;
	}

	private static boolean oneEditApart(String a, String b) {
		// Lengths that differ by more than one need two edits or more. A name equal to a known one
		// is no candidate.
		if (Math.abs(a.length() - b.length()) > 1 || a.equals(b))
			return false;
		int i = 0;
		while (i < a.length() && i < b.length() && a.charAt(i) == b.charAt(i))
			i++;
		int ia = a.length(), ib = b.length();
		// This strips the common suffix without reaching into the common prefix. "Smith" and
		// "Smyth" leave "i" and "y" between them.
		while (ia > i && ib > i && a.charAt(ia - 1) == b.charAt(ib - 1)) {
			ia--;
			ib--;
		}
		// At most one character may be left on each side: one replaced, added or dropped.
		return ia - i <= 1 && ib - i <= 1;
	}
}
