package garrovel.ocd;

import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import garrovel.common.graphics.Color3;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.dexter.Dexter;
import garrovel.ocd.analysis.DexterProps;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPath;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.AffineMatrix;
import unnamed.Bounds3;
import unnamed.BoxBounds;
import unnamed.FileRef;
import unnamed.Outline;

/**
 * The OCD format: its version, the kinds of its nodes, and the helpers that read and write its
 * values (SVG path data, boxes, page file names).
 */
public class OCD
{
	/** The name and version of the format. */
	public static class Version
	{
		public final String name;
		private final String version;

		Version(String name, String version)
		{
			this.name = name;
			this.version = version;
		}

		public String version()
		{
			return version;
		}
	}

	public static final Version VERSION = new Version("OCD", "3.0");

	/** The colour of selected nodes. */
	public static final Color3 SELECT_COLOR = new Color3(0xFF1E90FF);

	/** How a page is shown or rendered. */
	public static class ViewProps
	{
		/** Pixels a page unit. */
		public float scale = 1;
		/** The name of the view box shown. */
		public String box = "ViewBox";
		public Color3 linkColor = null;
		public Color3 selectColor = SELECT_COLOR;
		public boolean paint_text = true;
		public boolean use_colors = true;
		/** Whether the clips of the nodes apply. */
		public boolean use_clips = true;

		public AffineMatrix scale()
		{
			return AffineMatrix.scaling(scale);
		}
	}

	/** The document of an OCD file or folder; a PDF is first turned into the OCD beside it (null when unreadable). */
	public static OCDDocument Load(File file)
	{
		// Only the extension decides, in any case: "A.PDF" is parsed too.
		if (file.getName().toLowerCase().endsWith(".pdf"))
			return Dexter.parse(FileRef.wrap(file), new DexterProps());
		return new OCDDocument(file);
	}

	/** The file name of a page entry, such as "page-12.xml". */
	public static String PageFilename(int number)
	{
		return "page-" + number + ".xml";
	}

	/** The class name without the prefix "^" that marks the classes the model sets. */
	public static String TrimClassnameAutoPrefix(String classname)
	{
		// Null stays null; only one leading "^" is removed, so "^^x" gives "^x".
		return classname != null && classname.startsWith("^") ? classname.substring(1) : classname;
	}

	/**
	 * The pages of a batch: "current", "all", "odd", "even", or else a range such as "1-3,5"
	 * given in the custom text.
	 */
	public static OCDPage[] Pages(OCDPage page, String type, String custom)
	{
		OCDDocument doc = page == null ? null : page.document();
		// A page without a document is its own batch whatever the type; no page gives no pages.
		if (doc == null) return page == null ? new OCDPage[0] : new OCDPage[]{page};
		List<OCDPage> l = new ArrayList<>();
		// A null type means the current page.
		switch (type == null ? "current" : type)
		{
			case "current": return new OCDPage[]{page};
			case "all": return doc.pageHandler.array();
			case "odd":
			case "even":
				// Odd and even go by page number, not by position in the document.
				for (OCDPage p : doc) if (p.number() % 2 == (type.equals("odd") ? 1 : 0)) l.add(p);
				return l.toArray(new OCDPage[0]);
			// Any other type, misspelt ones included, reads the custom ranges.
			default: return doc.pageHandler.ranges(custom);
		}
	}

	// ---- kinds ----

	public static boolean isTag(XmlChild node, String tag) { return node != null && tag.equals(node.tag()); }
	public static boolean isTag(XmlReader reader, String tag) { return reader != null && tag.equals(reader.tag()); }
	public static boolean isGroup(OCDNode node) { return node instanceof OCDGroup; }
	/**
	 * type must not be null when node is a group.
	 */
	public static boolean isGroup(OCDNode node, String type) { return node instanceof OCDGroup && type.equals(((OCDGroup<?>) node).type()); }
	public static boolean isText(OCDNode node) { return node instanceof OCDText; }
	public static boolean isTextBlock(OCDNode node) { return node instanceof OCDTextBlock; }
	/**
	 * Same test as isTextBlock: every text block counts as a paragraph.
	 */
	public static boolean isParagraph(OCDNode node) { return node instanceof OCDTextBlock; }
	public static boolean isFlow(OCDNode node) { return node instanceof OCDFlow; }
	public static boolean isImage(OCDNode node) { return node instanceof OCDImage; }
	public static boolean isPath(OCDNode node) { return node instanceof OCDPath; }
	public static boolean isAnnot(OCDNode node) { return node instanceof OCDAnnot; }

	// ---- values ----

