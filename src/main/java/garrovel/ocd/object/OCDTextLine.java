package garrovel.ocd.object;

import garrovel.common.collection.DocumentList;

import unnamed.Polyline2;

/**
 * A line of texts along one baseline, in reading order.
 */
public class OCDTextLine extends OCDGroup<OCDText>
{
	/**
	 * Only a text line holding its texts in reading order; x(), y() and baseline() read the first
	 * and last text as the line's ends.
	 */
	public static final String TYPE = "line";

	/** Laid out as the rest of the line before, that passed the frame of its flow. */
	public boolean wraps;

	public OCDTextLine(OCDNode parent)
	{
		super(TYPE, parent);
	}

	public OCDTextBlock textBlock()
	{
		OCDNode p = parent();
		return p instanceof OCDTextBlock ? (OCDTextBlock) p : null;
	}

	/** Inserts the text before or after another text of this line, at the end when absent. */
	public void add(OCDText text, OCDText at, boolean before)
	{
		// A null or foreign anchor gives -1, so the text goes at the end of the line.
		int i = children.indexOf(at);
		text.setParent(this);
		if (i < 0) children.add(text);
		else children.add(before ? i : i + 1, text);
	}

	/** A new text appended to this line, in the font of the last text. */
	public OCDText newText()
	{
		OCDText last = last();
		// An empty line gets a text in the default font; otherwise the new text starts empty with
		// the last text's font name and size.
		OCDText t = last == null ? new OCDText(this) : new OCDText(this, "", last.fontname, last.fontsize);
		add(t);
		return t;
	}

	public void remove(OCDText text)
	{
		delete(text);
	}

	public OCDText[] texts()
	{
		return children.toArray(new OCDText[0]);
	}

	/** The texts in painting order. */
	public DocumentList<OCDText> zTexts()
	{
		return zOrderedGraphics();
	}

	/**
	 * Keeps the first text with the new characters and drops the others.
	 */
	public void retext(String s)
	{
		OCDText first = first();
		if (first == null) return;
		// The first text is put back after the clear, so it keeps its font and alone holds the new
		// characters.
		children.clear();
		add(first);
		first.setUnicodes(s);
	}

	public OCDTextLine next()
	{
		OCDTextBlock b = textBlock();
		return b == null ? null : b.get(b.children().indexOf(this) + 1);
	}

	public OCDTextLine previous()
	{
		OCDTextBlock b = textBlock();
		return b == null ? null : b.get(b.children().indexOf(this) - 1);
	}

	// ---- text ----

	public String string()
	{
		return string(false);
	}

	/** With true, a space is put between texts that do not end or start with one. */
	public String string(boolean spaced)
	{
		StringBuilder sb = new StringBuilder();
		for (OCDText t : children)
		{
			// Only a literal space counts as one at the end; "ab" and "cd" give "ab cd", while a
			// tab at the end still gets a space added.
			if (spaced && sb.length() > 0 && !t.startsWithSpace() && sb.charAt(sb.length() - 1) != ' ') sb.append(' ');
			sb.append(t.string());
		}
		return sb.toString();
	}

	public String stringValue() { return string(); }
	public String glyphString() { return string(); }

	/** The string with runs of white space made one space, trimmed. */
	public String uniString()
	{
		return string().replaceAll("\\s+", " ").trim();
	}

	public boolean endsWithPunctuation()
	{
		String s = uniString();
		return !s.isEmpty() && ".,;:!?".indexOf(s.charAt(s.length() - 1)) >= 0;
	}

	public boolean startsWithUppercase()
	{
		String s = uniString();
		return !s.isEmpty() && Character.isUpperCase(s.charAt(0));
	}

	// ---- fonts and geometry ----

	public String fontName()
	{
		OCDText t = first();
		return t == null ? "" : t.fontname;
	}

	public float fontSize()
	{
		OCDText t = first();
		return t == null ? 0 : t.scaledFontsize();
	}

	public int roundFontsize()
	{
		return Math.round(fontSize());
	}

	public float maxFontsize()
	{
		float max = 0;
		// Uses the raw font size, unlike fontSize() and guessFontsize(), which use the scaled one;
		// 0 on an empty line.
		for (OCDText t : children) max = Math.max(max, t.fontsize);
		return max;
	}

	/** The font size most of the characters have. */
	public float guessFontsize()
	{
		java.util.Map<Float, Integer> count = new java.util.HashMap<>();
		float best = 0;
		int n = -1;
		for (OCDText t : children)
		{
			// Sizes are weighted by character count, and a tie keeps the size that reached it
			// first: sizes 10 (5 chars), 12 (3) and 12 (3) give 12. An empty line gives 0.
			int c = count.merge(t.scaledFontsize(), t.length(), Integer::sum);
			if (c > n) { n = c; best = t.scaledFontsize(); }
		}
		return best;
	}

	/** The baseline most of the characters stand on. */
	public float guessBaseline()
	{
		java.util.Map<Float, Integer> count = new java.util.HashMap<>();
		float best = 0;
		int n = -1;
		for (OCDText t : children)
		{
			// Baselines must be exactly equal floats to be counted together.
			int c = count.merge(t.y(), t.length(), Integer::sum);
			if (c > n) { n = c; best = t.y(); }
		}
		return best;
	}

	/** From the origin of the first text to the end of the last one. */
	public Polyline2 baseline()
	{
		OCDText f = first(), l = last();
		if (f == null) return new Polyline2(0);
		return new Polyline2(f.x(), f.y(), l.lastX(), l.y());
	}

	public float height()
	{
		return bounds().height;
	}

	/** The characters as hexadecimal codes, for keys that must not depend on the text's form. */
	public String hexaValue()
	{
		StringBuilder sb = new StringBuilder();
		// One hexadecimal code per code point, space separated: "Ab" gives "41 62".
		string().codePoints().forEach(c -> sb.append(Integer.toHexString(c)).append(' '));
		return sb.toString().trim();
	}

	/** The origin of the first text; with true, of the first that is not blank. */
	public unnamed.VectorPoint firstPos(boolean skipBlank)
	{
		for (OCDText t : children)
			if (!skipBlank || !t.string().isBlank()) return t.origin();
		return null;
	}

	public float x()
	{
		OCDText t = first();
		return t == null ? 0 : t.x();
	}

	public float y()
	{
		OCDText t = first();
		return t == null ? 0 : t.y();
	}

	/** Where the line starts: the origin of its first text. */
	public unnamed.VectorPoint position()
	{
		OCDText t = first();
		unnamed.Bounds3 b = bounds();
		// An empty line falls back to the left edge and bottom of its bounds.
		return t != null ? new unnamed.VectorPoint(t.x(), t.y()) : new unnamed.VectorPoint(b.x, b.maxY());
	}
}
