/*
 * Builds a list of ArticleInfo records, each keyed by a year (order) and a start number (sequence)
 * and carrying a last position, either by reading Word table-of-contents paragraphs or from
 * hard-coded rows. indexFile walks a document's body and its table cells and hands each paragraph
 * to parseParagraph. parseParagraph reads the paragraph style, fills the shared current record,
 * and pushes a finished record onto entries when a new start number or issue number begins.
 * createEntry and addEntry insert single records and adjust the nearest earlier record of the same
 * year. populate replays fixed per-language rows through addEntry. finalizeEntries must run after
 * all inserts: it sorts the list and derives revisions and missing or overlapping last positions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WDocument;
import garrovel.format.microsoft.word.object.WParagraph;
import garrovel.format.microsoft.word.object.WRun;
import garrovel.format.microsoft.word.object.table.WTable;
import garrovel.format.microsoft.word.object.table.WTableCell;
import garrovel.format.microsoft.word.object.table.WTableRow;
import garrovel.projects.fedlex.akoma.TextUtils;

/**
 * An instance holds parsing state in fields, not in locals. current and counter belong to the file
 * being indexed, so indexFile calls on one instance must run one after another. The variant filter
 * set by populate stays in force for every later addEntry call. The static tables below are shared
 * by all instances and are filled only once, at class load.
 */
public class EntryIndex {

	/**
	 * Collects every record produced by parseParagraph, indexFile, createEntry and addEntry, in
	 * insertion order, until finalizeEntries sorts it. Both insert methods search this list in
	 * order, so the order of calls affects which record counts as the earlier neighbour.
	 * getEntries returns this same list.
	 */
	private ArrayList<ArticleInfo> entries = new ArrayList<ArticleInfo>();
	/**
	 * Record under construction while a file is parsed. parseParagraph fills it, and when a second
	 * start number or a second issue number arrives it adds the record to entries and continues
	 * with the object returned by current.copy(). The last open record of a file is added by
	 * indexFile itself.
	 */
	private ArticleInfo current;

	private int count;
	/**
	 * Year filter for addEntry. The initial -1 accepts every row; any other value, set only
	 * through populate, makes addEntry drop rows whose order differs. populate is the only place
	 * that assigns it, so the filter stays in place after populate returns.
	 */
	private int variant = -1;
	/**
	 * Number of all-digit AS-Inhalt-Tabelle paragraphs seen so far in the current file. indexFile
	 * resets it to 0, and parseParagraph copies its value into revision before incrementing it.
	 * indexFile stores the final count in the last record's revision. finalizeEntries later
	 * overwrites every revision anyway.
	 */
	private int counter;

	// Last position per year, indexed from 1999
	private static final int[] yearOffsets = {
	/* 1999 */3676,
	/* 2000 */3114,
	/* 2001 */3600,
	/* 2002 */4364,
	/* 2003 */5514,
	/* 2004 */5484,
	/* 2005 */6684,
	/* 2006 */5996,
	/* 2007 */7202,
	/* 2008 */6542,
	/* 2009 */7136,
	/* 2010 */6418,
	/* 2011 */6550,
	/* 2012 */7508,
	/* 2013 */5580,
	/* 2014 */4722,
	/* 2015 */6004,
	/* 2016 */5328,
	/* 2017 */7796,
	/* 2018 */5450 };

	/**
	 * Lookup set for hasKey, holding strings of the form prefix_year_number. It is filled only by
	 * the static block below, so its content is fixed once the class is loaded. contains performs
	 * a linear scan over the five strings.
	 */
	private static ArrayList<String> knownKeys = new ArrayList<String>();

	static {
		// German keys carry the de_ prefix that hasKey builds for l = 0. For example, hasKey(0,
		// 1999, 1836) forms de_1999_1836 and returns true, while hasKey(0, 1999, 1698) returns
		// false because only the Italian list has 1698.
		knownKeys.add("de_1999_1836");
		knownKeys.add("de_1999_1874");

		// Italian keys carry the it_ prefix, which hasKey builds for every l other than 0 and 1.
		// No fr_ key is added anywhere, so hasKey with l = 1 returns false for every year and
		// number.
		knownKeys.add("it_1999_1698");
		knownKeys.add("it_1999_1836");
		knownKeys.add("it_1999_1874");
	}

	/**
	 * Twenty rows, one per year from 1999 (index 0) to 2018 (index 19), matching the span of
	 * yearOffsets, with three columns each, read by getCount. The 1999 row {2, 0, 3} coincides
	 * with the number of de_, fr_ and it_ keys in knownKeys.
	 */
	private static int[][] counts = new int[20][];
	static {
		// Row 0 stands for 1999, because getCount subtracts 1999 from the year. getCount(1999, 0)
		// returns 2, getCount(1999, 1) returns 0 and getCount(1999, 2) returns 3.
		counts[0] = new int[] { 2, 0, 3 };
		// Rows 1 to 19 (years 2000 to 2018) hold only zeros, so getCount returns 0 for those years
		// with lang 0, 1 or 2.
		counts[1] = new int[] { 0, 0, 0 };
		counts[2] = new int[] { 0, 0, 0 };
		counts[3] = new int[] { 0, 0, 0 };
		counts[4] = new int[] { 0, 0, 0 };
		counts[5] = new int[] { 0, 0, 0 };
		counts[6] = new int[] { 0, 0, 0 };
		counts[7] = new int[] { 0, 0, 0 };
		counts[8] = new int[] { 0, 0, 0 };
		counts[9] = new int[] { 0, 0, 0 };
		counts[10] = new int[] { 0, 0, 0 };
		counts[11] = new int[] { 0, 0, 0 };
		counts[12] = new int[] { 0, 0, 0 };
		counts[13] = new int[] { 0, 0, 0 };
		counts[14] = new int[] { 0, 0, 0 };
		counts[15] = new int[] { 0, 0, 0 };
		counts[16] = new int[] { 0, 0, 0 };
		counts[17] = new int[] { 0, 0, 0 };
		counts[18] = new int[] { 0, 0, 0 };
		counts[19] = new int[] { 0, 0, 0 };
	}

	/**
	 * Reads counts by turning the year into a row index. Years outside 1999 to 2018, or lang
	 * outside 0 to 2, throw ArrayIndexOutOfBoundsException; getCount(2019, 0), for example, asks
	 * for row 20 of a 20-row array.
	 */
	public static int getCount(int year, int lang) {
		return counts[year - 1999][lang];
	}

	/**
	 * Builds the key from a language index, a year and a number and tests it against knownKeys.
	 * For instance, hasKey(2, 1999, 1698) forms it_1999_1698 and returns true, while hasKey(2,
	 * 1999, 1699) forms a key that is absent and returns false.
	 */
	public boolean hasKey(int l, int year, int num) {
		String key = "";
		// Only the prefix depends on l: 0 gives de_, 1 gives fr_, and every other value, including
		// negative ones and 2, gives it_ through the default branch.
		switch (l) {
		case 0:
			key += "de_";
			break;
		case 1:
			key += "fr_";
			break;
		default:
			key += "it_";
			break;
		}
		// String concatenation writes both ints in plain decimal with no padding, so year 1999 and
		// num 1874 append 1999_1874 after the prefix. A number written with leading zeros in a key
		// could therefore never match.
		key += year + "_" + num;
		return knownKeys.contains(key);
	}

	/**
	 * Maps a year to its yearOffsets entry by subtracting 1999. getOffset(2010) returns 6418, and
	 * any year before 1999 or after 2018 throws ArrayIndexOutOfBoundsException. finalizeEntries
	 * and createEntry use this value as the fallback last position for a record with no later
	 * neighbour.
	 */
	private final int getOffset(int year) {
		return yearOffsets[year - 1999];
	}

	/**
	 * Parses one .docx file into one or more records. order is the parent directory name parsed as
	 * an int, so a file in a directory named 2004 gets order 2004, and a non-numeric directory
	 * name throws NumberFormatException before the document is opened. yearOrder only reaches
	 * parseParagraph, where it is the year argument for date formatting.
	 */
	public void indexFile(FileRef f, int yearOrder) {
		// Each file starts from a fresh record, so fields parsed in an earlier file do not carry
		// into this one through current.
		current = new ArticleInfo();
		current.fileName = f.fileName();
		current.order = Integer.parseInt(f.getParentFile().getName());
		// counter restarts at 0 for each file, so the revision values written during parsing count
		// numeric paragraphs within this file only.
		counter = 0;

		WDocument doc = new WDocument(f);
		// Body nodes that are paragraphs go straight to parseParagraph. Tables are opened one
		// level deep, and any other node type is skipped.
		for (MsNode n : doc.body()) {
			if (n.is(WordTag.p)) {
				parseParagraph((WParagraph) n, yearOrder);
			} else {
				if (n.is(WordTag.tbl)) {
					// Cells are visited row by row and left to right, so their paragraphs reach
					// parseParagraph in reading order. Only paragraphs that are direct children of
					// a cell are parsed; a table nested inside a cell is not entered.
					WTableRow[] rows = ((WTable) n).rows();
					for (int i = 0; i < rows.length; i++) {
						WTableCell[] cells = rows[i].cells();
						for (WTableCell c : cells) {
							for (MsNode mn : c) {
								// Cell paragraphs are handled exactly like body paragraphs and
								// share the same current record. A start number in one cell and
								// its title in the next cell therefore land on the same record.
								if (mn.is(WordTag.p))
									parseParagraph((WParagraph) mn, yearOrder);
							}
						}

					}
				}
			}
		}
		// parseParagraph stores a record only when the next one begins, so the record still open
		// at the end of the file is stored here. Its revision is set to the file's total
		// numeric-paragraph count. A file without any recognised paragraph still adds one record,
		// holding the ArticleInfo defaults plus fileName and order.
		current.revision = counter;
		entries.add(current);
	}

	/**
	 * Meant to run once, after all files are indexed and all inserts are done. It sorts entries
	 * with EntryOrderComparator, then walks the sorted list, deriving revision numbers and filling
	 * or capping positions from the following record. A second call sorts again and recomputes
	 * revisions, but it changes positions only where they are -1 or reach the next start.
	 */
	public void finalizeEntries() {
		Collections.sort(entries, new EntryOrderComparator(this));

		// number is the running revision inside a group of records. index remembers that group's
		// number field and starts at -1, so the first record always opens a group unless its own
		// number is -1.
		int number = 1;
		int index = -1;
		ArticleInfo next;

		for (int i = 0; i < entries.size(); i++) {
			ArticleInfo a = entries.get(i);

			// A group is a run of consecutive records, in sorted order, that share the same number
			// field. The revision restarts at 1 whenever the number changes: numbers 25, 25, 37
			// give revisions 1, 2, 1. A number that reappears after a different one starts again
			// at 1.
			if (index != a.number) {
				index = a.number;
				number = 1;
			}

			a.revision = number++;

			// Every record except the last is capped by its successor in sorted order. A position
			// of -1, or one at or beyond next.sequence, becomes next.sequence - 1. With 2251 as
			// the next start, a position of -1 or 2260 becomes 2250, while 2240 is kept.
			if (i < entries.size() - 1) {
				next = entries.get(i + 1);

				if (a.position == -1 || a.position >= next.sequence)
					a.position = next.sequence - 1;
			} else {
				// The last record keeps any position it already has; only -1 is replaced, by the
				// yearOffsets value for its order, for example 3114 for order 2000. Here i is
				// already the last index, so only the position test decides.
				if (a.position == -1 && i == entries.size() - 1) {
					a.position = getOffset(a.order);
				}
			}
		}
	}

	/**
	 * Linear scan that returns the first record whose order and sequence both match, or null when
	 * there is none, so callers must handle null. If duplicates exist, the one earliest in the
	 * list wins; after finalizeEntries that depends on the comparator's order.
	 */
	public ArticleInfo find(int order, int sequence) {
		for (ArticleInfo entry : entries) {
			if (entry.sequence == sequence && entry.order == order)
				return entry;
		}
		return null;
	}

	/**
	 * Returns the internal list itself, not a copy, so adding to or sorting the result changes
	 * this index, and later inserts show up in a list the caller already holds.
	 */
	public ArrayList<ArticleInfo> getEntries() {
		return entries;
	}

	/**
	 * Flattens one paragraph to text and routes it by style name. AS-Inhalt-Tabelle carries start
	 * numbers and title text, AS-Inhalt-Nummer the issue number and date, and AS-Inhalt-Titel the
	 * tag. year is the yearOrder that indexFile passes through.
	 */
	private void parseParagraph(WParagraph p, int year) {
		String text = "";
		String style = p.style();

		for (MsNode n : p.nodes()) {
			// The layout-style test depends only on style, not on the node, so for such paragraphs
			// every node is skipped and text stays empty. They still reach the switch below, with
			// empty text.
			if (WordStyleNames.isLayoutStyle(style))
				continue;

			if (n.is(WordTag.r)) {
				WRun r = (WRun) n;
				// A line or page break inside a run becomes one space placed before that run's
				// text, so the words on either side of the break stay apart.
				if (r.hasLineBreak() || r.pageBr)
					text += " ";
				// Any positive tab count adds exactly one tab character, before the run's text.
				// The AS-Inhalt-Nummer case depends on this tab to split the issue number from the
				// date.
				if (r.tab > 0)
					text += "\t";
				text += r.text;
			} else if (n.is(WordTag.br)) {
				System.out.println(this + " break found");
			} else
				text += " ";
		}

		// A paragraph without a style is dropped here; switching on a null String would throw
		// NullPointerException.
		if (style != null)
			switch (style) {
			case "AS-Inhalt-Tabelle":
				// En spaces (U+2002) are deleted outright rather than turned into spaces, which
				// joins the characters on either side; the result is then trimmed. A cell holding
				// an en space followed by 1726 becomes 1726.
				text = text.replaceAll("\u2002", "").trim();

				// The regex accepts only ASCII digits and nothing else, and a paragraph like that
				// starts a new record. More than ten digits, or a value above Integer.MAX_VALUE,
				// makes parseInt throw NumberFormatException. A paragraph reading 0 gives position
				// -1, the same value finalizeEntries treats as unset.
				if (text.matches("^\\d+$")) {
					int id = Integer.parseInt(text);
					// The open record receives position id - 1 and the current counter as revision
					// before it is stored, so it ends one before the next start. For example, with
					// sequence 1726 open and the text 1730, the stored record has position 1729.
					// For the first number in a file, the position lands on the record that then
					// takes this sequence.
					current.position = id - 1;
					current.revision = counter;
					counter++;

					// The check treats a sequence of -1 as no start number yet. Only a record that
					// already has a sequence is added and replaced by current.copy(); the first
					// number of a file just fills in the fresh record.
					if (current.sequence != -1) {
						entries.add(current);
						current = current.copy();
					}

					// The new number is written to current after any copy, so it always goes to
					// the record that continues, never to the one just stored.
					current.sequence = id;
				} else {
					// Non-numeric text in this style is title text. The first piece starts
					// identifier and later pieces are appended directly; since both are trimmed,
					// pieces Verordnung and über give Verordnungüber. An empty paragraph turns a
					// null identifier into an empty string.
					if (current.identifier == null)
						current.identifier = text;
					else
						current.identifier += text;

					// Normalizing after every append keeps identifier free of doubled spaces, tabs
					// taken from runs, and no-break spaces, and trims both ends.
					current.identifier = normalizeSpace(current.identifier);
				}

				break;
			case "AS-Inhalt-Nummer":
				text = text.trim();
				// Matches N, Nr, No or N° with an optional dot, optional whitespace, digits, at
				// least one whitespace character and the rest. For Nr. 25, a tab and 29. Juni
				// 1999, the prefix strip below leaves 25, the tab and the date. The empty
				// alternative inside the group changes nothing, because the group is already
				// optional.
				if (text.matches("^N(r|o|°|)?\\.?\\s*\\d+\\s+.*$")) {
					// Strips the same prefixes the match accepts. Both regexes are anchored at the
					// start, so only the leading label is removed and a later N in the date is
					// left alone.
					text = text.replaceAll("^N(r|o|°)?\\.?\\s*", "");

					// The tab added from a run's tab count is the only separator looked for. A
					// line that uses spaces passes the match above but gives i = -1, and
					// substring(0, -1) then throws StringIndexOutOfBoundsException.
					int i = text.indexOf("\t");

					// A record that already has a non-zero number is stored and replaced by a copy
					// before the new number is written, so a file listing several issues yields
					// one record per issue. The check treats 0 as no number yet.
					if(current.number != 0)
					{
						entries.add(current);
						current = current.copy();
					}
					
					// The text before the tab, trimmed, becomes the issue number (25 in the
					// example). The text after it becomes subtitle, here 29. Juni 1999, and title
					// is TextUtils.toFormattedDate applied to that subtitle and the year from
					// indexFile.
					current.number = Integer.parseInt(text.substring(0, i).trim());
					current.subtitle = text.substring(i + 1).trim();
					current.title = TextUtils.toFormattedDate(current.subtitle, year);
				} else {
					// A non-empty line in this style that fails the match is printed, and then
					// System.exit(0) ends the whole JVM with status 0, so no later paragraph or
					// file is processed. An empty line in this style is ignored.
					if (text.length() > 0) {
						System.out.println(this
								+ " Invalid number and date " + text);
						System.exit(0);
					}
				}
				break;
			case "AS-Inhalt-Titel":
				// The tag is replaced, not appended, so the last AS-Inhalt-Titel paragraph before
				// a record is stored wins, and an empty one sets tag to an empty string.
				current.tag = normalizeSpace(text);
				break;
			default:
				// Paragraphs in any other style are echoed to standard output with their style
				// name; layout styles are skipped silently and do not change the record.
				if(!WordStyleNames.isLayoutStyle(style))
					System.out.println(text+" "+style);
				break;
			}

	}

	/**
	 * Collapses every run of whitespace or no-break spaces (U+00A0) into one space and then trims.
	 * U+00A0 is listed separately because Java's \s matches only ASCII whitespace by default. For
	 * example, two spaces, a tab and a no-break space between two words become one space.
	 */
	private final String normalizeSpace(String s) {
		return s.replaceAll("(\\s|\\u00A0)+", " ").trim();
	}

	/**
	 * Inserts a record for the given year and start position and returns the text of a call
	 * statement describing it. pre is the same-year record with the largest sequence not above
	 * position, and post is the one with the smallest sequence above it. Both comparisons are
	 * strict, so among equal sequences the first in list order is kept.
	 */
	public String createEntry(int year, int position, String id, String file) {
		ArticleInfo pre = null;
		ArticleInfo post = null;

		// The starting bounds let any real sequence win the first comparison; a record whose
		// sequence is exactly Integer.MIN_VALUE or Integer.MAX_VALUE can never be chosen.
		int preofs = Integer.MIN_VALUE;
		int postofs = Integer.MAX_VALUE;

		for (ArticleInfo entry : entries) {
			if (entry.order != year)
				continue;

			// pre search: with year-2000 sequences 186, 701 and 1291 and position 500, pre is the
			// 186 record. A record whose sequence equals position counts as pre.
			if (entry.sequence > preofs && entry.sequence <= position) {
				pre = entry;
				preofs = entry.sequence;
			}

			// post search: in the same example post is the 701 record. Because the test is
			// strictly greater, a record starting exactly at position is never post.
			if (entry.sequence < postofs && entry.sequence > position) {
				post = entry;
				postofs = entry.sequence;
			}
		}

		ArticleInfo a = new ArticleInfo();
		a.sequence = position;
		// The new record starts at position and by default ends at getOffset(year); when a
		// following record exists, the post branch below overrides this.
		a.position = getOffset(year);
		a.identifier = id;
		a.fileName = file;
		a.order = year;

		if (pre != null) {
			// Subtracting pre.position - position from pre.position always leaves exactly
			// position: 1290 - (1290 - 500) = 500. Even if the difference overflows, wrapping int
			// arithmetic still gives position. pre thus ends at the new record's start number.
			pre.position -= pre.position - position;
			// The new record copies title, subtitle, number and tag from the record before it.
			// Without a pre, these fields keep the ArticleInfo defaults.
			a.title = pre.title;
			a.subtitle = pre.subtitle;
			a.number = pre.number;
			a.tag = pre.tag;
		}

		
		// Without a following entry, pre, when present, is shortened by one.
		if (post != null) {
			// With a following record, the new one ends just before it: post at 701 gives position
			// 700, replacing the getOffset fallback.
			a.position = post.sequence-1;
		} else {
			// Without post, the code prints check 3456 with the year and position. In the example
			// without the 701 record, pre first becomes 500 above and then 499 here, while the new
			// record keeps getOffset(2000), 3114.
			System.out.println("check 3456 "+year+" "+position);
			if (pre != null) pre.position -= 1;
		}

		

		// The record is appended unsorted. A later createEntry or addEntry call already sees it in
		// its search, and only finalizeEntries puts it into sorted order.
		entries.add(a);
		// The returned line lists year, position, the computed end position, id, file, title,
		// subtitle, number and tag, in addEntry's argument order. Values are inserted as they are,
		// so a null title or tag appears as null between the quotes. For year 2000, position 500
		// and post 701, the third argument is 700.
		return "\t\t\tcreateEntryDataFromFile(" + year + ", " + position + ", " + a.position + ", \"" + id
				+ "\", \"" + file + "\", \"" + a.title + "\", \"" + a.subtitle + "\", " + a.number + ", \"" + a.tag
				+ "\");";
	}