	/** A box from "x y width height", else the default. */
	public static BoxBounds Rect(String text, BoxBounds def)
	{
		if (text == null) return def;
		// Spaces and commas both separate, so "1, 2 3,4" gives four numbers; any other count gives
		// the default.
		String[] p = text.trim().split("[\\s,]+");
		if (p.length != 4) return def;
		try
		{
			return new Bounds3(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]));
		}
		catch (NumberFormatException e)
		{
			return def;
		}
	}

	/** SVG path data of the outline, its numbers with that many decimals at most. */
	public static String path2xml(Outline path, int precision)
	{
		StringBuilder sb = new StringBuilder();
		double[] c = new double[6];
		// Indexed by the PathIterator segment type, SEG_MOVETO 0 to SEG_CLOSE 4, with the count of
		// coordinates each writes.
		String[] cmd = {"M", "L", "Q", "C", "Z"};
		int[] n = {2, 2, 4, 6, 0};
		for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next())
		{
			int t = it.currentSegment(c);
			// Space separated, none leading: "M0 0 L10 0 Z".
			sb.append(sb.length() == 0 ? "" : " ").append(cmd[t]);
			for (int i = 0; i < n[t]; i++) sb.append(i == 0 ? "" : " ").append(num(c[i], precision));
		}
		return sb.toString();
	}

	private static String num(double v, int precision)
	{
		// Locale.ROOT keeps the dot as decimal mark whatever the default locale; a negative
		// precision counts as 0.
		String s = String.format(Locale.ROOT, "%." + Math.max(0, precision) + "f", v);
		// Zeros are trimmed only after a dot, so "100" keeps its zeros: 1.50 gives "1.5" and 2.00
		// gives "2".
		if (s.contains(".")) s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
		// A small negative rounds to "-0", as -0.001 with 2 decimals does, and is written "0".
		return s.equals("-0") ? "0" : s;
	}

	/**
	 * The outline of SVG path data: commands M L H V Q C Z, absolute or relative (lower case).
	 */
	public static Outline xml2path(String d, boolean nonZero)
	{
		Path2D.Float p = new Path2D.Float(nonZero ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD);
		// Null or blank data gives an empty outline.
		if (d == null || d.trim().isEmpty()) return new Outline(p);
		// Spaces around each command letter split it from the numbers: "M10,20L30 40z" gives M 10
		// 20 L 30 40 z.
		String[] tokens = d.trim().replaceAll("([MmLlHhVvQqCcZz])", " $1 ").trim().split("[\\s,]+");
		char cmd = 'M';
		double x = 0, y = 0, sx = 0, sy = 0;
		int i = 0;
		try
		{
			while (i < tokens.length)
			{
				String t = tokens[i];
				if (t.isEmpty()) { i++; continue; }
				// A letter starts a command; numbers after it reuse the last command, so "L 1 2 3
				// 4" draws two lines.
				if (Character.isLetter(t.charAt(0)))
				{
					cmd = t.charAt(0);
					i++;
					if (cmd == 'Z' || cmd == 'z')
					{
						p.closePath();
						x = sx;
						y = sy;
					}
					continue;
				}
				boolean rel = Character.isLowerCase(cmd);
				// Relative commands add to the current point, absolute ones to 0.
				double ox = rel ? x : 0, oy = rel ? y : 0;
				switch (Character.toUpperCase(cmd))
				{
					case 'M':
						x = ox + Double.parseDouble(tokens[i++]);
						y = oy + Double.parseDouble(tokens[i++]);
						p.moveTo(x, y);
						sx = x;
						sy = y;
						// Pairs after a move are lines, relative after m: "m 0 0 10 0" moves, then
						// draws to (10, 0).
						cmd = rel ? 'l' : 'L';
						break;
					case 'L':
						x = ox + Double.parseDouble(tokens[i++]);
						y = oy + Double.parseDouble(tokens[i++]);
						p.lineTo(x, y);
						break;
					case 'H':
						x = ox + Double.parseDouble(tokens[i++]);
						p.lineTo(x, y);
						break;
					case 'V':
						y = oy + Double.parseDouble(tokens[i++]);
						p.lineTo(x, y);
						break;
					case 'Q':
					{
						// Relative control points count from the segment's start point, not from
						// each other.
						double x1 = ox + Double.parseDouble(tokens[i++]), y1 = oy + Double.parseDouble(tokens[i++]);
						x = ox + Double.parseDouble(tokens[i++]);
						y = oy + Double.parseDouble(tokens[i++]);
						p.quadTo(x1, y1, x, y);
						break;
					}
					case 'C':
					{
						double x1 = ox + Double.parseDouble(tokens[i++]), y1 = oy + Double.parseDouble(tokens[i++]);
						double x2 = ox + Double.parseDouble(tokens[i++]), y2 = oy + Double.parseDouble(tokens[i++]);
						x = ox + Double.parseDouble(tokens[i++]);
						y = oy + Double.parseDouble(tokens[i++]);
						p.curveTo(x1, y1, x2, y2, x, y);
						break;
					}
					default:
						// Letters other than M L H V Q C Z, as A, are rejected.
						throw new IllegalArgumentException("path command " + cmd);
				}
			}
		}
		catch (RuntimeException e)
		{
			// Missing numbers and unparsable ones both end here, with the whole data in the
			// message.
			throw new IllegalArgumentException("bad path data: " + d, e);
		}
		return new Outline(p);
	}
}
