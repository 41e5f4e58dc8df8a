package garrovel.ocd.object;

import garrovel.common.collection.Command;
import garrovel.common.collection.DocumentList;

import unnamed.Bounds3;
import unnamed.VectorPoint;

/**
 * A paragraph: lines of text from top to bottom. Its style class, label, alignment, line height
 * and letter spacing are attributes of the "g" element.
 */
public class OCDTextBlock extends OCDGroup<OCDTextLine>
{
	public static final String TYPE = "paragraph";

	public OCDTextBlock(OCDNode parent)
	{
		super(TYPE, parent);
	}

	public OCDTextLine newLine()
	{
		OCDTextLine l = new OCDTextLine(this);
		add(l);
		return l;
	}

	public OCDTextLine firstLine()
	{
		return first();
	}

	public OCDTextLine needFirstLine()
	{
		return isEmpty() ? newLine() : first();
	}

	public OCDTextLine[] lines()
	{
		return children.toArray(new OCDTextLine[0]);
	}

	public int nbOfLines()
	{
		return children.size();
	}

	public DocumentList<OCDText> allTexts()
	{
		DocumentList<OCDText> l = new DocumentList<>();
		for (OCDTextLine line : children) l.addAll(line.children());
		return l;
	}

	public OCDText firstText()
	{
		for (OCDTextLine line : children)
			if (!line.isEmpty()) return line.first();
		return null;
	}

	public int nbOfTexts()
	{
		return allTexts().size();
	}

	public int nbOfChars()
	{
		int n = 0;
		for (OCDText t : allTexts()) n += t.length();
		return n;
	}

	public boolean hasText()
	{
		return !uniString(false).isEmpty();
	}

	public void cleanEmptyLines()
	{
		children.removeIf(l -> l.isEmpty());
	}

	public boolean hasParentGroup(String type)
	{
		for (OCDNode p = parent(); p != null; p = p.parent())
			if (p instanceof OCDGroup && type.equals(((OCDGroup<?>) p).type())) return true;
		return false;
	}

	// ---- text ----

	public String string()
	{
		return stringValue(false);
	}

	/** The lines joined with new lines, or with spaces when flat. */
	public String stringValue(boolean flat)
	{
		StringBuilder sb = new StringBuilder();
		for (OCDTextLine l : children)
			sb.append(sb.length() == 0 ? "" : flat ? " " : "\n").append(l.string());
		return sb.toString();
	}

	public String glyphString(boolean flat)
	{
		return stringValue(flat);
	}

	/** With true, lines are joined by a space and white space runs made one space. */
	public String uniString(boolean joined)
	{
		StringBuilder sb = new StringBuilder();
		for (OCDTextLine l : children)
			sb.append(sb.length() == 0 ? "" : joined ? " " : "\n").append(l.uniString());
		return sb.toString().trim();
	}

	public String htmlString()
	{
		StringBuilder sb = new StringBuilder();
		for (OCDText t : allTexts()) sb.append(t.htmlString());
		return sb.toString();
	}

	public boolean guessIfStarts()
	{
		String s = uniString(true);
		return !s.isEmpty() && (Character.isUpperCase(s.charAt(0)) || "-\u2022\u2013*".indexOf(s.charAt(0)) >= 0);
	}

	public boolean guessIfStops()
	{
		String s = uniString(true);
		return !s.isEmpty() && ".!?:".indexOf(s.charAt(s.length() - 1)) >= 0;
	}

	/** "left", "right", "center" or "justify", from where the lines start and end. */
	public String guessTextAlign()
	{
		// Fewer than two lines give no edges to compare, so the stored alignment is used, or
		// "left".
		if (children.size() < 2) return align() == null ? "left" : align();
		Bounds3 b = bounds();
		// The tolerance is half the font size, at least 1: size 12 allows 6.
		double tol = Math.max(1, fontsize() / 2);
		boolean left = true, right = true, center = true;
		for (OCDTextLine l : children)
		{
			Bounds3 lb = l.bounds();
			left &= Math.abs(lb.x - b.x) < tol;
			right &= Math.abs(lb.x + lb.width - b.x - b.width) < tol;
			center &= Math.abs(lb.x + lb.width / 2 - b.x - b.width / 2) < tol;
		}
		// Lines flush at both edges count as "justify", which is checked before "left" and
		// "right".
		return left && right ? "justify" : left ? "left" : right ? "right" : center ? "center" : "left";
	}

	// ---- style ----

	public String fontName()
	{
		OCDText t = firstText();
		return t == null ? "" : t.fontname;
	}

	public float fontsize()
	{
		OCDText t = firstText();
		// The size of the first text as it shows on the page; 0 for a paragraph without text.
		return t == null ? 0 : t.scaledFontsize();
	}

	public String align() { return get("text-align"); }
	/** The line height, "1" when the paragraph sets none; the same for the letter spacing, "0". */
	public String interline() { return get("line-height", "1"); }
	public String charspace() { return get("letter-spacing", "0"); }

	/** The current value of a paragraph setting, as a command that puts it back. */
	public Command command(String key)
	{
		// The key "text-align:" reads the attribute "text-align".
		return new Command(key, get(key.replace(":", "")));
	}

	/** Applies "text-align:", "line-height:" or "letter-spacing:". */
	public void command(Command command)
	{
		if (command != null) set(command.key.replace(":", ""), command.stringValue());
	}

	public void alignRight(float width)
	{
		Bounds3 b = bounds();
		for (OCDTextLine l : children)
		{
			Bounds3 lb = l.bounds();
			// This moves the right edge of each line to b.x + width.
			float dx = b.x + width - lb.x - lb.width;
			for (OCDText t : l) t.setX(t.x() + dx);
		}
		set("text-align", "right");
	}

