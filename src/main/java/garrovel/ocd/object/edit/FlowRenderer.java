package garrovel.ocd.object.edit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import garrovel.common.interfaces.Extentable;
import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

import unnamed.LineSegment;

/**
 * Lays the texts of a flow out in its frame: each line of a paragraph starts a new line, a word
 * that passes the right edge goes to the next line, which the frame widened takes back, and a text
 * starting with a new line character breaks the line. The lines keep the paragraph's spacing: its interline (line-height) times the
 * usual 1.2 font sizes, else the spacing they had; each paragraph keeps its distance from the one before.
 * A line-height or letter-spacing taken away gives back the spacing and char spaces it replaced.
 * Each line stands as the paragraph's text-align asks: at the left edge, centered, at the right edge, or justified,
 * its spaces stretched to both edges but on the paragraph's last line.
 */
public class FlowRenderer
{
	/** The line spacing a paragraph's lines had at first, and the char spaces that its letter-spacing replaced. */
	private static final Map<OCDTextBlock, Float> spacings = new WeakHashMap<>();
	/**
	 * Static and weak keyed: shared by all renderers, and an entry goes once its paragraph or text
	 * is no longer held.
	 */
	private static final Map<OCDText, float[]> charSpaces = new WeakHashMap<>();
	private OCDFlow flow;
	private final Extentable area;
	private LineSegment extent;
	private float lastX = Float.NaN, lastY = Float.NaN;

	public FlowRenderer(OCDFlow flow, LineSegment extent, Extentable area)
	{
		this.flow = flow;
		this.extent = extent;
		this.area = area;
	}

	private LineSegment frame()
	{
		// The area's extent comes first, then the one given, then the flow's own.
		LineSegment e = area == null ? null : area.extent();
		if (e == null) e = extent;
		if (e == null) e = flow.needExtent();
		return e;
	}

	/** Breaks the lines of the paragraphs into lines that fit the width of the frame. */
	public void inflate()
	{
		if (flow == null) return;
		LineSegment e = frame();
		// Normalized, so a frame given right to left or bottom to top lays out the same.
		float left = Math.min(e.x1, e.x2), right = Math.max(e.x1, e.x2);
		float y = Math.min(e.y1, e.y2), height = 0, below = Float.NaN;
		for (OCDTextBlock block : flow.blocks())
		{
			float spacing = spacing(block), top = Float.NaN, bottom = Float.NaN;
			// the paragraph's letter spacing, in font sizes, sets the space after each glyph
			boolean spaced = block.get("letter-spacing", "").matches("-?[0-9.]+");
			// a justified paragraph is measured with its spaces as they were, then stretched again
			String align = String.valueOf(block.align());
			// The first char spaces are saved once, before anything overwrites them; a paragraph
			// neither spaced nor justified gets them back and forgets them.
			for (OCDText t : block.allTexts())
				if (spaced || align.equals("justify")) charSpaces.putIfAbsent(t, t.charSpaces());
				else if (charSpaces.containsKey(t)) t.setCharSpaces(charSpaces.remove(t));
			// Spacing 0.1 at font size 12 gives 1.2 per glyph; justified texts start from their
			// saved spaces, so stretch from a former layout does not pile up.
			for (OCDText t : block.allTexts())
				if (spaced) t.setCharSpaces(Float.parseFloat(block.charspace()) * t.fontsize());
				else if (charSpaces.containsKey(t)) t.setCharSpaces(charSpaces.get(t));
			List<List<OCDText>> lines = new ArrayList<>();
			List<Boolean> wraps = new ArrayList<>();
			List<OCDText> texts = null;
			float x = left;
			for (OCDTextLine old : block)
			{
				// a line of its own starts anew, one that the frame wrapped goes on the line before
				if (!old.wraps)
					texts = null;
				for (OCDText t : old)
				{
					if (Float.isNaN(top)) top = t.y();
					bottom = t.y();
					// Blank texts never wrap, so spaces at a line's end may pass the right edge.
					boolean over = texts != null && !texts.isEmpty() && x + width(t) > right && !t.string().isBlank();
					if (texts == null || over || !texts.isEmpty() && (t.startsWithHardReturn() || t.startsWithSoftReturn()))
					{
						// a word that passes the edge goes along: the texts after the line's last space
						int k = texts == null ? 0 : texts.size();
						while (over && k > 0 && !texts.get(k - 1).endsWithSpace()) k--;
						List<OCDText> word = new ArrayList<>(k > 0 ? texts.subList(k, texts.size()) : List.of());
						if (k > 0) texts.subList(k, texts.size()).clear();
						lines.add(texts = word);
						wraps.add(over);
						x = left;
						for (OCDText w : word) x += width(w);
					}
					texts.add(t);
					x += width(t);
				}
			}
			// the paragraph keeps the distance it had from the last line of the one before
			float gap = top - below;
			below = bottom;
			block.children().clear();
			for (int i = 0; i < lines.size(); i++)
			{
				OCDTextLine line = block.newLine();
				line.wraps = wraps.get(i);
				texts = lines.get(i);
				float h = height(texts), ascent = 0;
				// the line's end, its last spaces left out, and the spaces before it
				float[] end = end(texts);
				float room = right - left - end[0];
				// Room 30 and 6 spaces stretch each space by 5; none on the last line, none
				// without spaces, and a line that overflows is not shrunk.
				float stretch = align.equals("justify") && i < lines.size() - 1 && end[1] > 0 ? Math.max(0, room) / end[1] : 0;
				int spaces = 0;
				// Centering puts half the free room on the left.
				x = left + (align.equals("center") ? room / 2 : align.equals("right") ? room : 0);
				for (OCDText t : texts) ascent = Math.max(ascent, t.font().ascent() * t.scaledFontsize());
				// the first line stands in the frame's top, each next one the spacing below the last
				y += height == 0 ? ascent : i == 0 && !Float.isNaN(gap) ? gap : spacing * 1.2f * Math.max(height, h);
				height = h;
				for (OCDText t : texts)
				{
					line.add(t);
					// Padded or cut to one char space per character.
					float[] cs = java.util.Arrays.copyOf(t.charSpaces(), t.length());
					for (int j = 0; stretch > 0 && j < cs.length; j++)
						if (t.charAt(j) == ' ' && spaces++ < end[1]) cs[j] += stretch / scale(t);
					t.setCharSpaces(cs);
					t.setXY(x, y);
					x += width(t);
				}
			}
		}
		// The frame's origin after layout is what move() shifts from.
		LineSegment first = frame();
		lastX = first.x1;
		lastY = first.y1;
	}