	/**
	 * Inserts a fully specified record, as replayed by populate, and pulls the nearest earlier
	 * same-order record back by one. Unlike createEntry it compares positions, not sequences,
	 * against the new sequence: pre is the record with the largest position not above sequence,
	 * and the first in list order on ties.
	 */
	public void addEntry(int order, int sequence, int position, String id, String file, String title, String subtitle,
			int number, String tag) {

		// After populate(0, 2004), every row whose order is not 2004 returns here without touching
		// entries. While variant is -1, nothing is filtered.
		if (variant > -1 && variant != order)
			return;

		ArticleInfo pre = null;

		int preofs = Integer.MIN_VALUE;

		for (ArticleInfo entry : entries) {
			if (entry.order != order)
				continue;

			// If the list held only the German 1999 rows above, adding sequence 2251 would find
			// the 1726 record, whose position 1726 is not above 2251, as pre.
			if (entry.position > preofs && entry.position <= sequence) {
				pre = entry;
				preofs = entry.position;
			}
		}

		ArticleInfo a = new ArticleInfo();
		a.sequence = sequence;
		// position is taken from the argument as given; unlike createEntry, addEntry does not
		// derive it from neighbours.
		a.position = position;
		a.identifier = id;
		a.fileName = file;
		a.order = order;

		a.title = title;
		a.subtitle = subtitle;
		a.number = number;
		a.tag = id;

		if (pre != null) {
			// pre loses one from its position, so in the example above 1726 becomes 1725. Without
			// a pre, nothing else in the list changes.
			pre.position = pre.position - 1;
		}

		// Appended at the end of the list, because the next addEntry call searches in insertion
		// order and may pick this record as its pre.
		entries.add(a);
	}