	// ---- geometry ----

	public float firstY()
	{
		OCDText t = firstText();
		return t == null ? 0 : t.y();
	}

	public VectorPoint firstPos()
	{
		OCDText t = firstText();
		return t == null ? new VectorPoint(0, 0) : t.origin();
	}

	/** Gap between the two boxes, 0 when they touch or overlap. */
	public double distance(OCDTextBlock other)
	{
		Bounds3 a = bounds(), b = other.bounds();
		// Boxes 0 to 10 and 13 to 20 on x, overlapping on y, are 3 apart.
		double dx = Math.max(0, Math.max(a.x - b.x - b.width, b.x - a.x - a.width));
		double dy = Math.max(0, Math.max(a.y - b.y - b.height, b.y - a.y - a.height));
		return Math.hypot(dx, dy);
	}

	/** The blocks of the page nearest on top, right, bottom and left, null where none. */
	public OCDTextBlock[] compass()
	{
		OCDTextBlock[] c = new OCDTextBlock[4];
		double[] d = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE};
		OCDPage page = page();
		if (page == null) return c;
		Bounds3 a = bounds();
		for (OCDTextBlock b : page.blocks())
		{
			if (b == this) continue;
			Bounds3 o = b.bounds();
			boolean xOverlap = o.x < a.x + a.width && a.x < o.x + o.width;
			boolean yOverlap = o.y < a.y + a.height && a.y < o.y + o.height;
			double dist = distance(b);
			// The sides are 0 top, 1 right, 2 bottom and 3 left. A block overlapping on neither
			// axis is passed over.
			int side = xOverlap ? (o.y + o.height <= a.y + a.height / 2 ? 0 : 2) : yOverlap ? (o.x >= a.x + a.width / 2 ? 1 : 3) : -1;
			if (side >= 0 && dist < d[side]) { d[side] = dist; c[side] = b; }
		}
		return c;
	}

	/** The index of this block in the reading order of its page. */
	public int rOrder()
	{
		OCDPage page = page();
		return page == null ? -1 : page.blocks().indexOf(this);
	}

	/** Moves the block so that its box starts at (x, y). */
	public void moveTo(double x, double y)
	{
		Bounds3 b = bounds();
		shift(x - b.x, y - b.y);
	}

	/** Sorts the lines from top to bottom and, with true, the texts of each line from left. */
	public void sort(boolean lines, boolean texts)
	{
		if (lines) children.sort((a, b) -> Float.compare(a.y(), b.y()));
		if (texts) for (OCDTextLine l : children) l.children().sort((a, b) -> Float.compare(a.x(), b.x()));
	}

	/** Puts the lines back in reading order after they were moved or merged. */
	public OCDTextBlock reblock()
	{
		sort(true, true);
		cleanEmptyLines();
		return this;
	}

	/** Takes in the lines of the other block, which leaves its parent. */
	public OCDTextBlock merge(OCDTextBlock other)
	{
		if (other == null || other == this) return this;
		// lines() is an array taken up front, so the loop does not walk the other block's list
		// while lines move.
		for (OCDTextLine l : other.lines()) add(l);
		// Emptied first, so the other block leaves its parent with no lines.
		other.children.clear();
		other.remove();
		return this;
	}

	/**
	 * Moves the given line, and the lines after it, to a new block put after this one. With
	 * false, the given line stays in this block.
	 */
	public OCDTextBlock split(OCDTextLine at, boolean including)
	{
		int i = children.indexOf(at);
		if (i < 0) return null;
		// With false, the cut starts at the next line.
		if (!including) i++;
		OCDTextBlock b = newSibling();
		while (children.size() > i) b.add(children.remove(i));
		return b;
	}

	/** Moves the texts right of x to a new block put after this one. */
	public OCDTextBlock splitX(double x)
	{
		OCDTextBlock b = newSibling();
		for (OCDTextLine l : lines())
		{
			OCDTextLine nl = null;
			for (OCDText t : l.texts())
				if (t.x() >= x)
				{
					if (nl == null) nl = b.newLine();
					l.remove(t);
					nl.add(t);
				}
		}
		cleanEmptyLines();
		return b;
	}

	private OCDTextBlock newSibling()
	{
		OCDTextBlock b = new OCDTextBlock(parent());
		b.zOrder = zOrder;
		OCDNode p = parent();
		if (p instanceof OCDGroup)
		{
			@SuppressWarnings("unchecked")
			DocumentList<OCDPaintable> siblings = (DocumentList<OCDPaintable>) ((OCDGroup<?>) p).children();
			// When this block is not among its siblings, indexOf gives -1 and the new block goes
			// first.
			siblings.add(siblings.indexOf(this) + 1, b);
		}
		return b;
	}

	/** Makes this paragraph the only block of a new flow that takes its place, readied for the editor (a text a character). */
	public OCDFlow flowize()
	{
		OCDNode p = parent();
		OCDFlow flow = new OCDFlow(p);
		flow.zOrder = zOrder;
		if (p instanceof OCDGroup)
		{
			@SuppressWarnings("unchecked")
			DocumentList<OCDPaintable> siblings = (DocumentList<OCDPaintable>) ((OCDGroup<?>) p).children();
			int i = siblings.indexOf(this);
			// The flow takes this block's place, so the reading order of its parent is kept. If
			// this block is not found, the flow goes at the end.
			if (i >= 0) siblings.set(i, flow);
			else siblings.add(flow);
		}
		flow.add(this);
		flow.prepareToEdition();
		return flow;
	}
}
