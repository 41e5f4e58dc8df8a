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

public class EntryIndex {

	private ArrayList<ArticleInfo> entries = new ArrayList<ArticleInfo>();
	private ArticleInfo current;

	private int variant = -1;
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

	private static ArrayList<String> knownKeys = new ArrayList<String>();

	static {
		knownKeys.add("de_1999_1836");
		knownKeys.add("de_1999_1874");

		knownKeys.add("it_1999_1698");
		knownKeys.add("it_1999_1836");
		knownKeys.add("it_1999_1874");
	}

	private static int[][] counts = new int[20][];
	static {
		counts[0] = new int[] { 2, 0, 3 };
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
	 * Year must lie in 1999..2018 and lang in 0..2, otherwise the array access throws.
	 */
	public static int getCount(int year, int lang) {
		return counts[year - 1999][lang];
	}

	/**
	 * Language 0 maps to "de", 1 to "fr" and any other value to "it"; for example (1, 1999, 1836)
	 * builds "fr_1999_1836".
	 */
	public boolean hasKey(int l, int year, int num) {
		String key = "";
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
		key += year + "_" + num;
		return knownKeys.contains(key);
	}

	/**
	 * Valid only for years 1999..2018; for example 2005 gives 6684.
	 */
	private final int getOffset(int year) {
		return yearOffsets[year - 1999];
	}

	public void addFolder(FileRef f, int yearOrder) {
		current = new ArticleInfo();
		current.fileName = f.fileName();
		// The parent folder's name must be an integer, which becomes the entry's order.
		current.order = Integer.parseInt(f.getParentFile().getName());
		counter = 0;

		WDocument doc = new WDocument(f);
		for (MsNode n : doc.body()) {
			if (n.is(WordTag.p)) {
				parseParagraph((WParagraph) n, yearOrder);
			} else {
				if (n.is(WordTag.tbl)) {
					WTableRow[] rows = ((WTable) n).rows();
					for (int i = 0; i < rows.length; i++) {
						WTableCell[] cells = rows[i].cells();
						for (WTableCell c : cells) {
							for (MsNode mn : c) {
								if (mn.is(WordTag.p))
									parseParagraph((WParagraph) mn, yearOrder);
							}
						}

					}
				}
			}
		}
		// The revision records how many numeric sequence cells were seen in this file.
		current.revision = counter;
		entries.add(current);
	}

	public void finalizeEntries() {
		Collections.sort(entries, new EntryOrderComparator(this));

		int number = 1;
		int index = -1;
		ArticleInfo next;

		for (int i = 0; i < entries.size(); i++) {
			ArticleInfo a = entries.get(i);

			// The revision restarts at 1 whenever the number changes, so revisions count entries
			// that share a number in sorted order.
			if (index != a.number) {
				index = a.number;
				number = 1;
			}

			a.revision = number++;

			if (i < entries.size() - 1) {
				next = entries.get(i + 1);

				// An entry's position is capped to one before the next entry's sequence, so
				// position ranges never overlap the following entry.
				if (a.position == -1 || a.position >= next.sequence)
					a.position = next.sequence - 1;
			} else {
				// Only the last entry falls back to the year's final position, and only when it
				// has none.
				if (a.position == -1 && i == entries.size() - 1) {
					a.position = getOffset(a.order);
				}
			}
		}
	}

	public ArticleInfo find(int order, int sequence) {
		for (ArticleInfo entry : entries) {
			if (entry.sequence == sequence && entry.order == order)
				return entry;
		}
		return null;
	}

	public ArrayList<ArticleInfo> getEntries() {
		return entries;
	}

	private void parseParagraph(WParagraph p, int year) {
		String text = "";
		String style = p.style();

		for (MsNode n : p.nodes()) {
			// Layout-style paragraphs contribute no text; the style is the same for every node, so
			// the whole paragraph is skipped.
			if (WordStyleNames.isLayoutStyle(style))
				continue;

			if (n.is(WordTag.r)) {
				WRun r = (WRun) n;
				if (r.hasLineBreak() || r.pageBr)
					text += " ";
				if (r.tab > 0)
					text += "\t";
				text += r.text;
			} else if (n.is(WordTag.br)) {
				System.out.println(this + " break found");
			} else
				text += " ";
		}

		if (style != null)
			switch (style) {
			case "AS-Inhalt-Tabelle":
				text = text.replaceAll("\u2002", "").trim();

				// A cell holding only digits starts a new entry; the previous one is stored first
				// unless it has no sequence yet (-1), and later fields go on a copy so earlier
				// entries keep their values.
				if (text.matches("^\\d+$")) {
					int id = Integer.parseInt(text);
					current.position = id - 1;
					current.revision = counter;
					counter++;

					if (current.sequence != -1) {
						entries.add(current);
						current = current.copy();
					}

					current.sequence = id;
				} else {
					if (current.identifier == null)
						current.identifier = text;
					else
						current.identifier += text;

					current.identifier = normalizeSpace(current.identifier);
				}

				break;
			case "AS-Inhalt-Nummer":
				text = text.trim();
				// Accepts prefixes such as "Nr.", "No", "N°" or plain "N" followed by a number and
				// text; anything else non-empty in this style stops the whole process.
				if (text.matches("^N(r|o|°|)?\\.?\\s*\\d+\\s+.*$")) {
					text = text.replaceAll("^N(r|o|°)?\\.?\\s*", "");

					// The number and its date must be separated by a tab; without one, indexOf
					// gives -1 and substring throws.
					int i = text.indexOf("\t");

					// A nonzero number means this entry already carries a number, so it is stored
					// and a copy takes the new one.
					if(current.number != 0)
					{
						entries.add(current);
						current = current.copy();
					}
					
					current.number = Integer.parseInt(text.substring(0, i).trim());
					current.subtitle = text.substring(i + 1).trim();
					current.title = TextUtils.toFormattedDate(current.subtitle, year);
				} else {
					if (text.length() > 0) {
						System.out.println(this
								+ " Invalid number and date " + text);
						System.exit(0);
					}
				}
				break;
			case "AS-Inhalt-Titel":
				current.tag = normalizeSpace(text);
				break;
			default:
				if(!WordStyleNames.isLayoutStyle(style))
					System.out.println(text+" "+style);
				break;
			}

	}

	private final String normalizeSpace(String s) {
		// Collapses runs of whitespace and non-breaking spaces into one space.
		return s.replaceAll("(\\s|\\u00A0)+", " ").trim();
	}

	public String createEntry(int year, int position, String id, String file) {
		ArticleInfo pre = null;
		ArticleInfo post = null;

		int preofs = Integer.MIN_VALUE;
		int postofs = Integer.MAX_VALUE;

		for (ArticleInfo entry : entries) {
			if (entry.order != year)
				continue;

			if (entry.sequence > preofs && entry.sequence <= position) {
				pre = entry;
				preofs = entry.sequence;
			}

			if (entry.sequence < postofs && entry.sequence > position) {
				post = entry;
				postofs = entry.position;
			}
		}

		ArticleInfo a = new ArticleInfo();
		a.sequence = position;
		a.position = getOffset(year);
		a.identifier = id;
		a.fileName = file;
		a.order = year;

		if (pre != null) {
			// This subtraction always leaves pre.position equal to position.
			pre.position -= pre.position - position;
			a.title = pre.title;
			a.subtitle = pre.subtitle;
			a.number = pre.number;
			a.tag = pre.tag;
		}

		
		// Without a following entry, pre is dereferenced, so a null pre throws here.
		if (post != null) {
			a.position = post.sequence-1;
		} else {
			System.out.println("check 3456 "+year+" "+position);
			pre.position -= 1;
		}

		

		entries.add(a);
		return "\t\t\tcreateEntryDataFromFile(" + year + ", " + position + ", " + a.position + ", \"" + id
				+ "\", \"" + file + "\", \"" + a.title + "\", \"" + a.subtitle + "\", " + a.number + ", \"" + a.tag
				+ "\");";
	}

	public void addEntry(int order, int sequence, int position, String id, String file, String title, String subtitle,
			int number, String tag) {

		// When a variant is set (not -1), entries from other orders are ignored.
		if (variant > -1 && variant != order)
			return;

		ArticleInfo pre = null;

		int preofs = Integer.MIN_VALUE;

		for (ArticleInfo entry : entries) {
			if (entry.order != order)
				continue;

			// Finds the entry in the same order with the greatest position not above sequence and
			// shortens its position by one.
			if (entry.position > preofs && entry.position <= sequence) {
				pre = entry;
				preofs = entry.position;
			}
		}

		ArticleInfo a = new ArticleInfo();
		a.sequence = sequence;
		a.position = position;
		a.identifier = id;
		a.fileName = file;
		a.order = order;

		a.title = title;
		a.subtitle = subtitle;
		a.number = number;
		// The tag is set from id; the tag argument is not used.
		a.tag = id;

		if (pre != null) {
			pre.position = pre.position - 1;
		}

		entries.add(a);
	}

}