    /**
     * Sets the year filter to v and replays fixed rows through addEntry: i = 0 German, 1 French,
     * any other value Italian. Each row passes order, sequence, position, identifier, file path,
     * ISO date title, written date subtitle, issue number and a collection name. Within a year the
     * rows are not sorted by sequence, and because addEntry adjusts earlier records, reordering
     * them changes the resulting positions.
     */
    public void populate(int i, int v){
        // variant is assigned before any row is replayed, so populate(2, 2013) adds only the
        // Italian 2013 rows and leaves the filter at 2013 for later calls.
        variant = v;
        switch (i){
            // Every case body is a braced block that ends with break, so exactly one language's
            // rows are replayed per call.
            case 0:{
            // Fill the table in German
            addEntry(1999,1726,1726,"Berichtigung","D:/Fedlex2/de/1999/1726.docx","1999-06-29","29. Juni 1999",25,"Amtliche Sammlung des Bundesrechts");
            // This row's position is one past its start, unlike the row above where both are 1726.
            // If the list held only these rows, pre here is the 1726 record, which drops to 1725.
            addEntry(1999,2251,2252,"Berichtigung","D:/Fedlex2/de/1999/2251.docx","1999-09-21","21. September 1999",37,"Amtliche Sammlung des Bundesrechts");
            addEntry(1999,2680,2680,"Berichtigung Bundesbeschluss über eine neue Bundesverfassung ","D:/Fedlex2/de/1999/2680.docx","1999-11-02","2. November 1999",43,"Amtliche Sammlung des Bundesrechts");
            // This row ends at 2702, eight past its start. Counting only the rows above, pre is
            // the 2680 record, whose position 2680 becomes 2679.
            addEntry(1999,2694,2702,"Berichtigung Verordnung über die Organisation der Eidgenössischen Technischen Hochschule Zürich","D:/Fedlex2/de/1999/2694.docx","1999-11-09","9. November 1999",44,"Amtliche Sammlung des Bundesrechts");
            addEntry(1999,3460,3460,"Berichtigung","D:/Fedlex2/de/1999/3460.docx","1999-12-21","21. Dezember 1999",50,"Amtliche Sammlung des Bundesrechts");
            addEntry(2000,1291,1292,"Berichtigung Verordnung über die Risikokapitalgesellschaften (VRKG)","D:/Fedlex2/de/2000/1291.docx","2000-05-23","23. Mai 2000",20,"Amtliche Sammlung des Bundesrechts");
            // Rows 1291 and 1292 share position 1292. When 1292 is added, the 1291 record
            // qualifies as pre because 1292 is not above 1292, and it drops to 1291.
            addEntry(2000,1292,1292,"Berichtigung Verordnung über Sömmerungsbeiträge (Sömmerungsbeitragsverordnung, SöBV)","D:/Fedlex2/de/2000/1292.docx","2000-05-23","23. Mai 2000",20,"Amtliche Sammlung des Bundesrechts");
            // 186 comes after 1292 in this list but is smaller. No 2000 row above has a position
            // at or below 186, so nothing is shortened by this row.
            addEntry(2000,186,186,"Berichtigung Verordnung über die Infrastruktur der Luftfahrt","D:/Fedlex2/de/2000/186.docx","2000-01-25","25. Januar 2000",3,"Amtliche Sammlung des Bundesrechts");
            addEntry(2000,2777,2786,"Berichtigung Verordnung über den Bau und Betrieb der eidgenössisch konzessionierten Seilbahnen (Seilbahnverordnung)","D:/Fedlex2/de/2000/2777.docx","2000-12-05","5. Dezember 2000",48,"Amtliche Sammlung des Bundesrechts");
            addEntry(2000,2845,2846,"Berichtigung Verordnung über die Meldung und die Untersuchung von Unfällen und schweren Vorfällen beim Betrieb öffentlicher Verkehrsmittel (Unfalluntersuchungsverordnung, VUU)","D:/Fedlex2/de/2000/2845.docx","2000-12-12","12. Dezember 2000",49,"Amtliche Sammlung des Bundesrechts");
            // Counting only the rows above, the 186 record is the one 2000 row whose position is
            // not above 701, so it drops to 185.
            addEntry(2000,701,702,"Berichtigung","D:/Fedlex2/de/2000/701.docx","2000-03-21","21. März 2000",11,"Amtliche Sammlung des Bundesrechts");
            addEntry(2001,1497,1497,"Berichtigung ","D:/Fedlex2/de/2001/1497.docx","2001-06-12","12. Juni 2001",23,"Amtliche Sammlung des Bundesrechts");
            addEntry(2001,1663,1664,"Berichtigung Änderungen vom 11. September 1996 und 15. Dezember 1997 ","D:/Fedlex2/de/2001/1663.docx","2001-07-10","10. Juli 2001",27,"Amtliche Sammlung des Bundesrechts");
            addEntry(2001,2609,2610,"Berichtigung  Verordnung über die Betriebsregeln im gewerbsmässigen Luftverkehr (VBR I)","D:/Fedlex2/de/2001/2609.docx","2001-11-06","6. November 2001",44,"Amtliche Sammlung des Bundesrechts");
            addEntry(2001,3038,3038,"Berichtigung Binnenschifffahrtsverordnung","D:/Fedlex2/de/2001/3038.docx","2001-12-11","11. Dezember 2001",49,"Amtliche Sammlung des Bundesrechts");
            addEntry(2001,3170,3172,"Berichtigung  (FDV)","D:/Fedlex2/de/2001/3170.docx","2001-12-18","18. Dezember 2001",50,"Amtliche Sammlung des Bundesrechts");
            addEntry(2001,3595,3596,"Berichtigung Tierschutzverordnung  (TSchV)","D:/Fedlex2/de/2001/3595.docx","2001-12-28","28. Dezember 2001",51,"Amtliche Sammlung des Bundesrechts");
            addEntry(2002,1728,1728,"Berichtigung Verordnung über Fernmeldedienste  (FDV)","D:/Fedlex2/de/2002/1728.docx","2002-07-09","9. Juli 2002",27,"Amtliche Sammlung des Bundesrechts");
            // Six rows, from 3093 to 3112, share position 3112, issue 39 and the same date. For
            // each new sequence below 3112, the earlier 3112 positions are above the sequence and
            // are never chosen as pre.
            addEntry(2002,3093,3112,"Bundesgesetz über die obligatorische Arbeitslosenversicherung und die Insolvenzentschädigung (Arbeitslosenversicherungsgesetz, AVIG)","D:/Fedlex2/de/2002/3093.docx","2002-10-01","1. Oktober 2002",39,"Amtliche Sammlung des Bundesrechts");
            addEntry(2002,3097,3112,"Verordnung über die obligatorische Arbeitslosenversicherung und die Insolvenzentschädigung (Arbeitslosenversicherungsverordnung, AVIV)","D:/Fedlex2/de/2002/3097.docx","2002-10-01","1. Oktober 2002",39,"Amtliche Sammlung des Bundesrechts");
            addEntry(2002,3103,3112,"Geflügelverordnung des EVD","D:/Fedlex2/de/2002/3103.docx","2002-10-01","1. Oktober 2002",39,"Amtliche Sammlung des Bundesrechts");
            addEntry(2002,3104,3112,"Bundesgesetz über Bauprodukte (Bauproduktegesetz, BauPG)","D:/Fedlex2/de/2002/3104.docx","2002-10-01","1. Oktober 2002",39,"Amtliche Sammlung des Bundesrechts");
            addEntry(2002,3111,3112,"Berichtigung (Register für Fahrzeuge und Fahrzeughalter  sowie für Administrativmassnahmen gegen Fahrzeugführer)","D:/Fedlex2/de/2002/3111.docx","2002-10-01","1. Oktober 2002",39,"Amtliche Sammlung des Bundesrechts");
            // When 3112 is added, five earlier rows have position 3112, which is not above 3112.
            // The strict comparison keeps the first of them, the 3093 record, which drops to 3111.
            addEntry(2002,3112,3112,"Mitteilung Noch nicht publizierte Erlasse und Änderungen von Erlassen, welche bis zum 1. Januar 2001 in Kraft treten","D:/Fedlex2/de/2002/3112.docx","2002-10-01","1. Oktober 2002",39,"Amtliche Sammlung des Bundesrechts");
            addEntry(2002,3332,3332,"Berichtigung","D:/Fedlex2/de/2002/3332.docx","2002-10-22","22. Oktober 2002",42,"Amtliche Sammlung des Bundesrechts");
            addEntry(2002,359,360,"Berichtigung (VVV) Änderung vom 1. Juli 1992 (SR 741.31; AS 1992 1338)","D:/Fedlex2/de/2002/359.docx","2002-03-12","12. März 2002",10,"Amtliche Sammlung des Bundesrechts");
            addEntry(2002,376,376,"Berichtigung Verordnung über Massnahmen gegen die Gruppierung «Al-Qaïda» und verwandte Organisationen","D:/Fedlex2/de/2002/376.docx","2002-03-19","19. März 2002",11,"Amtliche Sammlung des Bundesrechts");
            addEntry(2002,4340,4341,"Verordnung über die eidgenössischen Jagdbanngebiete (VEJ)","D:/Fedlex2/de/2002/4340.docx","2002-12-24","24. Dezember 2002",51,"Amtliche Sammlung des Bundesrechts");
            // 4340 and 4341 share position 4341. Counting only the 2002 rows above, adding 4341
            // picks the 4340 record as pre, and it ends at 4340.
            addEntry(2002,4341,4341,"Verordnung über die eidgenössischen Jagdbanngebiete (VEJ)","D:/Fedlex2/de/2002/4341.docx","2002-12-24","24. Dezember 2002",51,"Amtliche Sammlung des Bundesrechts");
            addEntry(2003,1948,1948,"Berichtigung (Binnenschifffahrtsverordnung, BSV)","D:/Fedlex2/de/2003/1948.docx","2003-07-08","8. Juli 2003",26,"Amtliche Sammlung des Bundesrechts");
            addEntry(2003,2372,2372,"Berichtigung","D:/Fedlex2/de/2003/2372.docx","2003-07-29","29. Juli 2003",29,"Amtliche Sammlung des Bundesrechts");
            // Rows 2374 to 2378 all end at 2379 and share issue 30. For 2375 onwards, the earlier
            // 2379 positions are above the new sequence, so pre comes from a lower 2003 row
            // instead.
            addEntry(2003,2374,2379,"Rheinschifffahrtspolizeiverordnung","D:/Fedlex2/de/2003/2374.docx","2003-08-05","5. August 2003",30,"Amtliche Sammlung des Bundesrechts");
            addEntry(2003,2375,2379,"Rheinschifffahrtspolizeiverordnung","D:/Fedlex2/de/2003/2375.docx","2003-08-05","5. August 2003",30,"Amtliche Sammlung des Bundesrechts");
            addEntry(2003,2376,2379,"Rheinschifffahrtspolizeiverordnung","D:/Fedlex2/de/2003/2376.docx","2003-08-05","5. August 2003",30,"Amtliche Sammlung des Bundesrechts");
            addEntry(2003,2377,2379,"Rheinschiffsuntersuchungsordnung","D:/Fedlex2/de/2003/2377.docx","2003-08-05","5. August 2003",30,"Amtliche Sammlung des Bundesrechts");
            addEntry(2003,2378,2379,"Rheinschiffsuntersuchungsordnung","D:/Fedlex2/de/2003/2378.docx","2003-08-05","5. August 2003",30,"Amtliche Sammlung des Bundesrechts");
            addEntry(2003,374,374,"Berichtigung (PAVO)","D:/Fedlex2/de/2003/374.docx","2003-02-25","25. Februar 2003",7,"Amtliche Sammlung des Bundesrechts");
            addEntry(2003,3991,3992,"Berichtigung (KVV)","D:/Fedlex2/de/2003/3991.docx","2003-11-11","11. November 2003",44,"Amtliche Sammlung des Bundesrechts");
            // Most rows from here on end one past their start. Adding 1567 next turns this
            // record's 1360 into 1359, if only these rows are in the list.
            addEntry(2004,1359,1360,"Berichtigung Bundesgesetz vom 11. April 1889 über Schuldbetreibung und Konkurs (SchKG)","D:/Fedlex2/de/2004/1359.docx","2004-03-09","9. März 2004",9,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,1567,1568,"Berichtigung Änderung des Montrealer Protokolls über Stoffe, die zu einem Abbau der Ozonschicht führen","D:/Fedlex2/de/2004/1567.docx","2004-03-23","23. März 2004",11,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,1631,1632,"Berichtigung Verkehrsversicherungsverordnung vom 20. November 1959 (VVV)","D:/Fedlex2/de/2004/1631.docx","2004-03-30","30. März 2004",12,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,1795,1796,"Berichtigung Verordnung über die Verwaltung der Armee (VVA)","D:/Fedlex2/de/2004/1795.docx","2004-04-06","6. April 2004",13,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,2145,2146,"Berichtigung Verordnung über elektrische Niederspannungsinstallationen (Niederspannungs-Installationsverordnung, NIV)","D:/Fedlex2/de/2004/2145.docx","2004-04-27","27. April 2004",16,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,2151,2152,"Berichtigung Verordnung über das Verfahren der Zulassung zum Zivildienst","D:/Fedlex2/de/2004/2151.docx","2004-04-27","27. April 2004",16,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,2339,2340,"Berichtigung Verordnung über die Erhebung von Gebühren im Kartellgesetz (KG-Gebührenverordnung)","D:/Fedlex2/de/2004/2339.docx","2004-05-04","4. Mai 2004",17,"Amtliche Sammlung des Bundesrechts");
            // Pairs such as 2609 and 2611 share an even end position one past the higher start;
            // the pattern repeats through the year with 3417 and 3419, 809 and 811, and others.
            addEntry(2004,2609,2612,"Berichtigung Verordnung über die Gebühren und Entschädigungen für statistische Dienstleistungen von Verwaltungseinheiten des Bundes","D:/Fedlex2/de/2004/2609.docx","2004-05-25","25. Mai 2004",20,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,2611,2612,"Berichtigung","D:/Fedlex2/de/2004/2611.docx","2004-05-25","25. Mai 2004",20,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,3189,3190,"Berichtigung (Doktoratsverordnung ETHZ)","D:/Fedlex2/de/2004/3189.docx","2004-06-29","29. Juni 2004",25,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,3299,3300,"Berichtigung Verordnung über die Zulassung von Personen und Fahrzeugen zum Strassenverkehr (Verkehrszulassungsverordnung, VZV) Änderung vom 28. April 2004 (SR 741.51; AS 2004 2853)","D:/Fedlex2/de/2004/3299.docx","2004-07-06","6. Juli 2004",26,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,3417,3420,"Berichtigung","D:/Fedlex2/de/2004/3417.docx","2004-07-13","13. Juli 2004",27,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,3419,3420,"Berichtigung","D:/Fedlex2/de/2004/3419.docx","2004-07-13","13. Juli 2004",27,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,3553,3554,"Berichtigung Lebensmittelverordnung (LMV)","D:/Fedlex2/de/2004/3553.docx","2004-07-27","27. Juli 2004",29,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,3855,3858,"Berichtigung (Anlagefondsverordnung, AFV)","D:/Fedlex2/de/2004/3855.docx","2004-08-17","17. August 2004",32,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,4243,4244,"Berichtigung","D:/Fedlex2/de/2004/4243.docx","2004-09-21","21. September 2004",37,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,4255,4260,"Berichtigung (Zulassungsverordnung ETHZ)","D:/Fedlex2/de/2004/4255.docx","2004-09-28","28. September 2004",38,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,4257,4260,"Berichtigung zwischen der Schweizerischen Eidgenossenschaft (nachfolgend «Schweiz») und der Regierung der Provinz Manitoba (nachfolgend «Manitoba») im Bereich der Anerkennung, Vollstreckung, Schaffung und Abänderung von Unterhaltsverpflichtungen","D:/Fedlex2/de/2004/4257.docx","2004-09-28","28. September 2004",38,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,4315,4318,"Berichtigung Gegenseitigkeitserklärung zwischen der Schweizerischen Eidgenossenschaft (nachfolgend «Schweiz») und der Regierung der Provinz Saskatchewan (nachfolgend «Saskatchewan») im Bereich der Anerkennung, Vollstreckung, Schaffung und Abänderung von Unterhaltsverpflichtungen","D:/Fedlex2/de/2004/4315.docx","2004-10-05","5. Oktober 2004",39,"Amtliche Sammlung des Bundesrechts");
            // 625 follows 4315 here. No 2004 row above has a position at or below 625, so nothing
            // is shortened; the next row, 727, then pulls this record back to 625.
            addEntry(2004,625,626,"Berichtigung","D:/Fedlex2/de/2004/625.docx","2004-01-27","27. Januar 2004",3,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,727,728,"Berichtigung Änderung vom 15. Juni 2001 (SR 741.41; AS 2002 1181)","D:/Fedlex2/de/2004/727.docx","2004-02-03","3. Februar 2004",4,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,809,812,"Berichtigung","D:/Fedlex2/de/2004/809.docx","2004-02-10","10. Februar 2004",5,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,811,812,"Berichtigung","D:/Fedlex2/de/2004/811.docx","2004-02-10","10. Februar 2004",5,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,915,918,"Berichtigung (Strafbare Handlungen gegen die sexuelle Integrität;  Verbot des Besitzes harter Pornografie)","D:/Fedlex2/de/2004/915.docx","2004-02-17","17. Februar 2004",6,"Amtliche Sammlung des Bundesrechts");
            addEntry(2004,917,918,"Berichtigung Verordnung des UVEK über Verwaltungsgebühren im Fernmeldebereich","D:/Fedlex2/de/2004/917.docx","2004-02-17","17. Februar 2004",6,"Amtliche Sammlung des Bundesrechts");
            addEntry(2005,1165,1166,"Berichtigung","D:/Fedlex2/de/2005/1165.docx","2005-03-01","1. März 2005",8,"Amtliche Sammlung des Bundesrechts");
            addEntry(2005,1821,1822,"Berichtigung","D:/Fedlex2/de/2005/1821.docx","2005-04-19","19. April 2005",15,"Amtliche Sammlung des Bundesrechts");
            addEntry(2005,1935,1936,"Berichtigung","D:/Fedlex2/de/2005/1935.docx","2005-05-03","3. Mai 2005",17,"Amtliche Sammlung des Bundesrechts");
            addEntry(2005,2203,2204,"Berichtigung Satzung der Ernährungs- und Landwirtschaftsorganisation der Vereinten Nationen vom 16. Oktober 1945","D:/Fedlex2/de/2005/2203.docx","2005-05-24","24. Mai 2005",20,"Amtliche Sammlung des Bundesrechts");
            addEntry(2005,2247,2248,"Berichtigung Interimsabkommen zwischen den EFTA-Staaten und der PLO handelnd zu Gunsten der Palästinensischen Behörde","D:/Fedlex2/de/2005/2247.docx","2005-05-31","31. Mai 2005",21,"Amtliche Sammlung des Bundesrechts");
            addEntry(2005,2477,2478,"Berichtigung Bundesgesetz über das Internationale Privatrecht","D:/Fedlex2/de/2005/2477.docx","2005-06-21","21. Juni 2005",24,"Amtliche Sammlung des Bundesrechts");
            // A row without the correction prefix; its position 2570 lies twelve past its start.
            // The Italian list repeats 2558 and 2570.
            addEntry(2005,2558,2570,"Bundesgesetz zum Zinsbesteuerungsabkommen mit der Europäischen Gemeinschaft (Zinsbesteuerungsgesetz, ZBstG)","D:/Fedlex2/de/2005/2558.docx","2005-06-28","28. Juni 2005",25,"Amtliche Sammlung des Bundesrechts");
            addEntry(2005,2911,2912,"Berichtigung Verordnung über die Bekanntgabe von Preisen (Preisbekanntgabeverordnung, PBV)","D:/Fedlex2/de/2005/2911.docx","2005-07-12","12. Juli 2005",27,"Amtliche Sammlung des Bundesrechts");
            addEntry(2005,4421,4424,"Berichtigung Energieverordnung (EnV)","D:/Fedlex2/de/2005/4421.docx","2005-08-30","30. August 2005",34,"Amtliche Sammlung des Bundesrechts");
            addEntry(2005,4423,4424,"Berichtigung Verordnung über den Verkehr mit Abfällen (VeVA)","D:/Fedlex2/de/2005/4423.docx","2005-08-30","30. August 2005",34,"Amtliche Sammlung des Bundesrechts");
            addEntry(2005,4479,4480,"Berichtigung Verordnung über das Inverkehrbringen von Pflanzenschutzmitteln (Pflanzenschutzmittelverordnung, PSMV)","D:/Fedlex2/de/2005/4479.docx","2005-09-06","6. September 2005",35,"Amtliche Sammlung des Bundesrechts");
            addEntry(2005,4953,4954,"Berichtigung Verordnung über die Alters- und Hinterlassenenversicherung (AHVV)","D:/Fedlex2/de/2005/4953.docx","2005-11-08","8. November 2005",44,"Amtliche Sammlung des Bundesrechts");
            addEntry(2005,5021,5022,"Berichtigung Verordnung des EDI über Leistungen in der obligatorischen Krankenpflegeversicherung (Krankenpflege-Leistungsverordnung, KLV)","D:/Fedlex2/de/2005/5021.docx","2005-11-15","15. November 2005",45,"Amtliche Sammlung des Bundesrechts");
            addEntry(2005,5599,5600,"Berichtigung Zivilstandsverordnung (ZStV)","D:/Fedlex2/de/2005/5599.docx","2005-12-13","13. Dezember 2005",49,"Amtliche Sammlung des Bundesrechts");
            // Two 2005 rows, 707 and 709, both ending at 710, come after the higher 2005 rows.
            // That is the same out-of-order placement as the 2004 rows 625 to 917.
            addEntry(2005,707,710,"Berichtigung Verordnung über die Militärdienstpflicht (MDV)","D:/Fedlex2/de/2005/707.docx","2005-02-01","1. Februar 2005",4,"Amtliche Sammlung des Bundesrechts");
            addEntry(2005,709,710,"Berichtigung Verordnung über die Entsorgung von tierischen Nebenprodukten (VTNP)","D:/Fedlex2/de/2005/709.docx","2005-02-01","1. Februar 2005",4,"Amtliche Sammlung des Bundesrechts");
            addEntry(2006,1263,1264,"Berichtigung Verordnung über die Sicherheit und den Gesundheitsschutz der Arbeitnehmerinnen und Arbeitnehmer bei Bauarbeiten (Bauarbeitenverordnung, BauAV)","D:/Fedlex2/de/2006/1263.docx","2006-04-18","18. April 2006",15,"Amtliche Sammlung des Bundesrechts");
            addEntry(2006,1421,1422,"Berichtigung Abkommen vom 21. Juni 1994 zwischen der Regierung der Schweizerischen Eidgenossenschaft und der Regierung der Bundesrepublik Deutschland über die gegenseitige Anerkennung von Gleichwertigkeiten im Hochschulbereich (SR 0.414.991.361)","D:/Fedlex2/de/2006/1421.docx","2006-04-25","25. April 2006",16,"Amtliche Sammlung des Bundesrechts");
            addEntry(2006,1665,1666,"Berichtigung Allgemeine Verordnung über die Einfuhr von landwirtschaftlichen Erzeugnissen (Agrareinfuhrverordnung, AEV)","D:/Fedlex2/de/2006/1665.docx","2006-05-02","2. Mai 2006",17,"Amtliche Sammlung des Bundesrechts");
            addEntry(2006,1789,1790,"Berichtigung Lärmschutz-Verordnung (LSV)","D:/Fedlex2/de/2006/1789.docx","2006-05-09","9. Mai 2006",18,"Amtliche Sammlung des Bundesrechts");
            addEntry(2006,2095,2096,"Berichtigung Bundesgesetz über die politischen Rechte","D:/Fedlex2/de/2006/2095.docx","2006-05-30","30. Mai 2006",21,"Amtliche Sammlung des Bundesrechts");
            addEntry(2006,2797,2798,"Berichtigung Protokoll Nr. 2 über bestimmte landwirtschaftliche Verarbeitungserzeugnisse","D:/Fedlex2/de/2006/2797.docx","2006-07-11","11. Juli 2006",27,"Amtliche Sammlung des Bundesrechts");
            addEntry(2006,3243,3244,"Berichtigung Bundesgesetz über die Mehrwertsteuer (Mehrwertsteuergesetz, MWSTG)","D:/Fedlex2/de/2006/3243.docx","2006-08-08","8. August 2006",31,"Amtliche Sammlung des Bundesrechts");
            addEntry(2006,3299,3300,"Berichtigung Bundesgesetz über den Finanz- und Lastenausgleich","D:/Fedlex2/de/2006/3299.docx","2006-08-15","15. August 2006",32,"Amtliche Sammlung des Bundesrechts");
            addEntry(2006,3457,3458,"Berichtigung Tierschutzverordnung (TSchV)","D:/Fedlex2/de/2006/3457.docx","2006-08-29","29. August 2006",34,"Amtliche Sammlung des Bundesrechts");
            addEntry(2006,4211,4212,"Berichtigung Bundesgesetz über den Versicherungsvertrag","D:/Fedlex2/de/2006/4211.docx","2006-10-24","24. Oktober 2006",42,"Amtliche Sammlung des Bundesrechts");
            addEntry(2006,4867,4868,"Berichtigung Verordnung über das Eidgenössische Hochschulinstitut für Berufsbildung (EHB-Verordnung)","D:/Fedlex2/de/2006/4867.docx","2006-12-05","5. Dezember 2006",48,"Amtliche Sammlung des Bundesrechts");
            // Three 2007 rows, 1069, 1071 and 1073, share position 1074 and issue 13. The French
            // list has the same three rows with the same end position.
            addEntry(2007,1069,1074,"Berichtigung Verordnung über die Versichertenkarte für die obligatorische Krankenpflegeversicherung (VVK)","D:/Fedlex2/de/2007/1069.docx","2007-03-27","27. März 2007",13,"Amtliche Sammlung des Bundesrechts");
            addEntry(2007,1071,1074,"Berichtigung Verordnung über die Schweizerische Exportrisikoversicherung (SERV-V)","D:/Fedlex2/de/2007/1071.docx","2007-03-27","27. März 2007",13,"Amtliche Sammlung des Bundesrechts");
            addEntry(2007,1073,1074,"Berichtigung Verordnung über die Eigenmittel und Risikoverteilung für Banken und Effektenhändler (Eigenmittelverordnung, ERV)","D:/Fedlex2/de/2007/1073.docx","2007-03-27","27. März 2007",13,"Amtliche Sammlung des Bundesrechts");
            addEntry(2007,1933,1934,"Berichtigung Allgemeine Verordnung über die Einfuhr von landwirtschaftlichen Erzeugnissen (Agrareinfuhrverordnung, AEV)","D:/Fedlex2/de/2007/1933.docx","2007-05-01","1. Mai 2007",18,"Amtliche Sammlung des Bundesrechts");
            addEntry(2007,2267,2270,"Berichtigung Verordnung über die Gebühren des Bundesamtes für Umwelt (Gebührenverordnung BAFU, GebV-BAFU)","D:/Fedlex2/de/2007/2267.docx","2007-05-22","22. Mai 2007",21,"Amtliche Sammlung des Bundesrechts");
            addEntry(2007,2269,2270,"Berichtigung Verordnung über das Schlachten und die Fleischkontrolle (VSFK)","D:/Fedlex2/de/2007/2269.docx","2007-05-22","22. Mai 2007",21,"Amtliche Sammlung des Bundesrechts");
            addEntry(2007,2547,2548,"Berichtigung Verordnung über die Organisation des öffentlichen Beschaffungswesens des Bundes (Org-VoeB)","D:/Fedlex2/de/2007/2547.docx","2007-06-05","5. Juni 2007",23,"Amtliche Sammlung des Bundesrechts");
            addEntry(2007,2869,2870,"Berichtigung Bundesgesetz über die Freizügigkeit der Anwältinnen und Anwälte (Anwaltsgesetz, BGFA)","D:/Fedlex2/de/2007/2869.docx","2007-06-19","19. Juni 2007",25,"Amtliche Sammlung des Bundesrechts");
            addEntry(2007,3351,3352,"Berichtigung Bundesgesetz über die kollektiven Kapitalanlagen (Kollektivanlagengesetz, KAG)","D:/Fedlex2/de/2007/3351.docx","2007-07-03","3. Juli 2007",27,"Amtliche Sammlung des Bundesrechts");
            addEntry(2007,385,386,"Berichtigung Bundesgesetz über die Krankenversicherung (KVG) (Pflegetarife)","D:/Fedlex2/de/2007/385.docx","2007-02-13","13. Februar 2007",7,"Amtliche Sammlung des Bundesrechts");
            addEntry(2007,4289,4290,"Berichtigung Radio- und Fernsehverordnung (RTVV)","D:/Fedlex2/de/2007/4289.docx","2007-09-04","4. September 2007",36,"Amtliche Sammlung des Bundesrechts");
            addEntry(2007,4379,4380,"Berichtigung Bundesgesetz über Radio und Fernsehen","D:/Fedlex2/de/2007/4379.docx","2007-09-11","11. September 2007",37,"Amtliche Sammlung des Bundesrechts");
            addEntry(2007,4419,4420,"Berichtigung Verordnung über die Zulassung und Beaufsichtigung der Revisorinnen und Revisoren (Revisionsaufsichtsverordnung, RAV)","D:/Fedlex2/de/2007/4419.docx","2007-09-18","18. September 2007",38,"Amtliche Sammlung des Bundesrechts");
            addEntry(2007,4523,4524,"Berichtigung Strafgesetzbuch (StGB)","D:/Fedlex2/de/2007/4523.docx","2007-10-02","2. Oktober 2007",40,"Amtliche Sammlung des Bundesrechts");
            addEntry(2007,6619,6620,"Berichtigung Verkehrszulassungsverordnung","D:/Fedlex2/de/2007/6619.docx","2007-12-11","11. Dezember 2007",50,"Amtliche Sammlung des Bundesrechts");
            addEntry(2008,1605,1606,"Berichtigung Verordnung über die Infrastruktur der Luftfahrt (VIL)","D:/Fedlex2/de/2008/1605.docx","2008-04-01","1. April 2008",13,"Amtliche Sammlung des Bundesrechts");
            addEntry(2008,1889,1890,"Berichtigung Bundesgesetz über den Infrastrukturfonds für den Agglomerationsverkehr, das Nationalstrassennetz sowie Hauptstrassen in Berggebieten und Randregionen (Infrastrukturfondsgesetz, IFG)","D:/Fedlex2/de/2008/1889.docx","2008-04-29","29. April 2008",17,"Amtliche Sammlung des Bundesrechts");
            addEntry(2008,2111,2112,"Berichtigung Technische Verordnung über Abfälle (TVA)","D:/Fedlex2/de/2008/2111.docx","2008-05-14","14. Mai 2008",19,"Amtliche Sammlung des Bundesrechts");
            addEntry(2008,2419,2420,"Berichtigung Radio- und Fernsehverordnung (RTVV)","D:/Fedlex2/de/2008/2419.docx","2008-06-03","3. Juni 2008",22,"Amtliche Sammlung des Bundesrechts");
            addEntry(2008,2959,2960,"Berichtigung Verordnung des EVD über die Beglaubigung des nichtpräferenziellen Ursprungs von Waren (VUB-EVD)","D:/Fedlex2/de/2008/2959.docx","2008-07-01","1. Juli 2008",26,"Amtliche Sammlung des Bundesrechts");
            addEntry(2008,3431,3432,"Berichtigung Verordnung über Änderungen des Bundesrechts infolge des Primatwechsels bei PUBLICA","D:/Fedlex2/de/2008/3431.docx","2008-07-15","15. Juli 2008",28,"Amtliche Sammlung des Bundesrechts");
            addEntry(2008,3931,3934,"Berichtigung Verordnung über den Rebbau und die Einfuhr von Wein (Weinverordnung)","D:/Fedlex2/de/2008/3931.docx","2008-08-19","19. August 2008",33,"Amtliche Sammlung des Bundesrechts");
            addEntry(2008,4075,4076,"Berichtigung Verordnung über das Luftfahrzeug-Unterhaltspersonal (VUP)","D:/Fedlex2/de/2008/4075.docx","2008-09-02","2. September 2008",35,"Amtliche Sammlung des Bundesrechts");
            // German 423 ends at 426, while the French row for the same start ends at 424. Each
            // language block sets its own positions.
            addEntry(2008,423,426,"Berichtigung Verordnung über die Leistungen des Bundes für den Straf- und Massnahmenvollzug (LSMV)","D:/Fedlex2/de/2008/423.docx","2008-02-12","12. Februar 2008",6,"Amtliche Sammlung des Bundesrechts");
            addEntry(2008,425,426,"Berichtigung Verordnung über die Meteorologie und Klimatologie (MetV)","D:/Fedlex2/de/2008/425.docx","2008-02-12","12. Februar 2008",6,"Amtliche Sammlung des Bundesrechts");
            addEntry(2008,4609,4610,"Berichtigung Verordnung über die Bekanntgabe von Preisen (Preisbekanntgabeverordnung, PBV)","D:/Fedlex2/de/2008/4609.docx","2008-10-07","7. Oktober 2008",40,"Amtliche Sammlung des Bundesrechts");
            addEntry(2008,4739,4740,"Berichtigung Verordnung des UVEK über die Ausweise für das Personal der Flugsicherungsdienste (VAPF)","D:/Fedlex2/de/2008/4739.docx","2008-10-21","21. Oktober 2008",42,"Amtliche Sammlung des Bundesrechts");
            addEntry(2008,6253,6254,"Berichtigung Tierschutzverordnung (TSchV)","D:/Fedlex2/de/2008/6253.docx","2008-12-16","16. Dezember 2008",50,"Amtliche Sammlung des Bundesrechts");
            addEntry(2008,6257,6258,"Berichtigung Börsengesetz (BEHG)","D:/Fedlex2/de/2008/6257.docx","2008-12-16","16. Dezember 2008",50,"Amtliche Sammlung des Bundesrechts");
            addEntry(2008,757,758,"Berichtigung Bundesgesetz über die Zulassung und Beaufsichtigung der Revisorinnen und Revisoren (Revisionsaufsichtsgesetz, RAG)","D:/Fedlex2/de/2008/757.docx","2008-03-18","18. März 2008",11,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,1061,1066,"Berichtigung Verordnung über das Immobilienmanagement und die Logistik des Bundes (VILB)","D:/Fedlex2/de/2009/1061.docx","2009-03-17","17. März 2009",11,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,1263,1264,"Berichtigung Bundesgesetz über die Hilfe an Opfer von Straftaten (Opferhilfegesetz, OHG)","D:/Fedlex2/de/2009/1263.docx","2009-03-31","31. März 2009",13,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,1267,1268,"Berichtigung Bundesgesetz über die Börsen und den Effektenhandel (Börsengesetz, BEHG)","D:/Fedlex2/de/2009/1267.docx","2009-03-31","31. März 2009",13,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,1609,1610,"Berichtigung Verordnung des EDI über die Mindeststandards der technischen und organisatorischen Massnahmen bei der systematischen Verwendung der AHV-Versichertennummer ausserhalb der AHV","D:/Fedlex2/de/2009/1609.docx","2009-04-21","21. April 2009",16,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,2791,2792,"Berichtigung Reglement über die Verwaltungsgebühren des Bundesgerichts","D:/Fedlex2/de/2009/2791.docx","2009-06-16","16. Juni 2009",24,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,3078,3084,"Bundesbeschluss über die Umsetzung der Übereinkommen über internationale Kindesentführung sowie die Genehmigung und Umsetzung der Haager Übereinkommen über den Schutz von Kindern und Erwachsenen Bundesgesetz über internationale Kindesentführung und die Haager Übereinkommen zum Schutz von Kindern und Erwachsenen (BG-KKE)","D:/Fedlex2/de/2009/3078.docx","2009-06-23","23. Juni 2009",25,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,3437,3438,"Berichtigung Verordnung über die Schifffahrt auf schweizerischen Gewässern (Binnenschifffahrtsverordnung, BSV)","D:/Fedlex2/de/2009/3437.docx","2009-07-07","7. Juli 2009",27,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,3541,3544,"Berichtigung Bundesgesetz über die Ausländerinnen und Ausländer (AuG)","D:/Fedlex2/de/2009/3541.docx","2009-07-14","14. Juli 2009",28,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,3543,3544,"Berichtigung Verordnung des BVET über Impfungen gegen die Blauzungenkrankheit im Jahr 2009","D:/Fedlex2/de/2009/3543.docx","2009-07-14","14. Juli 2009",28,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,4703,4704,"Berichtigung Verordnung über die eidgenössische Berufsmaturität (Berufsmaturitätsverordnung, BMV)","D:/Fedlex2/de/2009/4703.docx","2009-09-15","15. September 2009",37,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,5021,5022,"Berichtigung Bundesgesetz über den Allgemeinen Teil des Sozialversicherungsrechts (ATSG)","D:/Fedlex2/de/2009/5021.docx","2009-09-29","29. September 2009",39,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,5321,5322,"Berichtigung Übereinkommen zwischen den Vertragsstaaten des Nordatlantikvertrags und den anderen an der Partnerschaft für den Frieden teilnehmenden Staaten über die Rechtsstellung ihrer Truppen (PfP-Truppenstatut)","D:/Fedlex2/de/2009/5321.docx","2009-10-27","27. Oktober 2009",43,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,561,562,"Berichtigung Tierschutzverordnung (TSchV)","D:/Fedlex2/de/2009/561.docx","2009-02-03","3. Februar 2009",5,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,6919,6920,"Berichtigung Geschäftsreglement des Ständerates (GRS)","D:/Fedlex2/de/2009/6919.docx","2009-12-22","22. Dezember 2009",51,"Amtliche Sammlung des Bundesrechts");
            // The end position 7136 equals getOffset(2009), the value finalizeEntries would also
            // give a last 2009 record whose position is -1.
            addEntry(2009,7129,7136,"Berichtigung Bundesgesetz über die Mehrwertsteuer (Mehrwertsteuergesetz, MWSTG)","D:/Fedlex2/de/2009/7129.docx","2009-12-30","30. Dezember 2009",52,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,723,724,"Berichtigung Verordnung über die Zulassung von Fahrzeugführern und Fahrzeugführerinnen zum Personen- und Gütertransport auf der Strasse (Chauffeurzulassungsverordnung, CZV)","D:/Fedlex2/de/2009/723.docx","2009-02-17","17. Februar 2009",7,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,803,804,"Berichtigung Verordnung über die Gebühren im Fernmeldebereich (Fernmeldegebührenverordnung, GebV-FMG)","D:/Fedlex2/de/2009/803.docx","2009-02-24","24. Februar 2009",8,"Amtliche Sammlung des Bundesrechts");
            addEntry(2009,807,808,"Berichtigung Verordnung des EVD über Ethoprogramme (Ethoprogrammverordnung)","D:/Fedlex2/de/2009/807.docx","2009-02-24","24. Februar 2009",8,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,1257,1260,"Berichtigung Verordnung der Bundesversammlung zum Parlamentsgesetz und über die Parlamentsverwaltung (Parlamentsverwaltungsverordnung, ParlVV)","D:/Fedlex2/de/2010/1257.docx","2010-03-30","30. März 2010",12,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,1259,1260,"Berichtigung Verordnung über die Zulassung als Strassentransportunternehmen im Personen- und Güterverkehr (STUV)","D:/Fedlex2/de/2010/1259.docx","2010-03-30","30. März 2010",12,"Amtliche Sammlung des Bundesrechts");
            // Rows 1469, 1473 and 1475 share 1476 here, while the French rows 1469 and 1473 end at
            // 1474 instead.
            addEntry(2010,1469,1476,"Berichtigung Bundesgesetz über die Mehrwertsteuer (Mehrwertsteuergesetz, MWSTG)","D:/Fedlex2/de/2010/1469.docx","2010-04-13","13. April 2010",14,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,1473,1476,"Berichtigung Verordnung des EFD über die Steuerbefreiung von Inlandlieferungen von Gegenständen zwecks Ausfuhr im Reiseverkehr","D:/Fedlex2/de/2010/1473.docx","2010-04-13","13. April 2010",14,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,1475,1476,"Berichtigung Verordnung des EDI über die Kennzeichnung und Anpreisung von Lebensmitteln (LKV)","D:/Fedlex2/de/2010/1475.docx","2010-04-13","13. April 2010",14,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,1565,1566,"Berichtigung Verordnung über das öffentliche Beschaffungswesen (VöB)","D:/Fedlex2/de/2010/1565.docx","2010-04-20","20. April 2010",15,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,1643,1646,"Berichtigung Bundesgesetz über die Neuordnung der Pflegefinanzierung","D:/Fedlex2/de/2010/1643.docx","2010-04-27","27. April 2010",16,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,1645,1646,"Berichtigung Verordnung über landwirtschaftliche Begriffe und die Anerkennung von Betriebsformen (Landwirtschaftliche Begriffsverordnung, LBV)","D:/Fedlex2/de/2010/1645.docx","2010-04-27","27. April 2010",16,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,2941,2944,"Berichtigung Energieverordnung (EnV)","D:/Fedlex2/de/2010/2941.docx","2010-06-29","29. Juni 2010",25,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,2943,2944,"Berichtigung  Bundesgesetz über die Militärversicherung (MVG)","D:/Fedlex2/de/2010/2943.docx","2010-06-29","29. Juni 2010",25,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,3265,3266,"Berichtigung Verordnung über Einsätze des Zivilschutzes zugunsten der Gemeinschaft (VEZG)","D:/Fedlex2/de/2010/3265.docx","2010-07-20","20. Juli 2010",28,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,3385,3386,"Berichtigung Abkommen zwischen der Regierung der Schweizerischen Eidgenossenschaft und der Regierung der Bundesrepublik Deutschland über die gegenseitige Anerkennung von Gleichwertigkeiten im Hochschulbereich","D:/Fedlex2/de/2010/3385.docx","2010-07-27","27. Juli 2010",29,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,3439,3440,"Berichtigung Verordnung über die Arzneimittel (Arzneimittelverordnung, VAM) Medizinprodukteverordnung (MepV)","D:/Fedlex2/de/2010/3439.docx","2010-08-03","3. August 2010",30,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,3619,3622,"Berichtigung Verordnung über die elektromagnetische Verträglichkeit (VEMV)","D:/Fedlex2/de/2010/3619.docx","2010-08-24","24. August 2010",33,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,3621,3622,"Berichtigung Bundesgesetz über die Personenbeförderung (Personenbeförderungsgesetz, PBG)","D:/Fedlex2/de/2010/3621.docx","2010-08-24","24. August 2010",33,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,3863,3864,"Berichtigung Verordnung über die Arzneimittel (Arzneimittelverordnung, VAM)","D:/Fedlex2/de/2010/3863.docx","2010-09-07","7. September 2010",35,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,4011,4012,"Berichtigung Verordnung über Seilbahnen zur Personenbeförderung (Seilbahnverordnung, SebV)","D:/Fedlex2/de/2010/4011.docx","2010-09-14","14. September 2010",36,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,4089,4090,"Berichtigung Verordnung über die regionale Förderung der Qualität und der Vernetzung von ökologischen Ausgleichsflächen in der Landwirtschaft (Öko-Qualitätsverordnung, ÖQV)","D:/Fedlex2/de/2010/4089.docx","2010-09-21","21. September 2010",37,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,4535,4538,"Berichtigung Verordnung über die berufliche Grundbildung Hauswirtschaftspraktikerin/Hauswirtschaftspraktiker mit eidgenössischem Berufsattest","D:/Fedlex2/de/2010/4535.docx","2010-10-12","12. Oktober 2010",40,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,4537,4538,"Berichtigung Geschäftsordnung der ETH-Beschwerdekommission","D:/Fedlex2/de/2010/4537.docx","2010-10-12","12. Oktober 2010",40,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,5753,5754,"Berichtigung Europäisches Auslieferungsübereinkommen","D:/Fedlex2/de/2010/5753.docx","2010-12-07","7. Dezember 2010",48,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,6385,6386,"Berichtigung Bundesgesetz über die Bundesversammlung (Parlamentsgesetz, ParlG)","D:/Fedlex2/de/2010/6385.docx","2010-12-21","21. Dezember 2010",50,"Amtliche Sammlung des Bundesrechts");
            // 6415 and 6417 both end at 6418, which equals getOffset(2010). The French list
            // repeats both rows with the same end.
            addEntry(2010,6415,6418,"Berichtigung Verordnung über das Strassenverkehrsunfall-Register (SURV)","D:/Fedlex2/de/2010/6415.docx","2010-12-28","28. Dezember 2010",51,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,6417,6418,"Berichtigung Verordnung über die Direktzahlungen an die Landwirtschaft (Direktzahlungsverordnung, DZV)","D:/Fedlex2/de/2010/6417.docx","2010-12-28","28. Dezember 2010",51,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,797,800,"Berichtigung Verordnung des EVD über die Kontrolle der Ein- und Durchfuhr von Tieren und Tierprodukten (EDAV-Kontrollverordnung)","D:/Fedlex2/de/2010/797.docx","2010-03-02","2. März 2010",8,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,879,880,"Berichtigung Verordnung über die technischen Anforderungen an Strassenfahrzeuge (VTS)","D:/Fedlex2/de/2010/879.docx","2010-03-09","9. März 2010",9,"Amtliche Sammlung des Bundesrechts");
            addEntry(2010,943,944,"Berichtigung Organisationsverordnung für das eidgenössische Finanzdepartement (OV-EFD)","D:/Fedlex2/de/2010/943.docx","2010-03-16","16. März 2010",10,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,1369,1370,"Berichtigung Verordnung über das Eidgenössische Hochschulinstitut für Berufsbildung (EHB-Verordnung)","D:/Fedlex2/de/2011/1369.docx","2011-04-12","12. April 2011",15,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,1629,1630,"Berichtigung Verordnung zum Universitätsförderungsgesetz (UFV)","D:/Fedlex2/de/2011/1629.docx","2011-04-27","27. April 2011",17,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,1769,1770,"Berichtigung Verordnung über die Direktzahlungen an die Landwirtschaft (Direktzahlungsverordnung, DZV)","D:/Fedlex2/de/2011/1769.docx","2011-05-10","10. Mai 2011",19,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,1935,1940,"Berichtigung Verordnung der ETH Zürich über die Zulassung zu den Studien an der ETH Zürich (Zulassungsverordnung ETH Zürich)","D:/Fedlex2/de/2011/1935.docx","2011-05-17","17. Mai 2011",20,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,1937,1940,"Berichtigung Verordnung über die Zulassung von Personen und Fahrzeugen zum Strassenverkehr (Verkehrszulassungsverordnung, VZV)","D:/Fedlex2/de/2011/1937.docx","2011-05-17","17. Mai 2011",20,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,1939,1940,"Berichtigung Abkommen zwischen dem Schweizerischen Bundesrat und der Regierung der Republik Kroatien über den internationalen Strassenverkehr","D:/Fedlex2/de/2011/1939.docx","2011-05-17","17. Mai 2011",20,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,2349,2352,"Berichtigung Verordnung des BBT über die berufliche Grundbildung Fachfrau/Fachmann Hauswirtschaft","D:/Fedlex2/de/2011/2349.docx","2011-06-08","8. Juni 2011",23,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,2351,2352,"Berichtigung Verordnung des BBT über die berufliche Grundbildung Hauswirtschaftspraktikerin/Hauswirtschaftspraktiker mit eidgenössischem Berufsattest","D:/Fedlex2/de/2011/2351.docx","2011-06-08","8. Juni 2011",23,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,2423,2424,"Berichtigung Bundesgesetz über die Mehrwertsteuer (Mehrwertsteuergesetz, MWSTG)","D:/Fedlex2/de/2011/2423.docx","2011-06-15","15. Juni 2011",24,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,3147,3150,"Berichtigung Bundesgesetz über die Betäubungsmittel und die psychotropen Stoffe (Betäubungsmittelgesetz, BetmG)","D:/Fedlex2/de/2011/3147.docx","2011-06-28","28. Juni 2011",26,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,3149,3150,"Berichtigung Patentanwaltsverordnung (PAV)","D:/Fedlex2/de/2011/3149.docx","2011-06-28","28. Juni 2011",26,"Amtliche Sammlung des Bundesrechts");
            // Rows 3247, 3249 and 3251 share position 3252 and issue 27; the Italian list has the
            // same three rows.
            addEntry(2011,3247,3252,"Berichtigung Verordnung der Bundesversammlung zum Parlamentsgesetz und über die Parlamentsverwaltung (Parlamentsverwaltungsverordnung, ParlVV)","D:/Fedlex2/de/2011/3247.docx","2011-07-05","5. Juli 2011",27,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,3249,3252,"Berichtigung Organisationsverordnung für das Eidgenössische Departement für Verteidigung, Bevölkerungsschutz und Sport (OV-VBS)","D:/Fedlex2/de/2011/3249.docx","2011-07-05","5. Juli 2011",27,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,3251,3252,"Berichtigung Schlachtgewichtsverordnung des EVD (SGV)","D:/Fedlex2/de/2011/3251.docx","2011-07-05","5. Juli 2011",27,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,3315,3316,"Berichtigung Verordnung über die Entsorgung von tierischen Nebenprodukten (VTNP)","D:/Fedlex2/de/2011/3315.docx","2011-07-12","12. Juli 2011",28,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,343,344,"Berichtigung Verordnung über die Abgeltung des regionalen Personenverkehrs (ARPV)","D:/Fedlex2/de/2011/343.docx","2011-01-25","25. Januar 2011",4,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,3783,3784,"Berichtigung Wiener Übereinkommen über das Recht der Verträge","D:/Fedlex2/de/2011/3783.docx","2011-08-16","16. August 2011",33,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,3857,3860,"Berichtigung Verordnung des EVD über Ethoprogramme (Ethoprogrammverordnung)","D:/Fedlex2/de/2011/3857.docx","2011-08-23","23. August 2011",34,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,3859,3860,"Berichtigung Verordnung über landwirtschaftliche Begriffe und die Anerkennung von Betriebsformen (Landwirtschaftliche Begriffsverordnung, LBV)","D:/Fedlex2/de/2011/3859.docx","2011-08-23","23. August 2011",34,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,4381,4382,"Berichtigung Verordnung über die Adoption (Adoptionsverordnung, AdoV)","D:/Fedlex2/de/2011/4381.docx","2011-09-20","20. September 2011",38,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,4533,4536,"Berichtigung Verordnung über das Inverkehrbringen von und den Umgang mit Biozidprodukten (Biozidprodukteverordnung, VBP)","D:/Fedlex2/de/2011/4533.docx","2011-10-11","11. Oktober 2011",41,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,4997,4998,"Berichtigung Verkehrsversicherungsverordnung (VVV)","D:/Fedlex2/de/2011/4997.docx","2011-11-15","15. November 2011",46,"Amtliche Sammlung des Bundesrechts");
            // German 6071 ends at 6076, shared with 6073 and 6075, while the French row for 6071
            // ends at 6072.
            addEntry(2011,6071,6076,"Berichtigung Verordnung über Gebühren und Entschädigungen für die schweizerische Maturitätsprüfung und die Ergänzungsprüfungen","D:/Fedlex2/de/2011/6071.docx","2011-12-13","13. Dezember 2011",50,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,6073,6076,"Berichtigung Militärstrafgesetz (MStG)","D:/Fedlex2/de/2011/6073.docx","2011-12-13","13. Dezember 2011",50,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,6075,6076,"Berichtigung Abkommen zwischen der Schweizerischen Eidgenossenschaft und der Europäischen Union zum Schutz von Ursprungsbezeichnungen und geografischen Angaben für Agrarerzeugnisse und Lebensmittel, zur Änderung des Abkommens zwischen der Schweizerischen Eidgenossenschaft und der Europäischen Gemeinschaft über den Handel mit landwirtschaftlichen Erzeugnissen","D:/Fedlex2/de/2011/6075.docx","2011-12-13","13. Dezember 2011",50,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,635,636,"Berichtigung Verordnung über das elektronische Informationssystem zur Verwaltung der Tierversuche (VerTi-V)","D:/Fedlex2/de/2011/635.docx","2011-02-15","15. Februar 2011",7,"Amtliche Sammlung des Bundesrechts");
            // 6545 and 6549 end at 6550, equal to getOffset(2011); the French 6545 row ends at
            // 6548.
            addEntry(2011,6545,6550,"Berichtigungen Mehrwertsteuerverordnung (MWSTV)","D:/Fedlex2/de/2011/6545.docx","2011-12-28","28. Dezember 2011",52,"Amtliche Sammlung des Bundesrechts");
            addEntry(2011,6549,6550,"Berichtigung Verordnung über die Verwendung der zweckgebundenen Mineralölsteuer für Massnahmen im Luftverkehr (MinLV)","D:/Fedlex2/de/2011/6549.docx","2011-12-28","28. Dezember 2011",52,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,1279,1280,"Berichtigung Übereinkommen über die Sammlung, Abgabe und Annahme von Abfällen in der Rhein- und Binnenschifffahrt","D:/Fedlex2/de/2012/1279.docx","2012-03-20","20. März 2012",12,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,1509,1510,"Berichtigung Verordnung über die berufliche Alters-, Hinterlassenen- und Invalidenvorsorge (BVV 2)","D:/Fedlex2/de/2012/1509.docx","2012-03-27","27. März 2012",13,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,3409,3410,"Berichtigung Bundesgesetz über die Information der Konsumentinnen und Konsumenten (Konsumenteninformationsgesetz, KIG)","D:/Fedlex2/de/2012/3409.docx","2012-06-12","12. Juni 2012",24,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,3743,3744,"Berichtigung Bundesgesetz über Arzneimittel und Medizinprodukte (Heilmittelgesetz, HMG)","D:/Fedlex2/de/2012/3743.docx","2012-07-03","3. Juli 2012",27,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,397,400,"Berichtigung Verordnung über die Personensicherheitsprüfungen (PSPV)","D:/Fedlex2/de/2012/397.docx","2012-01-10","10. Januar 2012",2,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,399,400,"Berichtigung Bundesgesetz über Schuldbetreibung und Konkurs (SchKG)","D:/Fedlex2/de/2012/399.docx","2012-01-10","10. Januar 2012",2,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,4549,4550,"Berichtigung Bundesgesetz über die Harmonisierung der direkten Steuern der Kantone und Gemeinden (StHG)","D:/Fedlex2/de/2012/4549.docx","2012-08-28","28. August 2012",35,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,4617,4618,"Berichtigung Bundesgesetz über Fusion, Spaltung, Umwandlung und Vermögensübertragung (Fusionsgesetz, FusG)","D:/Fedlex2/de/2012/4617.docx","2012-09-11","11. September 2012",37,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,5521,5524,"Berichtigung Verordnung zum Bundesgesetz über den Datenschutz (VDSG)","D:/Fedlex2/de/2012/5521.docx","2012-10-16","16. Oktober 2012",42,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,5523,5524,"Berichtigung Verordnung über Geoinformation (Geoinformationsverordnung, GeoIV)","D:/Fedlex2/de/2012/5523.docx","2012-10-16","16. Oktober 2012",42,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,5617,5618,"Berichtigung Verordnung über die Deklaration von Holz und Holzprodukten","D:/Fedlex2/de/2012/5617.docx","2012-10-23","23. Oktober 2012",43,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,5897,5900,"Berichtigung Verordnung über die Gebühren und Entschädigungen für die Überwachung des Post- und Fernmeldeverkehrs (GebV-ÜPF)","D:/Fedlex2/de/2012/5897.docx","2012-11-06","6. November 2012",45,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,5899,5900,"Berichtigung Verordnung der Eidgenössischen Finanzmarktaufsicht über die Insolvenz von Banken und Effektenhändlern (Bankeninsolvenzverordnung-FINMA, BIV-FINMA)","D:/Fedlex2/de/2012/5899.docx","2012-11-06","6. November 2012",45,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,6659,6662,"Berichtigung Verordnung über den Schutz vor gefährlichen Stoffen und Zubereitungen (Chemikalienverordnung, ChemV)","D:/Fedlex2/de/2012/6659.docx","2012-12-04","4. Dezember 2012",49,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,7265,7266,"Berichtigung Verordnung über Fernmeldedienste (FDV)","D:/Fedlex2/de/2012/7265.docx","2012-12-18","18. Dezember 2012",51,"Amtliche Sammlung des Bundesrechts");
            // Rows 7503, 7505 and 7507 end at 7508, equal to getOffset(2012). The Italian list
            // repeats 7505 and 7507 with the same end.
            addEntry(2012,7503,7508,"Berichtigung Bundesgesetz über die kollektiven Kapitalanlagen (Kollektivanlagengesetz, KAG)","D:/Fedlex2/de/2012/7503.docx","2012-12-28","28. Dezember 2012",52,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,7505,7508,"Berichtigung Verordnung über Fernmeldedienste (FDV)","D:/Fedlex2/de/2012/7505.docx","2012-12-28","28. Dezember 2012",52,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,7507,7508,"Berichtigung Lärmschutz-Verordnung vom 15. Dezember 1986 (LSV)","D:/Fedlex2/de/2012/7507.docx","2012-12-28","28. Dezember 2012",52,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,777,778,"Berichtigung Übereinkommen über die gerichtliche Zuständigkeit und die Anerkennung und Vollstreckung von Entscheidungen in Zivil- und Handelssachen (Lugano-Übereinkommen, LugÜ)","D:/Fedlex2/de/2012/777.docx","2012-02-14","14. Februar 2012",7,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,915,916,"Berichtigung Verordnung über die Arbeits- und Ruhezeit der berufsmässigen Motorfahrzeugführer und -führerinnen (Chauffeurverordnung, ARV 1)","D:/Fedlex2/de/2012/915.docx","2012-02-28","28. Februar 2012",9,"Amtliche Sammlung des Bundesrechts");
            addEntry(2012,937,938,"Berichtigung Bundesgesetz über Rohrleitungsanlagen zur Beförderung flüssiger oder gasförmiger Brenn- oder Treibstoffe (Rohrleitungsgesetz, RLG)","D:/Fedlex2/de/2012/937.docx","2012-03-06","6. März 2012",10,"Amtliche Sammlung des Bundesrechts");
            // 1199 ends at 1208, shared with 1207 on the next line, a gap of nine between start
            // and end. The Italian list has the same pair.
            addEntry(2013,1199,1208,"Übereinkommen über das Europäische Forstinstitut","D:/Fedlex2/de/2013/1199.docx","2013-04-23","23. April 2013",15,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,1207,1208,"Regionales Übereinkommen über Pan-Europa-Mittelmeer-Präferenzursprungsregeln","D:/Fedlex2/de/2013/1207.docx","2013-04-23","23. April 2013",15,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,1489,1490,"Obligationenrecht (Rechnungslegungsrecht)","D:/Fedlex2/de/2013/1489.docx","2013-05-28","28. Mai 2013",20,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,1599,1602,"Verordnung über die Förderung der Kultur (Kulturförderungsverordnung, KFV)","D:/Fedlex2/de/2013/1599.docx","2013-06-11","11. Juni 2013",22,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,1601,1602,"Tierseuchenverordnung (TSV)","D:/Fedlex2/de/2013/1601.docx","2013-06-11","11. Juni 2013",22,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,2671,2674,"Verordnung über Bau und Betrieb der Eisenbahnen (Eisenbahnverordnung, EBV)","D:/Fedlex2/de/2013/2671.docx","2013-08-20","20. August 2013",32,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,2673,2674,"Verordnung über den Schutz vor gefährlichen Stoffen und Zubereitungen (Chemikalienverordnung, ChemV)","D:/Fedlex2/de/2013/2673.docx","2013-08-20","20. August 2013",32,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,2731,2732,"Verordnung des EDI über Trink-, Quell- und Mineralwasser","D:/Fedlex2/de/2013/2731.docx","2013-08-27","27. August 2013",33,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,287,288,"Berichtigung Abkommen zwischen der Schweizerischen Eidgenossenschaft und der Republik Singapur zur Vermeidung der Doppelbesteuerung auf dem Gebiet der Steuern vom Einkommen","D:/Fedlex2/de/2013/287.docx","2013-01-22","22. Januar 2013",2,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,3323,3326,"Bundesgesetz über die Luftfahrt (Luftfahrtgesetz, LFG)","D:/Fedlex2/de/2013/3323.docx","2013-10-15","15. Oktober 2013",40,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,3325,3326,"Verordnung über die Jagd und den Schutz wildlebender Säugetiere und Vögel (Jagdverordnung, JSV)","D:/Fedlex2/de/2013/3325.docx","2013-10-15","15. Oktober 2013",40,"Amtliche Sammlung des Bundesrechts");
            // 381 and 383 end at 384 here, while the French 381 row ends at 382.
            addEntry(2013,381,384,"Berichtigung Verordnung über Kosten und Entschädigungen im Verwaltungsverfahren","D:/Fedlex2/de/2013/381.docx","2013-01-29","29. Januar 2013",3,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,383,384,"Berichtigung Beschluss Nr. 3/2012 des Gemischten Ausschusses EU-EFTA zur Änderung des Anlage III des Übereinkommens vom 20. Mai 1987 über ein gemeinsames Versandverfahren","D:/Fedlex2/de/2013/383.docx","2013-01-29","29. Januar 2013",3,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,429,432,"Berichtigung Abkommen zwischen der Schweizerischen Eidgenossenschaft und der Republik Österreich über die Zusammenarbeit in den Bereichen Steuern und Finanzmarkt","D:/Fedlex2/de/2013/429.docx","2013-02-05","5. Februar 2013",4,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,431,432,"Berichtigung Abkommen zwischen der Schweizerischen Eidgenossenschaft und der Republik Türkei zur Vermeidung der Doppelbesteuerung auf dem Gebiet der Steuern vom Einkommen","D:/Fedlex2/de/2013/431.docx","2013-02-05","5. Februar 2013",4,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,4545,4548,"Verordnung über die Strukturverbesserungen in der Landwirtschaft (Strukturverbesserungsverordnung, SVV)","D:/Fedlex2/de/2013/4545.docx","2013-12-10","10. Dezember 2013",48,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,4547,4548,"Tierseuchenverordnung (TSV)","D:/Fedlex2/de/2013/4547.docx","2013-12-10","10. Dezember 2013",48,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,5575,5576,"Tierschutzverordnung (TSchV)","D:/Fedlex2/de/2013/5575.docx","2013-12-27","27. Dezember 2013",50,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,807,810,"Schweizerische Strafprozessordnung (Strafprozessordnung, StPO)","D:/Fedlex2/de/2013/807.docx","2013-03-12","12. März 2013",9,"Amtliche Sammlung des Bundesrechts");
            addEntry(2013,809,810,"Bundesgesetz über die obligatorische Arbeitslosenversicherung und die Insolvenzentschädigung (Arbeitslosenversicherungsgesetz, AVIG)","D:/Fedlex2/de/2013/809.docx","2013-03-12","12. März 2013",9,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,1201,1202,"Zollverordnung (ZV)","D:/Fedlex2/de/2014/1201.docx","2014-05-20","20. Mai 2014",19,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,1387,1388,"Strassenverkehrsgesetz (SVG)","D:/Fedlex2/de/2014/1387.docx","2014-06-11","11. Juni 2014",22,"Amtliche Sammlung des Bundesrechts");
            // 155, 157 and 159 share 160 and issue 1 here. The Italian rows 155 and 157 end at 158
            // instead.
            addEntry(2014,155,160,"Bundesgesetz über die internationale Amtshilfe in Steuersachen (Steueramtshilfegesetz, StAhiG)","D:/Fedlex2/de/2014/155.docx","2014-01-14","14. Januar 2014",1,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,157,160,"Bundesgesetz über den zweiten Schritt der Bahnreform 2","D:/Fedlex2/de/2014/157.docx","2014-01-14","14. Januar 2014",1,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,159,160,"Verordnung über die Beaufsichtigung von privaten Versicherungsunternehmen (Aufsichtsverordnung, AVO)","D:/Fedlex2/de/2014/159.docx","2014-01-14","14. Januar 2014",1,"Amtliche Sammlung des Bundesrechts");
            // Five rows, 241 to 249, share position 250 and issue 2. French 241 to 245 end at 246,
            // and Italian 247 and 249 end at 250.
            addEntry(2014,241,250,"Organisationsverordnung für den Bundesrat (OV-BR)","D:/Fedlex2/de/2014/241.docx","2014-01-21","21. Januar 2014",2,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,243,250,"Schweizerische Strafprozessordnung (Strafprozessordnung, StPO)","D:/Fedlex2/de/2014/243.docx","2014-01-21","21. Januar 2014",2,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,245,250,"Verordnung des UVEK über die Zulassung zum Führen von Triebfahrzeugen der Eisenbahnen (VTE)","D:/Fedlex2/de/2014/245.docx","2014-01-21","21. Januar 2014",2,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,247,250,"Verordnung des EJPD über Taxameter","D:/Fedlex2/de/2014/247.docx","2014-01-21","21. Januar 2014",2,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,249,250,"Abkommen über den Luftlinienverkehr zwischen dem Schweizerischen Bundesrat und dem Ministerrat der Republik Albanien","D:/Fedlex2/de/2014/249.docx","2014-01-21","21. Januar 2014",2,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,403,404,"Luftreinhalte-Verordnung (LRV)","D:/Fedlex2/de/2014/403.docx","2014-02-04","4. Februar 2014",4,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,487,490,"Verordnung über Bau und Betrieb der Eisenbahnen (Eisenbahnverordnung, EBV)","D:/Fedlex2/de/2014/487.docx","2014-02-18","18. Februar 2014",6,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,489,490,"Vertrag zwischen der Schweizerischen Eidgenossenschaft und der Bundesrepublik Deutschland über den Autobahnzusammenschluss im Raum Basel und Weil am Rhein","D:/Fedlex2/de/2014/489.docx","2014-02-18","18. Februar 2014",6,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,597,600,"Verordnung über die Ursprungsregeln für Zollpräferenzen zugunsten der Entwicklungsländer (Ursprungsregelnverordnung, VUZPE)","D:/Fedlex2/de/2014/597.docx","2014-03-11","11. März 2014",9,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,599,600,"Regionales Übereinkommen über Pan-Europa-Mittelmeer-Präferenzursprungsregeln","D:/Fedlex2/de/2014/599.docx","2014-03-11","11. März 2014",9,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,717,722,"Bundespersonalverordnung (BPV)","D:/Fedlex2/de/2014/717.docx","2014-03-25","25. März 2014",11,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,719,722,"Verordnung des EDI über die Kennzeichnung und Anpreisung von Lebensmitteln (LKV)","D:/Fedlex2/de/2014/719.docx","2014-03-25","25. März 2014",11,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,863,864,"Verordnung über landwirtschaftliche Begriffe und die Anerkennung von Betriebsformen (Landwirtschaftliche Begriffsverordnung, LBV)","D:/Fedlex2/de/2014/863.docx","2014-04-08","8. April 2014",13,"Amtliche Sammlung des Bundesrechts");
            addEntry(2014,949,952,"Verordnung über die Familienzulagen in der Landwirtschaft (FLV)","D:/Fedlex2/de/2014/949.docx","2014-04-23","23. April 2014",15,"Amtliche Sammlung des Bundesrechts");
            // Last German row. The German years run from 1999 to 2014, while yearOffsets and
            // counts extend to 2018.
            addEntry(2014,951,952,"Verordnung über die Koordination der Kontrollen auf Landwirtschaftsbetrieben (VKKL)","D:/Fedlex2/de/2014/951.docx","2014-04-23","23. April 2014",15,"Amtliche Sammlung des Bundesrechts");

            // Leaving the block here keeps the French and Italian rows out of a German run.
            break;
            }

            // French rows use the same argument layout as the German ones, with French
            // identifiers, subtitles and collection names.
            case 1:{
            // Fill the table in French
            addEntry(1999,2680,2680,"Errata Arrêté fédéral relatif à une mise à jour de la Constitution fédérale","D:/Fedlex2/fr/1999/2680.docx","1999-11-02","2 novembre 1999",43,"Recueil officiel des lois fédérales");
            // If the list held only French rows, adding 2858 finds the 2680 record above, whose
            // position equals its start, and moves it to 2679.
            addEntry(1999,2858,2858,"Errata","D:/Fedlex2/fr/1999/2858.docx","1999-11-23","23 novembre 1999",46,"Recueil officiel des lois fédérales");
            addEntry(2000,1292,1292,"Errata Ordonnance sur les contributions d'estivage (OCest)","D:/Fedlex2/fr/2000/1292.docx","2000-05-23","23 mai 2000",20,"Recueil officiel des lois fédérales");
            // 186 follows 1292, and no French 2000 row above has a position at or below 186, so
            // this row shortens nothing.
            addEntry(2000,186,186,"Errata Ordonnance du 23 novembre 1994 sur l'infrastructure aéronautique (OSIA)","D:/Fedlex2/fr/2000/186.docx","2000-01-25","25 janvier 2000",3,"Recueil officiel des lois fédérales");
            addEntry(2000,701,702,"Errata Règlement sur l'assurance vieillesse et survivants","D:/Fedlex2/fr/2000/701.docx","2000-03-21","21 mars 2000",11,"Recueil officiel des lois fédérales");
            addEntry(2001,1497,1497,"Errata","D:/Fedlex2/fr/2001/1497.docx","2001-06-12","12 juin 2001",23,"Recueil officiel des lois fédérales");
            addEntry(2001,2609,2610,"Errata  (ORE I) Modification du 28 octobre 1997 ","D:/Fedlex2/fr/2001/2609.docx","2001-11-06","6 novembre 2001",44,"Recueil officiel des lois fédérales");
            addEntry(2001,3038,3038,"Errata Ordonnance sur la navigation intérieure","D:/Fedlex2/fr/2001/3038.docx","2001-12-11","11 décembre 2001",49,"Recueil officiel des lois fédérales");
            addEntry(2001,3170,3172,"Errata Ordonnance sur les services de télécommunication (OST)","D:/Fedlex2/fr/2001/3170.docx","2001-12-18","18 décembre 2001",50,"Recueil officiel des lois fédérales");
            addEntry(2001,3595,3596,"Errata Ordonnance sur la protection des animaux (OPAn)","D:/Fedlex2/fr/2001/3595.docx","2001-12-28","28 décembre 2001",51,"Recueil officiel des lois fédérales");
            // 506 is added after the higher 2001 rows. None of them ends at or below 506, so it
            // shortens nothing.
            addEntry(2001,506,506,"Errata (RAVS) Modification du 18 octobre 2000 (RS 831.101; RO 2000 2824)","D:/Fedlex2/fr/2001/506.docx","2001-02-27","27 février 2001",8,"Recueil officiel des lois fédérales");
            addEntry(2002,1728,1728,"Errata Ordonnance sur les services de télécommunication (OST)","D:/Fedlex2/fr/2002/1728.docx","2002-07-09","9 juillet 2002",27,"Recueil officiel des lois fédérales");
            addEntry(2002,3146,3146,"Errata Code pénal suisse Code pénal militaire (Prescription de l’action pénale en général et  en cas d’infractions contre l’intégrité sexuelle des enfants)","D:/Fedlex2/fr/2002/3146.docx","2002-10-08","8 octobre 2002",40,"Recueil officiel des lois fédérales");
            addEntry(2002,359,360,"Errata","D:/Fedlex2/fr/2002/359.docx","2002-03-12","12 mars 2002",10,"Recueil officiel des lois fédérales");
            // Same five Rhine rows, 2374 to 2378, ending at 2379 as in the German and Italian
            // blocks, here with French identifiers.
            addEntry(2003,2374,2379,"Règlement de police pour la navigation du Rhin","D:/Fedlex2/fr/2003/2374.docx","2003-08-05","5 août 2003",30,"Recueil officiel des lois fédérales");
            addEntry(2003,2375,2379,"Règlement de police pour la navigation du Rhin","D:/Fedlex2/fr/2003/2375.docx","2003-08-05","5 août 2003",30,"Recueil officiel des lois fédérales");
            addEntry(2003,2376,2379,"Règlement de police pour la navigation du Rhin","D:/Fedlex2/fr/2003/2376.docx","2003-08-05","5 août 2003",30,"Recueil officiel des lois fédérales");
            addEntry(2003,2377,2379,"Règlement de visite des bateaux du Rhin","D:/Fedlex2/fr/2003/2377.docx","2003-08-05","5 août 2003",30,"Recueil officiel des lois fédérales");
            addEntry(2003,2378,2379,"Règlement de visite des bateaux du Rhin","D:/Fedlex2/fr/2003/2378.docx","2003-08-05","5 août 2003",30,"Recueil officiel des lois fédérales");
            addEntry(2003,3541,3542,"Errata Accord  entre la Confédération suisse d’une part, et la Communauté  européenne et ses Etats membres, d’autre part, sur la libre circulation des personnes (avec annexes, protocoles et acte final)","D:/Fedlex2/fr/2003/3541.docx","2003-10-07","7 octobre 2003",39,"Recueil officiel des lois fédérales");
            addEntry(2003,3991,3992,"Errata Ordonnance du 27 juin 1995 sur l’assurance-maladie (OAMal)","D:/Fedlex2/fr/2003/3991.docx","2003-11-11","11 novembre 2003",44,"Recueil officiel des lois fédérales");
            addEntry(2003,5511,5512,"Errata","D:/Fedlex2/fr/2003/5511.docx","2003-12-30","30 décembre 2003",51,"Recueil officiel des lois fédérales");
            addEntry(2003,860,860,"Errata","D:/Fedlex2/fr/2003/860.docx","2003-04-22","22 avril 2003",15,"Recueil officiel des lois fédérales");
            addEntry(2004,1359,1360,"Errata Loi fédérale du 11 avril 1889 sur la poursuite pour dettes et la faillite (LP)","D:/Fedlex2/fr/2004/1359.docx","2004-03-09","9 mars 2004",9,"Recueil officiel des lois fédérales");
            addEntry(2004,1795,1796,"Errata Ordonnance sur l’administration de l’armée (OAA)","D:/Fedlex2/fr/2004/1795.docx","2004-04-06","6 avril 2004",13,"Recueil officiel des lois fédérales");
            addEntry(2004,2611,2612,"Errata","D:/Fedlex2/fr/2004/2611.docx","2004-05-25","25 mai 2004",20,"Recueil officiel des lois fédérales");
            addEntry(2004,3189,3190,"Errata (Ordonnance sur le doctorat de l’EPFZ)","D:/Fedlex2/fr/2004/3189.docx","2004-06-29","29 juin 2004",25,"Recueil officiel des lois fédérales");
            addEntry(2004,3419,3420,"Errata","D:/Fedlex2/fr/2004/3419.docx","2004-07-13","13 juillet 2004",27,"Recueil officiel des lois fédérales");
            addEntry(2004,3855,3858,"Errata (OFP)","D:/Fedlex2/fr/2004/3855.docx","2004-08-17","17 août 2004",32,"Recueil officiel des lois fédérales");
            addEntry(2004,4243,4244,"Errata","D:/Fedlex2/fr/2004/4243.docx","2004-09-21","21 septembre 2004",37,"Recueil officiel des lois fédérales");
            addEntry(2004,4255,4260,"Errata (Ordonnance d’admission à l’EPFZ)","D:/Fedlex2/fr/2004/4255.docx","2004-09-28","28 septembre 2004",38,"Recueil officiel des lois fédérales");
            addEntry(2004,4257,4260,"Errata entre la Confédération suisse (ci-après la Suisse) et le Gouvernement de la Province du Manitoba (ci-après le Manitoba) sur la reconnaissance, l’exécution, l’établissement et la modification des obligations alimentaires","D:/Fedlex2/fr/2004/4257.docx","2004-09-28","28 septembre 2004",38,"Recueil officiel des lois fédérales");
            addEntry(2004,4313,4318,"Errata","D:/Fedlex2/fr/2004/4313.docx","2004-10-05","5 octobre 2004",39,"Recueil officiel des lois fédérales");
            addEntry(2004,4315,4318,"Errata Memorandum d’accord entre la Confédération suisse (ci-après la Suisse) et le Gouvernement de la Province du Saskatchewan (ci-après le Saskatchewan) sur la reconnaissance, l’exécution, l’établissement et la modification des obligations alimentaires","D:/Fedlex2/fr/2004/4315.docx","2004-10-05","5 octobre 2004",39,"Recueil officiel des lois fédérales");
            addEntry(2004,625,626,"Errata","D:/Fedlex2/fr/2004/625.docx","2004-01-27","27 janvier 2004",3,"Recueil officiel des lois fédérales");
            addEntry(2004,727,728,"Errata","D:/Fedlex2/fr/2004/727.docx","2004-02-03","3 février 2004",4,"Recueil officiel des lois fédérales");
            addEntry(2004,809,812,"Errata","D:/Fedlex2/fr/2004/809.docx","2004-02-10","10 février 2004",5,"Recueil officiel des lois fédérales");
            addEntry(2004,811,812,"Errata","D:/Fedlex2/fr/2004/811.docx","2004-02-10","10 février 2004",5,"Recueil officiel des lois fédérales");
            addEntry(2004,915,918,"Errata Code pénal suisse (Infractions contre l’intégrité sexuelle; interdiction de la possession  d’objets ou de représentations relevant de la pornographie dure)","D:/Fedlex2/fr/2004/915.docx","2004-02-17","17 février 2004",6,"Recueil officiel des lois fédérales");
            addEntry(2004,917,918,"Errata Ordonnance du DETEC sur les émoluments dans le domaine des télécommunications","D:/Fedlex2/fr/2004/917.docx","2004-02-17","17 février 2004",6,"Recueil officiel des lois fédérales");
            addEntry(2005,1165,1166,"Errata","D:/Fedlex2/fr/2005/1165.docx","2005-03-01","1er mars 2005",8,"Recueil officiel du droit fédéral");
            addEntry(2005,1935,1936,"Errata","D:/Fedlex2/fr/2005/1935.docx","2005-05-03","3 mai 2005",17,"Recueil officiel du droit fédéral");
            addEntry(2005,2477,2478,"Errata Loi fédérale sur le droit international privé","D:/Fedlex2/fr/2005/2477.docx","2005-06-21","21 juin 2005",24,"Recueil officiel du droit fédéral");
            // The same 2558 to 2570 range as the German and Italian rows, with a French identifier
            // that lacks the correction prefix.
            addEntry(2005,2558,2570,"Loi fédérale concernant l’accord avec la Communauté européenne relatif à la fiscalité de l’épargne (Loi sur la fiscalité de l’épargne, LFisE)","D:/Fedlex2/fr/2005/2558.docx","2005-06-28","28 juin 2005",25,"Recueil officiel du droit fédéral");
            addEntry(2005,2911,2912,"Errata Ordonnance sur l’indication des prix (OIP) Modification du 14 décembre 1987 (RS 942.211; RO 1988 241)","D:/Fedlex2/fr/2005/2911.docx","2005-07-12","12 juillet 2005",27,"Recueil officiel du droit fédéral");
            addEntry(2005,709,710,"Errata Ordonnance concernant l’élimination des sous-produits animaux (OESPA)","D:/Fedlex2/fr/2005/709.docx","2005-02-01","1er février 2005",4,"Recueil officiel des lois fédérales");
            addEntry(2006,1789,1790,"Errata Ordonnance sur la protection contre le bruit (OPB)","D:/Fedlex2/fr/2006/1789.docx","2006-05-09","9 mai 2006",18,"Recueil officiel du droit fédéral");
            addEntry(2006,4211,4212,"Errata Loi fédérale sur le contrat d’assurance","D:/Fedlex2/fr/2006/4211.docx","2006-10-24","24 octobre 2006",42,"Recueil officiel du droit fédéral");
            addEntry(2007,1069,1074,"Errata Ordonnance sur la carte d’assuré pour l’assurance obligatoire des soins (OCA)","D:/Fedlex2/fr/2007/1069.docx","2007-03-27","27 mars 2007",13,"Recueil officiel du droit fédéral");
            addEntry(2007,1071,1074,"Errata Ordonnance sur l’Assurance suisse contre les risques à l’exportation (OASRE)","D:/Fedlex2/fr/2007/1071.docx","2007-03-27","27 mars 2007",13,"Recueil officiel du droit fédéral");
            addEntry(2007,1073,1074,"Errata Ordonnance sur les fonds propres et la répartition des risques des banques et des négociants en valeurs mobilières (Ordonnance sur les fonds propres, OFR)","D:/Fedlex2/fr/2007/1073.docx","2007-03-27","27 mars 2007",13,"Recueil officiel du droit fédéral");
            addEntry(2007,1933,1934,"Errata Ordonnance générale sur l’importation de produits agricoles (Ordonnance sur les importations agricoles, OIAgr)","D:/Fedlex2/fr/2007/1933.docx","2007-05-01","1er mai 2007",18,"Recueil officiel du droit fédéral");
            addEntry(2007,2869,2870,"Errata Loi fédérale sur la libre circulation des avocats (Loi sur les avocats, LLCA)","D:/Fedlex2/fr/2007/2869.docx","2007-06-19","19 juin 2007",25,"Recueil officiel du droit fédéral");
            addEntry(2007,3351,3352,"Errata Loi fédérale sur les placements collectifs de capitaux (Loi sur les placements collectifs, LPCC)","D:/Fedlex2/fr/2007/3351.docx","2007-07-03","3 juillet 2007",27,"Recueil officiel du droit fédéral");
            addEntry(2007,385,386,"Errata Loi fédérale sur l’assurance-maladie (LAMal) (Tarif des soins)","D:/Fedlex2/fr/2007/385.docx","2007-02-13","13 février 2007",7,"Recueil officiel du droit fédéral");
            addEntry(2007,4289,4290,"Errata Ordonnance sur la radio et la télévision (ORTV)","D:/Fedlex2/fr/2007/4289.docx","2007-09-04","4 septembre 2007",36,"Recueil officiel du droit fédéral");
            addEntry(2007,4419,4420,"Errata Ordonnance sur l’agrément et la surveillance des réviseurs (Ordonnance sur la surveillance de la révision, OSRev)","D:/Fedlex2/fr/2007/4419.docx","2007-09-18","18 septembre 2007",38,"Recueil officiel du droit fédéral");
            addEntry(2008,3931,3934,"Erratum Ordonnance sur la viticulture et l’importation de vin (Ordonnance sur le vin)","D:/Fedlex2/fr/2008/3931.docx","2008-08-19","19 août 2008",33,"Recueil officiel du droit fédéral");
            addEntry(2008,4075,4076,"Erratum Ordonnance sur le personnel préposé à l’entretien des aéronefs (OPEA)","D:/Fedlex2/fr/2008/4075.docx","2008-09-02","2 septembre 2008",35,"Recueil officiel du droit fédéral");
            // This row ends at 424, while the German row with the same start ends at 426.
            addEntry(2008,423,424,"Erratum Ordonnance sur les prestations de la Confédération dans le domaine de l’exécution des peines et des mesures (OPPM)","D:/Fedlex2/fr/2008/423.docx","2008-02-12","12 février 2008",6,"Recueil officiel du droit fédéral");
            addEntry(2008,4739,4740,"Erratum Ordonnance du DETEC concernant les licences du personnel du service de la navigation aérienne (OLPS)","D:/Fedlex2/fr/2008/4739.docx","2008-10-21","21 octobre 2008",42,"Recueil officiel du droit fédéral");
            addEntry(2008,5909,5910,"Erratum Convention sur la protection des enfants et la coopération en matière d’adoption internationale","D:/Fedlex2/fr/2008/5909.docx","2008-12-09","9 décembre 2008",49,"Recueil officiel du droit fédéral");
            addEntry(2009,1061,1066,"Erratum Ordonnance concernant la gestion de l’immobilier et la logistique de la Confédération (OILC)","D:/Fedlex2/fr/2009/1061.docx","2009-03-17","17 mars 2009",11,"Recueil officiel du droit fédéral");
            addEntry(2009,1135,1136,"Erratum Ordonnance sur la protection contre les substances et les préparations dangereuses (Ordonnance sur les produits chimiques, OChim)","D:/Fedlex2/fr/2009/1135.docx","2009-03-24","24 mars 2009",12,"Recueil officiel du droit fédéral");
            addEntry(2009,1263,1264,"Erratum Loi fédérale sur l’aide aux victimes d’infractions (Loi sur l’aide aux victimes, LAVI)","D:/Fedlex2/fr/2009/1263.docx","2009-03-31","31 mars 2009",13,"Recueil officiel du droit fédéral");
            addEntry(2009,1267,1268,"Erratum Loi fédérale sur les bourses et le commerce des valeurs mobilières (Loi sur les bourses, LBVM)","D:/Fedlex2/fr/2009/1267.docx","2009-03-31","31 mars 2009",13,"Recueil officiel du droit fédéral");
            addEntry(2009,1747,1748,"Erratum Ordonnance relative à la loi fédérale sur les privilèges, les immunités et les facilités, ainsi que sur les aides financières accordés par la Suisse en tant qu’Etat hôte (Ordonnance sur l’Etat hôte, OLEH)","D:/Fedlex2/fr/2009/1747.docx","2009-05-05","5 mai 2009",18,"Recueil officiel du droit fédéral");
            addEntry(2009,3078,3084,"Arrêté fédéral portant mise en œuvre des conventions sur l’enlèvement international d’enfants et portant approbation et mise en œuvre des Conventions de La Haye sur la protection des enfants et des adultes Loi fédérale sur l’enlèvement international d’enfants et les Conventions de La Haye sur la protection des enfants et des adultes (LF-EEA)","D:/Fedlex2/fr/2009/3078.docx","2009-06-23","23 juin 2009",25,"Recueil officiel du droit fédéral");
            addEntry(2009,3543,3544,"Erratum Ordonnance de l’OVF concernant la vaccination contre la fièvre catarrhale du mouton en 2009","D:/Fedlex2/fr/2009/3543.docx","2009-07-14","14 juillet 2009",28,"Recueil officiel du droit fédéral");
            addEntry(2009,5021,5022,"Errata Loi fédérale sur la partie générale du droit des assurances sociales (LPGA)","D:/Fedlex2/fr/2009/5021.docx","2009-09-29","29 septembre 2009",39,"Recueil officiel du droit fédéral");
            addEntry(2009,5321,5322,"Erratum Convention entre les Etats parties au Traité de l’Atlantique Nord et les autres Etats participant au Partenariat pour la paix sur le statut de leurs Forces (SOFA du PPP)","D:/Fedlex2/fr/2009/5321.docx","2009-10-27","27 octobre 2009",43,"Recueil officiel du droit fédéral");
            addEntry(2009,561,562,"Erratum Ordonnance sur la protection des animaux (OPAn)","D:/Fedlex2/fr/2009/561.docx","2009-02-03","3 février 2009",5,"Recueil officiel du droit fédéral");
            // 7136 equals getOffset(2009), as in the German row for the same start.
            addEntry(2009,7129,7136,"Erratum  Loi fédérale régissant la taxe sur la valeur ajoutée (Loi sur la TVA, LTVA)","D:/Fedlex2/fr/2009/7129.docx","2009-12-30","30 décembre 2009",52,"Recueil officiel du droit fédéral");
            addEntry(2009,723,724,"Erratum Ordonnance réglant l’admission des conducteurs au transport de personnes et de marchandises par route (Ordonnance réglant l’admission des chauffeurs, OACP)","D:/Fedlex2/fr/2009/723.docx","2009-02-17","17 février 2009",7,"Recueil officiel du droit fédéral");
            addEntry(2009,807,808,"Erratum Ordonnance du DFE sur les programmes éthologiques (Ordonnance sur les éthoprogrammes)","D:/Fedlex2/fr/2009/807.docx","2009-02-24","24 février 2009",8,"Recueil officiel du droit fédéral");
            addEntry(2009,855,856,"Erratum Ordonnance sur les finances de la Confédération (OFC)","D:/Fedlex2/fr/2009/855.docx","2009-03-03","3 mars 2009",9,"Recueil officiel du droit fédéral");
            addEntry(2010,1259,1260,"Erratum Ordonnance sur l’admission des transporteurs de voyageurs et de marchandises par route  (OTVM)","D:/Fedlex2/fr/2010/1259.docx","2010-03-30","30 mars 2010",12,"Recueil officiel du droit fédéral");
            // 1469 and 1473 end at 1474 here; the German rows for these starts end at 1476.
            addEntry(2010,1469,1474,"Erratum Loi fédérale régissant la taxe sur la valeur ajoutée (Loi sur la TVA, LTVA)","D:/Fedlex2/fr/2010/1469.docx","2010-04-13","13 avril 2010",14,"Recueil officiel du droit fédéral");
            addEntry(2010,1473,1474,"Erratum Ordonnance du DFF régissant l’exonération fiscale de livraisons de biens sur le territoire suisse en vue de l’exportation dans le trafic touristique","D:/Fedlex2/fr/2010/1473.docx","2010-04-13","13 avril 2010",14,"Recueil officiel du droit fédéral");
            addEntry(2010,1645,1646,"Erratum Ordonnance sur la terminologie agricole et la reconnaissance des formes d’exploitation (Ordonnance sur la terminologie agricole, OTerm)","D:/Fedlex2/fr/2010/1645.docx","2010-04-27","27 avril 2010",16,"Recueil officiel du droit fédéral");
            addEntry(2010,2201,2202,"Erratum Ordonnance du DFE sur les travaux dangereux pour les jeunes","D:/Fedlex2/fr/2010/2201.docx","2010-06-01","1er juin 2010",21,"Recueil officiel du droit fédéral");
            addEntry(2010,2305,2306,"Erratum Convention entre la Confédération suisse et la Roumanie en vue d’éviter les doubles impositions en matière d’impôts sur le revenu et sur la fortune","D:/Fedlex2/fr/2010/2305.docx","2010-06-08","8 juin 2010",22,"Recueil officiel du droit fédéral");
            addEntry(2010,2943,2944,"Errata Loi fédérale sur l’assurance militaire (LAM)","D:/Fedlex2/fr/2010/2943.docx","2010-06-29","29 juin 2010",25,"Recueil officiel du droit fédéral");
            addEntry(2010,3619,3620,"Erratum Ordonnance sur la compatibilité électromagnétique (OCEM)","D:/Fedlex2/fr/2010/3619.docx","2010-08-24","24 août 2010",33,"Recueil officiel du droit fédéral");
            addEntry(2010,4011,4012,"Erratum Ordonnance sur les installations à câbles transportant des personnes (Ordonnance sur les installations à câbles, OICa)","D:/Fedlex2/fr/2010/4011.docx","2010-09-14","14 septembre 2010",36,"Recueil officiel du droit fédéral");
            addEntry(2010,4089,4090,"Erratum Ordonnance sur la promotion régionale de la qualité et de la mise en réseau des surfaces de compensation écologique dans l’agriculture (Ordonnance sur la qualité écologique, OQE)","D:/Fedlex2/fr/2010/4089.docx","2010-09-21","21 septembre 2010",37,"Recueil officiel du droit fédéral");
            addEntry(2010,5375,5376,"Erratum Ordonnance de l’Institut suisse des produits thérapeutiques sur les stupéfiants et les substances psychotropes (Ordonnance de Swissmedic sur les stupéfiants, OStup-Swissmedic)","D:/Fedlex2/fr/2010/5375.docx","2010-11-23","23 novembre 2010",46,"Recueil officiel du droit fédéral");
            addEntry(2010,5753,5754,"Erratum Convention européenne d’extradition","D:/Fedlex2/fr/2010/5753.docx","2010-12-07","7 décembre 2010",48,"Recueil officiel du droit fédéral");
            // 6415 and 6417 end at 6418, which is getOffset(2010), as in the German rows.
            addEntry(2010,6415,6418,"Erratum Ordonnance sur le registre des accidents de la route (ORAR)","D:/Fedlex2/fr/2010/6415.docx","2010-12-28","28 décembre 2010",51,"Recueil officiel du droit fédéral");
            addEntry(2010,6417,6418,"Erratum Ordonnance sur les paiements directs versés dans l’agriculture (Ordonnance sur les paiements directs, OPD)","D:/Fedlex2/fr/2010/6417.docx","2010-12-28","28 décembre 2010",51,"Recueil officiel du droit fédéral");
            addEntry(2011,1769,1770,"Erratum Ordonnance sur les paiements directs versés dans l’agriculture (Ordonnance sur les paiements directs, OPD)","D:/Fedlex2/fr/2011/1769.docx","2011-05-10","10 mai 2011",19,"Recueil officiel du droit fédéral");
            addEntry(2011,1935,1938,"Erratum Ordonnance de l’EPFZ concernant l’admission à l’Ecole polytechnique fédérale de Zurich (Ordonnance d’admission à l’EPFZ)","D:/Fedlex2/fr/2011/1935.docx","2011-05-17","17 mai 2011",20,"Recueil officiel du droit fédéral");
            addEntry(2011,1937,1938,"Erratum Ordonnance réglant l’admission des personnes et des véhicules à la circulation routière (Ordonnance réglant l’admission à la circulation routière, OAC)","D:/Fedlex2/fr/2011/1937.docx","2011-05-17","17 mai 2011",20,"Recueil officiel du droit fédéral");
            addEntry(2011,2351,2352,"Erratum Ordonnance de l’OFFT sur la formation professionnelle initiale d’employée/employé en intendance avec attestation fédérale de formation professionnelle","D:/Fedlex2/fr/2011/2351.docx","2011-06-08","8 juin 2011",23,"Recueil officiel du droit fédéral");
            addEntry(2011,2423,2424,"Erratum Loi fédérale régissant la taxe sur la valeur ajoutée (Loi sur la TVA, LTVA)","D:/Fedlex2/fr/2011/2423.docx","2011-06-15","15 juin 2011",24,"Recueil officiel du droit fédéral");
            addEntry(2011,3149,3150,"Erratum Ordonnance sur les conseils en brevets (OCBr)","D:/Fedlex2/fr/2011/3149.docx","2011-06-28","28 juin 2011",26,"Recueil officiel du droit fédéral");
            addEntry(2011,3315,3316,"Erratum Ordonnance concernant l’élimination des sous-produits animaux (OESPA)","D:/Fedlex2/fr/2011/3315.docx","2011-07-12","12 juillet 2011",28,"Recueil officiel du droit fédéral");
            addEntry(2011,343,344,"Erratum Ordonnance sur l’indemnisation du trafic régional de voyageurs (OITRV)","D:/Fedlex2/fr/2011/343.docx","2011-01-25","25 janvier 2011",4,"Recueil officiel du droit fédéral");
            addEntry(2011,3783,3784,"Erratum Convention de Vienne sur le droit des traités","D:/Fedlex2/fr/2011/3783.docx","2011-08-16","16 août 2011",33,"Recueil officiel du droit fédéral");
            addEntry(2011,4381,4382,"Erratum Ordonnance sur l’adoption (OAdo)","D:/Fedlex2/fr/2011/4381.docx","2011-09-20","20 septembre 2011",38,"Recueil officiel du droit fédéral");
            // This row ends at 6072, where the German row with the same start ends at 6076.
            addEntry(2011,6071,6072,"Erratum Ordonnance sur les taxes et les indemnités pour l’examen suisse de maturité et les examens complémentaires","D:/Fedlex2/fr/2011/6071.docx","2011-12-13","13 décembre 2011",50,"Recueil officiel du droit fédéral");
            addEntry(2011,633,634,"Erratum Règlement sur l’organisation du Tribunal pénal fédéral (Règlement sur l’organisation du TPF, ROTPF)","D:/Fedlex2/fr/2011/633.docx","2011-02-15","15 février 2011",7,"Recueil officiel du droit fédéral");
            // The French 6545 row ends at 6548, two short of the German 6550.
            addEntry(2011,6545,6548,"Errata Ordonnance régissant la taxe sur la valeur ajoutée (OTVA)","D:/Fedlex2/fr/2011/6545.docx","2011-12-28","28 décembre 2011",52,"Recueil officiel du droit fédéral");
            addEntry(2012,1509,1510,"Errata Ordonnance sur la prévoyance professionnelle vieillesse, survivants et invalidité (OPP 2)","D:/Fedlex2/fr/2012/1509.docx","2012-03-27","27 mars 2012",13,"Recueil officiel du droit fédéral");
            addEntry(2012,2901,2902,"Erratum Accord du 21 juin 1999 entre la Confédération suisse d’une part, et la Communauté européenne et ses Etats membres, d’autre part, sur la libre circulation des personnes Décision no 1/2012 du Comité mixte du 31 mars 2012 remplaçant l’annexe II dudit accord sur la coordination des systèmes de sécurité sociale","D:/Fedlex2/fr/2012/2901.docx","2012-05-23","23 mai 2012",21,"Recueil officiel du droit fédéral");
            addEntry(2012,3409,3410,"Erratum Loi fédérale sur l’information des consommatrices et des consommateurs (LIC)","D:/Fedlex2/fr/2012/3409.docx","2012-06-12","12 juin 2012",24,"Recueil officiel du droit fédéral");
            addEntry(2012,3743,3744,"Erratum Loi fédérale sur les médicaments et les dispositifs médicaux (Loi sur les produits thérapeutiques, LPTh)","D:/Fedlex2/fr/2012/3743.docx","2012-07-03","3 juillet 2012",27,"Recueil officiel du droit fédéral");
            addEntry(2012,397,400,"Erratum Ordonnance sur les contrôles de sécurité relatifs aux personnes (OCSP)","D:/Fedlex2/fr/2012/397.docx","2012-01-10","10 janvier 2012",2,"Recueil officiel du droit fédéral");
            addEntry(2012,399,400,"Erratum Loi fédérale sur la poursuite pour dettes et la faillite (LP)","D:/Fedlex2/fr/2012/399.docx","2012-01-10","10 janvier 2012",2,"Recueil officiel du droit fédéral");
            addEntry(2012,4549,4550,"Erratum Loi fédérale sur l’harmonisation des impôts directs des cantons et des communes (LHID)","D:/Fedlex2/fr/2012/4549.docx","2012-08-28","28 août 2012",35,"Recueil officiel du droit fédéral");
            addEntry(2012,4617,4618,"Erratum Loi fédérale sur la fusion, la scission, la transformation et le transfert de patrimoine (Loi sur la fusion, LFus)","D:/Fedlex2/fr/2012/4617.docx","2012-09-11","11 septembre 2012",37,"Recueil officiel du droit fédéral");
            addEntry(2012,5411,5412,"Erratum Accord agricole du 7 août 2006 entre la Suisse et les Etats de la SACU","D:/Fedlex2/fr/2012/5411.docx","2012-10-09","9 octobre 2012",41,"Recueil officiel du droit fédéral");
            addEntry(2012,5521,5524,"Erratum Ordonnance relative à la loi fédérale sur la protection des données (OLPD)","D:/Fedlex2/fr/2012/5521.docx","2012-10-16","16 octobre 2012",42,"Recueil officiel du droit fédéral");
            addEntry(2012,5523,5524,"Erratum Ordonnance sur la géoinformation (OGéo)","D:/Fedlex2/fr/2012/5523.docx","2012-10-16","16 octobre 2012",42,"Recueil officiel du droit fédéral");
            addEntry(2012,5617,5618,"Erratum Ordonnance sur la déclaration concernant le bois et les produits en bois","D:/Fedlex2/fr/2012/5617.docx","2012-10-23","23 octobre 2012",43,"Recueil officiel du droit fédéral");
            // 5901 ends at 5902 here, and in the Italian list 5897 and 5899 share that 5902 end.
            addEntry(2012,5901,5902,"Erratum Convention contre la torture et autres peines ou traitements cruels, inhumains ou dégradants","D:/Fedlex2/fr/2012/5901.docx","2012-11-06","6 novembre 2012",45,"Recueil officiel du droit fédéral");
            addEntry(2012,6659,6662,"Erratum Ordonnance sur la protection contre les substances et les préparations dangereuses (Ordonnance sur les produits chimiques, OChim)","D:/Fedlex2/fr/2012/6659.docx","2012-12-04","4 décembre 2012",49,"Recueil officiel du droit fédéral");
            addEntry(2012,6667,6668,"Erratum Convention entre la Confédération suisse et la République du Tadjikistan en vue d’éviter les doubles impositions en matière d’impôts sur le revenu et sur la fortune","D:/Fedlex2/fr/2012/6667.docx","2012-12-04","4 décembre 2012",49,"Recueil officiel du droit fédéral");
            addEntry(2012,939,940,"Erratum Accord du 21 juin 1999 entre la Confédération suisse et la Communauté européenne sur le transport aérien Décision no 2/2011 du Comité mixte Communauté/Suisse des transports aériens remplaçant l’annexe de l’Accord","D:/Fedlex2/fr/2012/939.docx","2012-03-06","6 mars 2012",10,"Recueil officiel du droit fédéral");
            addEntry(2013,2671,2674,"Ordonnance sur la construction et l’exploitation des chemins de fer (Ordonnance sur les chemins de fer, OCF)","D:/Fedlex2/fr/2013/2671.docx","2013-08-20","20 août 2013",32,"Recueil officiel du droit fédéral");
            addEntry(2013,2673,2674,"Ordonnance sur la protection contre les substances et les préparations dangereuses (Ordonnance sur les produits chimiques, OChim)","D:/Fedlex2/fr/2013/2673.docx","2013-08-20","20 août 2013",32,"Recueil officiel du droit fédéral");
            addEntry(2013,2731,2732,"Ordonnance du DFI sur l’eau potable, l’eau de source et l’eau minérale","D:/Fedlex2/fr/2013/2731.docx","2013-08-27","27 août 2013",33,"Recueil officiel du droit fédéral");
            addEntry(2013,287,288,"Erratum Convention entre la Confédération Suisse et le République de Singapour en vue d’éviter les doubles impositions en matière d’impôt sur le revenu","D:/Fedlex2/fr/2013/287.docx","2013-01-22","22 janvier 2013",2,"Recueil officiel du droit fédéral");
            // 3323 ends at 3324 here, while the German row ends at 3326.
            addEntry(2013,3323,3324,"Loi fédérale sur l’aviation (LA)","D:/Fedlex2/fr/2013/3323.docx","2013-10-15","15 octobre 2013",40,"Recueil officiel du droit fédéral");
            addEntry(2013,381,382,"Erratum Ordonnance sur les frais et indemnités en procédure administrative","D:/Fedlex2/fr/2013/381.docx","2013-01-29","29 janvier 2013",3,"Recueil officiel du droit fédéral");
            addEntry(2013,4107,4108,"Erratum Protocole entre le Conseil fédéral suisse et le Gouvernement de la République de Slovénie modifiant la Convention du 12 juin 1996 entre le Conseil fédéral suisse et le Gouvernement de la République de Slovénie en vue d’éviter les doubles impositions en matière d’impôts sur le revenu et sur la fortune","D:/Fedlex2/fr/2013/4107.docx","2013-11-27","27 novembre 2013",46,"Recueil officiel du droit fédéral");
            addEntry(2013,429,432,"Erratum Accord entre la Confédération suisse et la République d’Autriche concernant la coopération en matière de fiscalité et de marchés financiers","D:/Fedlex2/fr/2013/429.docx","2013-02-05","5 février 2013",4,"Recueil officiel du droit fédéral");
            addEntry(2013,431,432,"Erratum Accord entre la Confédération suisse et la République de Turquie en vue d’éviter les doubles impositions en matière d’impôts sur le revenu","D:/Fedlex2/fr/2013/431.docx","2013-02-05","5 février 2013",4,"Recueil officiel du droit fédéral");
            addEntry(2013,4545,4548,"Ordonnance sur les améliorations structurelles dans l’agriculture (Ordonnance sur les améliorations structurelles, OAS)","D:/Fedlex2/fr/2013/4545.docx","2013-12-10","10 décembre 2013",48,"Recueil officiel du droit fédéral");
            addEntry(2013,4547,4548,"Ordonnance sur les épizooties (OFE)","D:/Fedlex2/fr/2013/4547.docx","2013-12-10","10 décembre 2013",48,"Recueil officiel du droit fédéral");
            addEntry(2013,545,546,"Erratum Convention entre la Confédération suisse et la République de Singapour en vue d’éviter les doubles impositions en matière d’impôt sur le revenu","D:/Fedlex2/fr/2013/545.docx","2013-02-12","12 février 2013",5,"Recueil officiel du droit fédéral");
            addEntry(2013,5577,5578,"Loi fédérale sur la circulation routière (LCR)","D:/Fedlex2/fr/2013/5577.docx","2013-12-27","27 décembre 2013",50,"Recueil officiel du droit fédéral");
            addEntry(2013,807,810,"Code de procédure pénale suisse (Code de procédure pénale, CPP)","D:/Fedlex2/fr/2013/807.docx","2013-03-12","12 mars 2013",9,"Recueil officiel du droit fédéral");
            addEntry(2013,809,810,"Loi fédérale sur l’assurance-chômage obligatoire et l’indemnité en cas d’insolvabilité (Loi sur l’assurance-chômage, LACI)","D:/Fedlex2/fr/2013/809.docx","2013-03-12","12 mars 2013",9,"Recueil officiel du droit fédéral");
            addEntry(2013,977,978,"Convention du 20 mai 1987 relative à un régime de transit commun Décision no 4/2012 de la Commission mixte UE/AELE portant modification de l’appendice III de la Convention","D:/Fedlex2/fr/2013/977.docx","2013-04-04","4 avril 2013",12,"Recueil officiel du droit fédéral");
            addEntry(2014,1323,1324,"Ordonnance sur l’énergie (OEne)","D:/Fedlex2/fr/2014/1323.docx","2014-06-03","3 juin 2014",21,"Recueil officiel du droit fédéral");
            addEntry(2014,159,160,"Ordonnance sur la surveillance des entreprises d’assurance privées (Ordonnance sur la surveillance, OS)","D:/Fedlex2/fr/2014/159.docx","2014-01-14","14 janvier 2014",1,"Recueil officiel du droit fédéral");
            // Rows 241, 243 and 245 share 246 here; the German rows for these starts end at 250.
            addEntry(2014,241,246,"Ordonnance sur l’organisation du Conseil fédéral (Org CF)","D:/Fedlex2/fr/2014/241.docx","2014-01-21","21 janvier 2014",2,"Recueil officiel du droit fédéral");
            addEntry(2014,243,246,"Code de procédure pénale suisse (Code de procédure pénale, CPP)","D:/Fedlex2/fr/2014/243.docx","2014-01-21","21 janvier 2014",2,"Recueil officiel du droit fédéral");
            addEntry(2014,245,246,"Ordonnance du DETEC sur l’admission à la conduite de véhicules moteurs des chemins de fer (OCVM)","D:/Fedlex2/fr/2014/245.docx","2014-01-21","21 janvier 2014",2,"Recueil officiel du droit fédéral");
            addEntry(2014,403,404,"Ordonnance sur la protection de l’air (OPair)","D:/Fedlex2/fr/2014/403.docx","2014-02-04","4 février 2014",4,"Recueil officiel du droit fédéral");
            addEntry(2014,863,864,"Ordonnance sur la terminologie agricole et la reconnaissance des formes d’exploitation (Ordonnance sur la terminologie agricole, OTerm)","D:/Fedlex2/fr/2014/863.docx","2014-04-08","8 avril 2014",13,"Recueil officiel du droit fédéral");
            addEntry(2014,949,952,"Règlement sur les allocations familiales dans l’agriculture (RFA)","D:/Fedlex2/fr/2014/949.docx","2014-04-23","23 avril 2014",15,"Recueil officiel du droit fédéral");
            // Last French row, for 2014 like the German list; break then skips the Italian default
            // block.
            addEntry(2014,951,952,"Ordonnance sur la coordination des contrôles dans les exploitations agricoles (OCCEA)","D:/Fedlex2/fr/2014/951.docx","2014-04-23","23 avril 2014",15,"Recueil officiel du droit fédéral");
            // Without this break, the French run would fall into the Italian rows below.
            break;
            }

            // The default branch handles every i other than 0 and 1, including negative values.
            default: {
                // Fill the table in Italian
                addEntry(1999,1726,1726,"Correzione","D:/Fedlex2/it/1999/1726.docx","1999-06-29","29 giugno 1999",25,"Raccolta ufficiale delle leggi federali");
                // Same start 2694 and end 2702 as the German row, with an Italian identifier.
                addEntry(1999,2694,2702,"Correzione Ordinanza sull'organizzazione del Politecnico federale di Zurigo","D:/Fedlex2/it/1999/2694.docx","1999-11-09","9 novembre 1999",44,"Raccolta ufficiale delle leggi federali");
                addEntry(1999,2858,2858,"Correzione","D:/Fedlex2/it/1999/2858.docx","1999-11-23","23 novembre 1999",46,"Raccolta ufficiale delle leggi federali");
                addEntry(1999,3460,3460,"Correzione","D:/Fedlex2/it/1999/3460.docx","1999-12-21","21 dicembre 1999",50,"Raccolta ufficiale delle leggi federali");
                addEntry(2001,1663,1664,"Correzione","D:/Fedlex2/it/2001/1663.docx","2001-07-10","10 luglio 2001",27,"Raccolta ufficiale delle leggi federali");
                addEntry(2002,3146,3146,"Correzione Codice penale svizzero Codice penale militare (Prescrizione dell’azione penale in generale e in caso di reati sessuali commessi su fanciulli)","D:/Fedlex2/it/2002/3146.docx","2002-10-08","8 ottobre 2002",40,"Raccolta ufficiale delle leggi federali");
                addEntry(2002,3332,3332,"Correzione","D:/Fedlex2/it/2002/3332.docx","2002-10-22","22 ottobre 2002",42,"Raccolta ufficiale delle leggi federali");
                addEntry(2002,376,376,"Correzione Ordinanza concernente le misure contro il gruppo «Al-Qaïda»  e organizzazioni associate","D:/Fedlex2/it/2002/376.docx","2002-03-19","19 marzo 2002",11,"Raccolta ufficiale delle leggi federali");
                addEntry(2003,1948,1948,"Correzione (Ordinanza sulla navigazione interna, ONI)","D:/Fedlex2/it/2003/1948.docx","2003-07-08","8 luglio 2003",26,"Raccolta ufficiale delle leggi federali");
                // The Rhine rows 2374 to 2378 again share 2379 and issue 30, matching the other
                // two languages.
                addEntry(2003,2374,2379,"Regolamento di polizia per la navigazione sul Reno","D:/Fedlex2/it/2003/2374.docx","2003-08-05","5 agosto 2003",30,"Raccolta ufficiale delle leggi federali");
                addEntry(2003,2375,2379,"Regolamento di polizia per la navigazione sul Reno","D:/Fedlex2/it/2003/2375.docx","2003-08-05","5 agosto 2003",30,"Raccolta ufficiale delle leggi federali");
                addEntry(2003,2376,2379,"Regolamento di polizia per la navigazione sul Reno","D:/Fedlex2/it/2003/2376.docx","2003-08-05","5 agosto 2003",30,"Raccolta ufficiale delle leggi federali");
                addEntry(2003,2377,2379,"Regolamento per l’ispezione dei battelli del Reno","D:/Fedlex2/it/2003/2377.docx","2003-08-05","5 agosto 2003",30,"Raccolta ufficiale delle leggi federali");
                addEntry(2003,2378,2379,"Regolamento per l’ispezione dei battelli del Reno","D:/Fedlex2/it/2003/2378.docx","2003-08-05","5 agosto 2003",30,"Raccolta ufficiale delle leggi federali");
                addEntry(2003,3541,3542,"Correzione Accordo  tra la Confederazione Svizzera, da una parte, e la Comunità europea ed i suoi Stati membri, dall’altra, sulla libera circolazione delle persone (con allegati, protocolli e atto finale)","D:/Fedlex2/it/2003/3541.docx","2003-10-07","7 ottobre 2003",39,"Raccolta ufficiale delle leggi federali");
                addEntry(2003,374,374,"Correzione (OAMin)","D:/Fedlex2/it/2003/374.docx","2003-02-25","25 febbraio 2003",7,"Raccolta ufficiale delle leggi federali");
                addEntry(2003,5511,5512,"Correzione","D:/Fedlex2/it/2003/5511.docx","2003-12-30","30 dicembre 2003",51,"Raccolta ufficiale delle leggi federali");
                addEntry(2003,860,860,"Correzione","D:/Fedlex2/it/2003/860.docx","2003-04-22","22 aprile 2003",15,"Raccolta ufficiale delle leggi federali");
                addEntry(2004,1567,1568,"Correzione Emendamento al Protocollo di Montreal sulle sostanze che impoveriscono lo strato di ozono","D:/Fedlex2/it/2004/1567.docx","2004-03-23","23 marzo 2004",11,"Raccolta ufficiale delle leggi federali");
                addEntry(2004,1631,1632,"Correzione Ordinanza del 20 novembre 1959 sull’assicurazione dei veicoli (OAV)","D:/Fedlex2/it/2004/1631.docx","2004-03-30","30 marzo 2004",12,"Raccolta ufficiale delle leggi federali");
                addEntry(2004,2145,2148,"Correzione Ordinanza concernente gli impianti elettrici a bassa tensione (Ordinanza sugli impianti a bassa tensione, OIBT)","D:/Fedlex2/it/2004/2145.docx","2004-04-27","27 aprile 2004",16,"Raccolta ufficiale delle leggi federali");
                addEntry(2004,2147,2148,"Correzione Ordinanza del DATEC sugli impianti elettrici a bassa tensione","D:/Fedlex2/it/2004/2147.docx","2004-04-27","27 aprile 2004",16,"Raccolta ufficiale delle leggi federali");
                addEntry(2004,2339,2340,"Correzione Ordinanza sulla riscossione di emolumenti nella legge sui cartelli (LCart - Ordinanza sugli emolumenti)","D:/Fedlex2/it/2004/2339.docx","2004-05-04","4 maggio 2004",17,"Raccolta ufficiale delle leggi federali");
                addEntry(2004,2609,2610,"Correzione","D:/Fedlex2/it/2004/2609.docx","2004-05-25","25 maggio 2004",20,"Raccolta ufficiale delle leggi federali");
                addEntry(2004,3417,3418,"Correzione","D:/Fedlex2/it/2004/3417.docx","2004-07-13","13 luglio 2004",27,"Raccolta ufficiale delle leggi federali");
                addEntry(2005,1821,1822,"Correzione","D:/Fedlex2/it/2005/1821.docx","2005-04-19","19 aprile 2005",15,"Raccolta ufficiale delle leggi federali");
                addEntry(2005,2203,2204,"Correzione Statuto del 16 ottobre 1945 dell’Organizzazione per l’Alimentazione e l’Agricoltura delle Nazioni Unite (FAO)","D:/Fedlex2/it/2005/2203.docx","2005-05-24","24 maggio 2005",20,"Raccolta ufficiale delle leggi federali");
                // 2558 ends at 2570 in all three language blocks.
                addEntry(2005,2558,2570,"Legge federale relativa all’Accordo con la Comunità europea sulla fiscalità del risparmio (Legge sulla fiscalità del risparmio, LFR)","D:/Fedlex2/it/2005/2558.docx","2005-06-28","28 giugno 2005",25,"Raccolta ufficiale delle leggi federali");
                addEntry(2005,4421,4424,"Correzione Ordinanza sull’energia (OEn)","D:/Fedlex2/it/2005/4421.docx","2005-08-30","30 agosto 2005",34,"Raccolta ufficiale delle leggi federali");
                addEntry(2005,4423,4424,"Correzione Ordinanza sul traffico di rifiuti (OTRif)","D:/Fedlex2/it/2005/4423.docx","2005-08-30","30 agosto 2005",34,"Raccolta ufficiale delle leggi federali");
                addEntry(2005,4479,4480,"Correzione Ordinanza concernente l’immissione sul mercato di prodotti fitosanitari (Ordinanza sui prodotti fitosanitari, OPF)","D:/Fedlex2/it/2005/4479.docx","2005-09-06","6 settembre 2005",35,"Raccolta ufficiale delle leggi federali");
                addEntry(2005,4953,4954,"Correzione Ordinanza sull’assicurazione per la vecchiaia e per i superstiti (OAVS)","D:/Fedlex2/it/2005/4953.docx","2005-11-08","8 novembre 2005",44,"Raccolta ufficiale delle leggi federali");
                addEntry(2005,5021,5022,"Correzione Ordinanza del DFI sulle prestazioni dell’assicurazione obbligatoria delle cure medico-sanitarie (Ordinanza sulle prestazioni, OPre)","D:/Fedlex2/it/2005/5021.docx","2005-11-15","15 novembre 2005",45,"Raccolta ufficiale delle leggi federali");
                addEntry(2005,5599,5600,"Correzione Ordinanza sullo stato civile (OSC)","D:/Fedlex2/it/2005/5599.docx","2005-12-13","13 dicembre 2005",49,"Raccolta ufficiale delle leggi federali");
                addEntry(2006,1263,1264,"Correzione Ordinanza sulla sicurezza e la protezione della salute dei lavoratori nei lavori di costruzione (Ordinanza sui lavori di costruzione, OLCostr)","D:/Fedlex2/it/2006/1263.docx","2006-04-18","18 aprile 2006",15,"Raccolta ufficiale delle leggi federali");
                addEntry(2006,1421,1422,"Correzione Accordo del 21 giugno 1994 tra il Governo della Confederazione Svizzera e il Governo della Repubblica federale di Germania sul riconoscimento reciproco delle equivalenze nel settore universitario (RS 0.414.991.361)","D:/Fedlex2/it/2006/1421.docx","2006-04-25","25 aprile 2006",16,"Raccolta ufficiale delle leggi federali");
                addEntry(2006,1665,1666,"Correzione Ordinanza concernente l’importazione di prodotti agricoli (Ordinanza sulle importazioni agricole, OIAgr)","D:/Fedlex2/it/2006/1665.docx","2006-05-02","2 maggio 2006",17,"Raccolta ufficiale delle leggi federali");
                addEntry(2006,2095,2096,"Correzione Legge federale sui diritti politici","D:/Fedlex2/it/2006/2095.docx","2006-05-30","30 maggio 2006",21,"Raccolta ufficiale delle leggi federali");
                addEntry(2006,2797,2798,"Correzione Protocollo N. 2 riguardante taluni prodotti agricoli trasformati","D:/Fedlex2/it/2006/2797.docx","2006-07-11","11 luglio 2006",27,"Raccolta ufficiale delle leggi federali");
                addEntry(2006,3243,3244,"Correzione Legge federale concernente l’imposta sul valore aggiunto (Legge sull’IVA, LIVA)","D:/Fedlex2/it/2006/3243.docx","2006-08-08","8 agosto 2006",31,"Raccolta ufficiale delle leggi federali");
                addEntry(2006,3299,3300,"Correzione Legge federale concernente la perequazione finanziaria e la compensazione degli oneri","D:/Fedlex2/it/2006/3299.docx","2006-08-15","15 agosto 2006",32,"Raccolta ufficiale delle leggi federali");
                addEntry(2006,3457,3458,"Correzione Ordinanza sulla protezione degli animali (OPAn)","D:/Fedlex2/it/2006/3457.docx","2006-08-29","29 agosto 2006",34,"Raccolta ufficiale delle leggi federali");
                addEntry(2006,4867,4868,"Correzione Ordinanza sull’Istituto universitario federale per la formazione professionale (Ordinanza IUFFP)","D:/Fedlex2/it/2006/4867.docx","2006-12-05","5 dicembre 2006",48,"Raccolta ufficiale delle leggi federali");
                addEntry(2006,733,734,"Correzione Ordinanza del DFI sulla caratterizzazione e la pubblicità delle derrate alimentari (OCDerr)","D:/Fedlex2/it/2006/733.docx","2006-02-21","21 febbraio 2006",7,"Raccolta ufficiale delle leggi federali");
                addEntry(2007,2269,2270,"Correzione Ordinanza concernente la macellazione e il controllo delle carni (OMCC)","D:/Fedlex2/it/2007/2269.docx","2007-05-22","22 maggio 2007",21,"Raccolta ufficiale delle leggi federali");
                // 33 ends at 34 with issue 1. No Italian 2007 row above has a position at or below
                // 33, so nothing is shortened.
                addEntry(2007,33,34,"Correzione Regolamento del Tribunale federale (RTF)","D:/Fedlex2/it/2007/33.docx","2007-01-03","3 gennaio 2007",1,"Raccolta ufficiale delle leggi federali");
                addEntry(2007,4379,4380,"Correzione Legge federale sulla radiotelevisione","D:/Fedlex2/it/2007/4379.docx","2007-09-11","11 settembre 2007",37,"Raccolta ufficiale delle leggi federali");
                addEntry(2007,4523,4524,"Correzione Codice penale (CP)","D:/Fedlex2/it/2007/4523.docx","2007-10-02","2 ottobre 2007",40,"Raccolta ufficiale delle leggi federali");
                addEntry(2007,6619,6620,"Correzione Ordinanza sull’ammissione alla circolazione","D:/Fedlex2/it/2007/6619.docx","2007-12-11","11 dicembre 2007",50,"Raccolta ufficiale delle leggi federali");
                // Subtitles for the first of a month use 1°. Only title carries the ISO form
                // 2008-04-01.
                addEntry(2008,1605,1606,"Correzione Ordinanza sull’infrastruttura aeronautica (OSIA)","D:/Fedlex2/it/2008/1605.docx","2008-04-01","1° aprile 2008",13,"Raccolta ufficiale delle leggi federali");
                addEntry(2008,1889,1890,"Correzione Legge federale concernente il fondo infrastrutturale per il traffico d’agglomerato, la rete delle strade nazionali, nonché le strade principali nelle regioni di montagna e nelle regioni periferiche (Legge sul fondo infrastrutturale, LFIT)","D:/Fedlex2/it/2008/1889.docx","2008-04-29","29 aprile 2008",17,"Raccolta ufficiale delle leggi federali");
                addEntry(2008,2111,2112,"Correzione Ordinanza tecnica sui rifiuti (OTR)","D:/Fedlex2/it/2008/2111.docx","2008-05-14","14 maggio 2008",19,"Raccolta ufficiale delle leggi federali");
                addEntry(2008,2419,2420,"Correzione Ordinanza sulla radiotelevisione (ORTV)","D:/Fedlex2/it/2008/2419.docx","2008-06-03","3 giugno 2008",22,"Raccolta ufficiale delle leggi federali");
                addEntry(2008,2959,2960,"Correzione Ordinanza del DFE sull’attestazione dell’origine non preferenziale delle merci (OAO-DFE)","D:/Fedlex2/it/2008/2959.docx","2008-07-01","1° luglio 2008",26,"Raccolta ufficiale delle leggi federali");
                addEntry(2008,3431,3432,"Correzione Ordinanza concernente modifiche del diritto federale in seguito al cambiamento di primato presso PUBLICA","D:/Fedlex2/it/2008/3431.docx","2008-07-15","15 luglio 2008",28,"Raccolta ufficiale delle leggi federali");
                addEntry(2008,4609,4610,"Correzione Ordinanza sull’indicazione dei prezzi (OIP)","D:/Fedlex2/it/2008/4609.docx","2008-10-07","7 ottobre 2008",40,"Raccolta ufficiale delle leggi federali");
                addEntry(2008,5909,5910,"Correzione Convenzione sulla protezione dei minori e sulla cooperazione in materia di adozione internazionale","D:/Fedlex2/it/2008/5909.docx","2008-12-09","9 dicembre 2008",49,"Raccolta ufficiale delle leggi federali");
                addEntry(2008,6257,6258,"Correzione Legge sulle borse (LBVM)","D:/Fedlex2/it/2008/6257.docx","2008-12-16","16 dicembre 2008",50,"Raccolta ufficiale delle leggi federali");
                addEntry(2008,757,758,"Correzione Legge federale sull’abilitazione e la sorveglianza dei revisori (Legge sui revisori, LSR)","D:/Fedlex2/it/2008/757.docx","2008-03-18","18 marzo 2008",11,"Raccolta ufficiale delle leggi federali");
                addEntry(2009,1135,1136,"Correzione Ordinanza sulla protezione contro le sostanze e i preparati pericolosi (Ordinanza sui prodotti chimici, OPChim)","D:/Fedlex2/it/2009/1135.docx","2009-03-24","24 marzo 2009",12,"Raccolta ufficiale delle leggi federali");
                addEntry(2009,1609,1610,"Correzione Ordinanza del DFI sugli standard minimi delle misure tecniche e organizzative per l’utilizzazione sistematica del numero d’assicurato AVS al di fuori dell’AVS","D:/Fedlex2/it/2009/1609.docx","2009-04-21","21 aprile 2009",16,"Raccolta ufficiale delle leggi federali");
                addEntry(2009,1747,1748,"Correzione Ordinanza relativa alla legge federale sui privilegi, le immunità e le facilitazioni, nonché sugli aiuti finanziari accordati dalla Svizzera quale Stato ospite (Ordinanza sullo Stato ospite, OSOsp)","D:/Fedlex2/it/2009/1747.docx","2009-05-05","5 maggio 2009",18,"Raccolta ufficiale delle leggi federali");
                addEntry(2009,2791,2792,"Correzione Regolamento sulle tasse amministrative del Tribunale federale","D:/Fedlex2/it/2009/2791.docx","2009-06-16","16 giugno 2009",24,"Raccolta ufficiale delle leggi federali");
                addEntry(2009,3078,3084,"Decreto federale che attua le convenzioni sul rapimento internazionale dei minori e che approva e attua le Convenzioni dell’Aia sulla protezione dei minori e degli adulti Legge federale sul rapimento internazionale dei minori e sulle Convenzioni dell’Aia sulla protezione dei minori e degli adulti (LF-RMA)","D:/Fedlex2/it/2009/3078.docx","2009-06-23","23 giugno 2009",25,"Raccolta ufficiale delle leggi federali");
                addEntry(2009,3437,3438,"Correzione Ordinanza sulla navigazione nelle acque svizzere (Ordinanza sulla navigazione interna, ONI)","D:/Fedlex2/it/2009/3437.docx","2009-07-07","7 luglio 2009",27,"Raccolta ufficiale delle leggi federali");
                addEntry(2009,3541,3542,"Correzione Legge federale sugli stranieri (LStr)","D:/Fedlex2/it/2009/3541.docx","2009-07-14","14 luglio 2009",28,"Raccolta ufficiale delle leggi federali");
                addEntry(2009,4703,4704,"Correzione Ordinanza sulla maturità professionale federale (Ordinanza sulla maturità professionale, OMPr)","D:/Fedlex2/it/2009/4703.docx","2009-09-15","15 settembre 2009",37,"Raccolta ufficiale delle leggi federali");
                addEntry(2009,6919,6920,"Correzione Regolamento del Consiglio degli Stati (RCS)","D:/Fedlex2/it/2009/6919.docx","2009-12-22","22 dicembre 2009",51,"Raccolta ufficiale delle leggi federali");
                addEntry(2009,803,804,"Correzione Ordinanza sulle tasse nel settore delle telecomunicazioni (OTST)","D:/Fedlex2/it/2009/803.docx","2009-02-24","24 febbraio 2009",8,"Raccolta ufficiale delle leggi federali");
                addEntry(2009,855,856,"Correzione Ordinanza sulle finanze della Confederazione (OFC)","D:/Fedlex2/it/2009/855.docx","2009-03-03","3 marzo 2009",9,"Raccolta ufficiale delle leggi federali");
                // 1257 ends at 1258 here, where the German row with the same start ends at 1260.
                addEntry(2010,1257,1258,"Correzione Ordinanza dell’Assemblea federale relativa alla legge sul Parlamento e all’amministrazione parlamentare (Ordinanza sull’amministrazione parlamentare, Oparl)","D:/Fedlex2/it/2010/1257.docx","2010-03-30","30 marzo 2010",12,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,1475,1476,"Correzione Ordinanza del DFI sulla caratterizzazione e la pubblicità delle derrate alimentari (OCDerr)","D:/Fedlex2/it/2010/1475.docx","2010-04-13","13 aprile 2010",14,"Raccolta ufficiale delle leggi federali");
                // 1565 and 1567 share 1568 here, while the German 1565 row ends at 1566.
                addEntry(2010,1565,1568,"Correzione Ordinanza sugli acquisti pubblici (OAPub)","D:/Fedlex2/it/2010/1565.docx","2010-04-20","20 aprile 2010",15,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,1567,1568,"Correzione Ordinanza sulle riserve d’importanza internazionale e nazionale d’uccelli acquatici e migratori (ORUAM)","D:/Fedlex2/it/2010/1567.docx","2010-04-20","20 aprile 2010",15,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,1643,1644,"Correzione Legge federale concernente il nuovo ordinamento del finanziamento delle cure","D:/Fedlex2/it/2010/1643.docx","2010-04-27","27 aprile 2010",16,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,2201,2202,"Correzione Ordinanza del DFE sui lavori pericolosi per i giovani","D:/Fedlex2/it/2010/2201.docx","2010-06-01","1° giugno 2010",21,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,2305,2306,"Correzione Convenzione tra la Confederazione Svizzera e la Romania per evitare le doppie imposizioni in materia di imposte sul reddito e sul patrimonio","D:/Fedlex2/it/2010/2305.docx","2010-06-08","8 giugno 2010",22,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,2941,2942,"Correzione Ordinanza sull’energia (OEn)","D:/Fedlex2/it/2010/2941.docx","2010-06-29","29 giugno 2010",25,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,3265,3266,"Correzione Ordinanza sugli interventi di pubblica utilità della protezione civile (OIPU)","D:/Fedlex2/it/2010/3265.docx","2010-07-20","20 luglio 2010",28,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,3385,3386,"Correzione Accordo tra il Governo della Confederazione Svizzera e il Governo della Repubblica federale di Germania sul riconoscimento reciproco delle equivalenze nel settore universitario","D:/Fedlex2/it/2010/3385.docx","2010-07-27","27 luglio 2010",29,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,3439,3440,"Correzione Ordinanza sui medicamenti (OM) Ordinanza relativa ai dispositivi medici (ODmed)","D:/Fedlex2/it/2010/3439.docx","2010-08-03","3 agosto 2010",30,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,3621,3622,"Correzione Legge federale sul trasporto di viaggiatori (Legge sul trasporto di viaggiatori, LTV)","D:/Fedlex2/it/2010/3621.docx","2010-08-24","24 agosto 2010",33,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,3863,3864,"Correzione Ordinanza sui medicamenti (OM)","D:/Fedlex2/it/2010/3863.docx","2010-09-07","7 settembre 2010",35,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,4535,4538,"Correzione Ordinanza sulla formazione professionale di base Addetta/Addetto d’economia domestica con certificato federale di formazione pratica","D:/Fedlex2/it/2010/4535.docx","2010-10-12","12 ottobre 2010",40,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,4537,4538,"Correzione Regolamento della Commissione di ricorso dei PF","D:/Fedlex2/it/2010/4537.docx","2010-10-12","12 ottobre 2010",40,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,5375,5376,"Correzione Ordinanza dell’Istituto svizzero per gli agenti terapeutici sugli stupefacenti e le sostanze psicotrope (Ordinanza di Swissmedic sugli stupefacenti, OStup-Swissmedic)","D:/Fedlex2/it/2010/5375.docx","2010-11-23","23 novembre 2010",46,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,6385,6386,"Correzione Legge federale sull’Assemblea federale (Legge sul Parlamento, LParl)","D:/Fedlex2/it/2010/6385.docx","2010-12-21","21 dicembre 2010",50,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,879,880,"Correzione Ordinanza concernente le esigenze tecniche per i veicoli stradali (OETV)","D:/Fedlex2/it/2010/879.docx","2010-03-09","9 marzo 2010",9,"Raccolta ufficiale delle leggi federali");
                addEntry(2010,943,944,"Correzione Ordinanza sull’organizzazione del Dipartimento federale delle finanze (Org-DFF)","D:/Fedlex2/it/2010/943.docx","2010-03-16","16 marzo 2010",10,"Raccolta ufficiale delle leggi federali");
                addEntry(2011,1369,1370,"Correzione Ordinanza sull’Istituto universitario federale per la formazione professionale (Ordinanza IUFFP)","D:/Fedlex2/it/2011/1369.docx","2011-04-12","12 aprile 2011",15,"Raccolta ufficiale delle leggi federali");
                addEntry(2011,1939,1940,"Correzione Accordo tra il Consiglio federale svizzero e il Governo della Repubblica di Croazia relativo ai trasporti internazionali su strada di persone e merci","D:/Fedlex2/it/2011/1939.docx","2011-05-17","17 maggio 2011",20,"Raccolta ufficiale delle leggi federali");
                addEntry(2011,2349,2350,"Correzione Ordinanza dell’UFFT sulla formazione professionale di base Impiegata d’economia domestica/ Impiegato d’economia domestica","D:/Fedlex2/it/2011/2349.docx","2011-06-08","8 giugno 2011",23,"Raccolta ufficiale delle leggi federali");
                addEntry(2011,3147,3148,"Correzione Legge federale sugli stupefacenti e sulle sostanze psicotrope (Legge sugli stupefacenti, LStup)","D:/Fedlex2/it/2011/3147.docx","2011-06-28","28 giugno 2011",26,"Raccolta ufficiale delle leggi federali");
                addEntry(2011,3247,3252,"Correzione Ordinanza dell’Assemblea federale relativa alla legge sul Parlamento e all’amministrazione parlamentare (Ordinanza sull’amministrazione parlamentare, Oparl)","D:/Fedlex2/it/2011/3247.docx","2011-07-05","5 luglio 2011",27,"Raccolta ufficiale delle leggi federali");
                addEntry(2011,3249,3252,"Correzione Ordinanza sull’organizzazione del Dipartimento federale della difesa, della protezione della popolazione e dello sport (OOrg-DDPS)","D:/Fedlex2/it/2011/3249.docx","2011-07-05","5 luglio 2011",27,"Raccolta ufficiale delle leggi federali");
                addEntry(2011,3251,3252,"Correzione Ordinanza del DFE sulla pesatura degli animali macellati (OPeA)","D:/Fedlex2/it/2011/3251.docx","2011-07-05","5 luglio 2011",27,"Raccolta ufficiale delle leggi federali");
                addEntry(2011,3857,3860,"Correzione Ordinanza del DFE concernente i programmi etologici (Ordinanza sui programmi etologici)","D:/Fedlex2/it/2011/3857.docx","2011-08-23","23 agosto 2011",34,"Raccolta ufficiale delle leggi federali");
                addEntry(2011,3859,3860,"Correzione Ordinanza sulla terminologia agricola e sul riconoscimento delle forme di azienda (Ordinanza sulla terminologia agricola, OTerm)","D:/Fedlex2/it/2011/3859.docx","2011-08-23","23 agosto 2011",34,"Raccolta ufficiale delle leggi federali");
                addEntry(2011,4533,4536,"Correzione Ordinanza concernente l’immissione sul mercato e l’utilizzazione di biocidi (Ordinanza sui biocidi, OBioc)","D:/Fedlex2/it/2011/4533.docx","2011-10-11","11 ottobre 2011",41,"Raccolta ufficiale delle leggi federali");
                addEntry(2011,6073,6076,"Correzione Codice penale militare (CPM)","D:/Fedlex2/it/2011/6073.docx","2011-12-13","13 dicembre 2011",50,"Raccolta ufficiale delle leggi federali");
                addEntry(2011,6075,6076,"Correzione Accordo tra la Confederazione Svizzera e l’Unione europea relativo alla protezione delle denominazioni di origine e delle indicazioni geografiche dei prodotti agricoli e alimentari recante modifica dell’Accordo tra la Confederazione Svizzera e la Comunità europea sul commercio di prodotti agricoli","D:/Fedlex2/it/2011/6075.docx","2011-12-13","13 dicembre 2011",50,"Raccolta ufficiale delle leggi federali");
                addEntry(2011,633,636,"Correzione Regolamento sull’organizzazione del Tribunale penale federale (Regolamento sull’organizzazione del TPF, ROTPF)","D:/Fedlex2/it/2011/633.docx","2011-02-15","15 febbraio 2011",7,"Raccolta ufficiale delle leggi federali");
                addEntry(2011,635,636,"Correzione Ordinanza concernente il sistema d’informazione elettronico per la gestione degli esperimenti sugli animali (OGEA)","D:/Fedlex2/it/2011/635.docx","2011-02-15","15 febbraio 2011",7,"Raccolta ufficiale delle leggi federali");
                addEntry(2011,6549,6550,"Correzione Ordinanza concernente l’utilizzazione dell’imposta sugli oli minerali a destinazione vincolata per provvedimenti nel traffico aereo (OMinTA)","D:/Fedlex2/it/2011/6549.docx","2011-12-28","28 dicembre 2011",52,"Raccolta ufficiale delle leggi federali");
                addEntry(2012,1279,1280,"Correzione Convenzione sulla raccolta, il deposito e il ritiro di rifiuti nella navigazione sul Reno e nella navigazione interna","D:/Fedlex2/it/2012/1279.docx","2012-03-20","20 marzo 2012",12,"Raccolta ufficiale delle leggi federali");
                addEntry(2012,1597,1598,"Correzione Ordinanza del DDPS sui controlli di sicurezza relativi alle persone (OCSP-DDPS)","D:/Fedlex2/it/2012/1597.docx","2012-04-03","3 aprile 2012",14,"Raccolta ufficiale delle leggi federali");
                addEntry(2012,2901,2902,"Correzione Accordo del 21 giugno 1999 tra la Confederazione Svizzera, da una parte, e la Comunità europea e i suoi Stati membri, dall’altra, sulla libera circolazione delle persone Decisione n. 1/2012 del Comitato misto del 31 marzo 2012 che sostituisce l’allegato II di tale accordo riguardante il coordinamento dei sistemi di sicurezza sociale","D:/Fedlex2/it/2012/2901.docx","2012-05-23","23 maggio 2012",21,"Raccolta ufficiale delle leggi federali");
                addEntry(2012,5411,5412,"Correzione Accordo agricolo del 7 agosto 2006 tra la Svizzera e gli Stati della SACU","D:/Fedlex2/it/2012/5411.docx","2012-10-09","9 ottobre 2012",41,"Raccolta ufficiale delle leggi federali");
                // Rows 5897, 5899 and 5901 share 5902 and issue 45. German 5897 and 5899 end at
                // 5900, and French 5901 ends at 5902.
                addEntry(2012,5897,5902,"Correzione Ordinanza sugli emolumenti e le indennità per la sorveglianza della corrispondenza postale e del traffico delle telecomunicazioni (OEm-SCPT)","D:/Fedlex2/it/2012/5897.docx","2012-11-06","6 novembre 2012",45,"Raccolta ufficiale delle leggi federali");
                addEntry(2012,5899,5902,"Correzione Ordinanza dell’Autorità federale di vigilanza sui mercati finanziari sull’insolvenza di banche e commercianti di valori mobiliari (Ordinanza FINMA sull’insolvenza bancaria, OIB-FINMA)","D:/Fedlex2/it/2012/5899.docx","2012-11-06","6 novembre 2012",45,"Raccolta ufficiale delle leggi federali");
                addEntry(2012,5901,5902,"Correzione Convenzione contro la tortura ed altre pene o trattamenti crudeli, inumani o degradanti","D:/Fedlex2/it/2012/5901.docx","2012-11-06","6 novembre 2012",45,"Raccolta ufficiale delle leggi federali");
                addEntry(2012,7265,7266,"Correzione Ordinanza sui servizi di telecomunicazione (OST)","D:/Fedlex2/it/2012/7265.docx","2012-12-18","18 dicembre 2012",51,"Raccolta ufficiale delle leggi federali");
                // 7505 and 7507 end at 7508, equal to getOffset(2012), as in the German rows.
                addEntry(2012,7505,7508,"Correzione Ordinanza sui servizi di telecomunicazione (OST)","D:/Fedlex2/it/2012/7505.docx","2012-12-28","28 dicembre 2012",52,"Raccolta ufficiale delle leggi federali");
                addEntry(2012,7507,7508,"Correzione Ordinanza contro l’inquinamento fonico (OIF)","D:/Fedlex2/it/2012/7507.docx","2012-12-28","28 dicembre 2012",52,"Raccolta ufficiale delle leggi federali");
                addEntry(2012,777,778,"Correzione Convenzione concernente la competenza giurisdizionale, il riconoscimento e l’esecuzione delle decisioni in materia civile e commerciale (Convenzione di Lugano, CLug)","D:/Fedlex2/it/2012/777.docx","2012-02-14","14 febbraio 2012",7,"Raccolta ufficiale delle leggi federali");
                addEntry(2012,915,916,"Correzione Ordinanza sulla durata del lavoro e del riposo dei conducenti professionali di veicoli a motore (Ordinanza per gli autisti, OLR 1)","D:/Fedlex2/it/2012/915.docx","2012-02-28","28 febbraio 2012",9,"Raccolta ufficiale delle leggi federali");
                addEntry(2012,937,938,"Correzione Legge federale sugli impianti di trasporto in condotta di combustibili e carburanti liquidi o gassosi (Legge sugli impianti di trasporto in condotta, LITC)","D:/Fedlex2/it/2012/937.docx","2012-03-06","6 marzo 2012",10,"Raccolta ufficiale delle leggi federali");
                addEntry(2013,1199,1208,"Convenzione sull’Istituto forestale europeo","D:/Fedlex2/it/2013/1199.docx","2013-04-23","23 aprile 2013",15,"Raccolta ufficiale delle leggi federali");
                addEntry(2013,1207,1208,"Convenzione regionale sulle norme di origine preferenziali paneuromediterranee","D:/Fedlex2/it/2013/1207.docx","2013-04-23","23 aprile 2013",15,"Raccolta ufficiale delle leggi federali");
                addEntry(2013,1489,1490,"Codice delle obbligazioni (Diritto contabile)","D:/Fedlex2/it/2013/1489.docx","2013-05-28","28 maggio 2013",20,"Raccolta ufficiale delle leggi federali");
                addEntry(2013,1599,1602,"Ordinanza sulla promozione della cultura (OPCu)","D:/Fedlex2/it/2013/1599.docx","2013-06-11","11 giugno 2013",22,"Raccolta ufficiale delle leggi federali");
                addEntry(2013,1601,1602,"Ordinanza sulle epizoozie (OFE)","D:/Fedlex2/it/2013/1601.docx","2013-06-11","11 giugno 2013",22,"Raccolta ufficiale delle leggi federali");
                addEntry(2013,3325,3326,"Ordinanza sulla caccia e la protezione dei mammiferi e degli uccelli selvatici (Ordinanza sulla caccia, OCP)","D:/Fedlex2/it/2013/3325.docx","2013-10-15","15 ottobre 2013",40,"Raccolta ufficiale delle leggi federali");
                addEntry(2013,383,384,"Correzione Decisione n. 3/2012 del Comitato congiunto UE-AELS che modifica l’appendice III della Convenzione del 20 maggio 1987 relativa ad un regime comune di transito","D:/Fedlex2/it/2013/383.docx","2013-01-29","29 gennaio 2013",3,"Raccolta ufficiale delle leggi federali");
                addEntry(2013,4107,4108,"Correzione Protocollo tra il Consiglio federale svizzero e il Governo della Repubblica di Slovenia che modifica la Convenzione tra il Consiglio federale svizzero e il Governo della Repubblica di Slovenia per evitare e doppie imposizioni in materia di imposte sul reddito e sul patrimonio, firmata a Lubiana il 12 giugno 1996","D:/Fedlex2/it/2013/4107.docx","2013-11-27","27 novembre 2013",46,"Raccolta ufficiale delle leggi federali");
                addEntry(2013,433,434,"Correzione Accordo del 21 giugno 1999 tra la Confederazione Svizzera e la Comunità europea sul trasporto aereo Decisione n. 2/2012 del Comitato per il trasporto aereo Unione europea/Svizzera che sostituisce l’allegato dell’Accordo","D:/Fedlex2/it/2013/433.docx","2013-02-05","5 febbraio 2013",4,"Raccolta ufficiale delle leggi federali");
                addEntry(2013,545,546,"Correzione Convenzione tra la Confederazione Svizzera e la Repubblica di Singapore per evitare le doppie imposizioni in materia di imposte sul reddito","D:/Fedlex2/it/2013/545.docx","2013-02-12","12 febbraio 2013",5,"Raccolta ufficiale delle leggi federali");
                addEntry(2013,5575,5576,"Ordinanza sulla protezione degli animali (OPAn)","D:/Fedlex2/it/2013/5575.docx","2013-12-27","27 dicembre 2013",50,"Raccolta ufficiale delle leggi federali");
                addEntry(2013,671,672,"Correzione Convenzione sulla valutazione dell’impatto ambientale in un contesto transfrontaliero","D:/Fedlex2/it/2013/671.docx","2013-02-19","19 febbraio 2013",6,"Raccolta ufficiale delle leggi federali");
                addEntry(2013,977,978,"Convenzione del 20 maggio 1987 relativa ad un regime comune di transito Decisione n. 4/2012 del Comitato congiunto UE-EFTA che modifica l’appendice III della Convenzione","D:/Fedlex2/it/2013/977.docx","2013-04-04","4 aprile 2013",12,"Raccolta ufficiale delle leggi federali");
                addEntry(2014,1387,1388,"Legge federale sulla circolazione stradale (LCStr)","D:/Fedlex2/it/2014/1387.docx","2014-06-11","11 giugno 2014",22,"Raccolta ufficiale delle leggi federali");
                // 155 and 157 end at 158 here, while the German rows for these starts end at 160.
                addEntry(2014,155,158,"Legge federale sull’assistenza amministrativa internazionale in materia fiscale (Legge sull’assistenza amministrativa fiscale, LAAF)","D:/Fedlex2/it/2014/155.docx","2014-01-14","14 gennaio 2014",1,"Raccolta ufficiale delle leggi federali");
                addEntry(2014,157,158,"Legge federale sulla seconda fase della Riforma delle ferrovie 2","D:/Fedlex2/it/2014/157.docx","2014-01-14","14 gennaio 2014",1,"Raccolta ufficiale delle leggi federali");
                addEntry(2014,247,250,"Ordinanza del DFGP sui tassametri","D:/Fedlex2/it/2014/247.docx","2014-01-21","21 gennaio 2014",2,"Raccolta ufficiale delle leggi federali");
                addEntry(2014,249,250,"Accordo tra il Consiglio federale svizzero e il Consiglio dei ministri della Repubblica d’Albania concernente il traffico aereo di linea","D:/Fedlex2/it/2014/249.docx","2014-01-21","21 gennaio 2014",2,"Raccolta ufficiale delle leggi federali");
                addEntry(2014,487,488,"Ordinanza sulla costruzione e l’esercizio delle ferrovie (Ordinanza sulle ferrovie, Oferr)","D:/Fedlex2/it/2014/487.docx","2014-02-18","18 febbraio 2014",6,"Raccolta ufficiale delle leggi federali");
                // 717 and 719 end at 722 with issue 11, matching the German rows; these are the
                // last Italian rows, ending the populate data for 2014.
                addEntry(2014,717,722,"Ordinanza sul personale federale (OPers)","D:/Fedlex2/it/2014/717.docx","2014-03-25","25 marzo 2014",11,"Raccolta ufficiale delle leggi federali");
                addEntry(2014,719,722,"Ordinanza del DFI sulla caratterizzazione e la pubblicità delle derrate alimentari (OCDerr)","D:/Fedlex2/it/2014/719.docx","2014-03-25","25 marzo 2014",11,"Raccolta ufficiale delle leggi federali");

            }
        }
    }

}
