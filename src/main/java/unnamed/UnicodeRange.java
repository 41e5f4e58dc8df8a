/*
 * Describes a titled block of code points by its start and end values, and supplies the fixed list
 * of blocks through getRanges().
 */
package unnamed;

/**
 * A run of code points offered together in the symbol dialog.
 */
public class UnicodeRange {

	private final int start;
	private final int end;
	private final String title;

	public UnicodeRange(int start, int end, String title) {
		this.start = start;
		this.end = end;
		this.title = title;
	}

	/** The ranges, in the order of the symbol dialog's block names. */
	public static UnicodeRange[] getRanges() {
		// Builds a new array on each call, so callers may reorder or change it without affecting
		// later calls. The list is not sorted by code point, and Fractions lies within Number
		// Forms, so a code point can belong to two entries.
		return new UnicodeRange[] { new UnicodeRange(0x20, 0x7e, "Basic Latin"), new UnicodeRange(0xa0, 0xff, "Latin 1"),
				new UnicodeRange(0x100, 0x17f, "Latin Extended-A"), new UnicodeRange(0x180, 0x24f, "Latin Extended-B"),
				new UnicodeRange(0x20a0, 0x20cf, "Currency Symbols"), new UnicodeRange(0x2100, 0x214f, "Letterlike Symbols"),
				new UnicodeRange(0x2150, 0x218f, "Number Forms"), new UnicodeRange(0x2190, 0x21ff, "Arrows"),
				new UnicodeRange(0x2200, 0x22ff, "Mathematical Operators"), new UnicodeRange(0x370, 0x3ff, "Greek"),
				new UnicodeRange(0x2a00, 0x2aff, "Supplemental Mathematical Operators"),
				new UnicodeRange(0x2070, 0x207f, "Superscripts"), new UnicodeRange(0x2080, 0x209f, "Subscripts"),
				new UnicodeRange(0x2150, 0x215f, "Fractions") };
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public String getTitle() {
		return title;
	}
}
