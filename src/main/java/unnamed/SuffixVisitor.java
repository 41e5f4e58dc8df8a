/*
 * A visitor that accepts a FileRef whose name ends with any of the given suffixes, with or without
 * case sensitivity. An empty suffix array matches nothing.
 */
package unnamed;

import garrovel.common.interfaces.Visitor;

/**
 * File visitor matching file names against a given list of suffixes.
 */
class SuffixVisitor implements Visitor {

	final String[] suffixes;
	final boolean ignoreCase;
	final FileRef target;
	
	SuffixVisitor(FileRef target, String[] suffixes, boolean ignoreCase) {
		this.target = target;
		this.suffixes = suffixes;
		this.ignoreCase = ignoreCase;
	}
	
	public boolean matchesSuffix(FileRef file) {
		for (String s:suffixes) {
			if (!ignoreCase) {
				if (file.getName().endsWith(s)) {
					return true;
				}
			} else {
				// Both sides are lowercased, so "IMG.JPG" matches ".jpg".
				if (file.getName().toLowerCase().endsWith(s.toLowerCase())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean visit(Object object) {
		// Any object that is not a FileRef throws ClassCastException.
		return matchesSuffix((FileRef)object);
	}	
}
