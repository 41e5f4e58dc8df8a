package unnamed;

/**
 * The page layouts of the directory and the name format of their person entries: the 1934 tables
 * give "surname, first name, ..., city", the 1943 blocks "surname first name, ..., city", and the
 * columns of the later years a titled entry with a postcode.
 */
final class EntryKind {

	static final int FIRST_LAST = 1;
	static final int SURNAME_FIRST = 2;

	static final int COLUMN = 0;
	/**
	 * TABLE and BLOCK share their values with FIRST_LAST and SURNAME_FIRST, so a layout also
	 * stands for its name format; COLUMN, 0, matches neither.
	 */
	static final int TABLE = FIRST_LAST;
	static final int BLOCK = SURNAME_FIRST;
}