	/**
	 * The spacing of the paragraph's lines, in 1.2 font sizes of the larger of two lines: its
	 * interline, else the spacing its lines had at first, else 1.
	 */
	public static float spacing(OCDTextBlock block)
	{
		// The measured spacing is kept from the first call, even while line-height is set, so
		// removing line-height restores it.
		float had = spacings.computeIfAbsent(block, FlowRenderer::measured);
		return block.get("line-height", "").matches("[0-9.]+") ? Float.parseFloat(block.interline()) : had;
	}

	/** The spacing the paragraph's lines have, else 1. */
	private static float measured(OCDTextBlock block)
	{
		float sizes = 0, first = 0, last = 0, height = 0;
		for (OCDTextLine line : block)
			if (!line.isEmpty())
			{
				float h = height(line);
				if (height == 0) first = line.first().y();
				else sizes += 1.2f * Math.max(height, h);
				last = line.first().y();
				height = h;
			}
		// Lines of size 10 at y 100 and 112 give 12 / (1.2 × 10) = 1; one line, or lines going up,
		// give 1.
		return last > first && sizes > 0 ? (last - first) / sizes : 1;
	}

	private static float width(OCDText t)
	{
		// A zero scale counts as 1, and a mirrored one by its size.
		return t.width() * Math.abs(t.scaleX() == 0 ? 1 : t.scaleX());
	}

	/** What a char space of 1 takes on the page. */
	private static float scale(OCDText t)
	{
		return t.xScale * Math.abs(t.scaleX() == 0 ? 1 : t.scaleX());
	}

	/** The width of the texts up to their last glyph but a space, and the count of spaces before it. */
	private static float[] end(List<OCDText> texts)
	{
		float w = 0, spaces = 0;
		float[] end = {0, 0};
		for (OCDText t : texts)
		{
			float[] s = t.shifts(t.glyphs());
			for (int j = 0; j < s.length; j++)
			{
				w += s[j] * Math.abs(t.scaleX() == 0 ? 1 : t.scaleX());
				// Trailing spaces are left out of the width and of the space count.
				if (t.charAt(j) == ' ') spaces++;
				else end = new float[] {w, spaces};
			}
		}
		return end;
	}

	/** The largest font size of the texts, at least 1. */
	private static float height(Iterable<OCDText> texts)
	{
		float h = 1;
		for (OCDText t : texts) h = Math.max(h, t.scaledFontsize());
		return h;
	}

	/** Shifts the texts by the move of the frame since the last layout. */
	public void move()
	{
		if (flow == null) return;
		LineSegment e = frame();
		// Nothing laid out yet, so there is no last position to shift from.
		if (Float.isNaN(lastX))
		{
			inflate();
			return;
		}
		float dx = e.x1 - lastX, dy = e.y1 - lastY;
		for (OCDText t : flow.textIt()) t.setXY(t.x() + dx, t.y() + dy);
		lastX = e.x1;
		lastY = e.y1;
	}

	/** Puts the text after the other one, in its line, first in the flow when that is null, and lays out. */
	public OCDText addText(OCDText text, OCDText after)
	{
		if (after == null || after.textLine() == null) flow.addTextAt(text, 0);
		else after.textLine().add(text, after, false);
		inflate();
		return text;
	}

	/** Lets go of the flow once the editor closes. */
	public void dispose(Object canon)
	{
		flow = null;
	}
}
