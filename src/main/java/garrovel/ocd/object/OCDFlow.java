package garrovel.ocd.object;

import java.util.ArrayList;
import java.util.List;

import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.edit.FlowRenderer;

import unnamed.Bounds3;
import unnamed.LineSegment;

/**
 * Paragraphs that flow in a frame, the extent: the text editor lays their lines out in it.
 */
public class OCDFlow extends OCDGroup<OCDTextBlock>
{
	public static final String TYPE = "flow";

	protected LineSegment extent;

	public OCDFlow(OCDNode parent)
	{
		super(TYPE, parent);
	}

	public garrovel.common.collection.DocumentList<OCDTextBlock> blocks()
	{
		return children;
	}

	/** The frame, the box of the paragraphs while none is set (as needExtent sets it). */
	public LineSegment extent()
	{
		return needExtent();
	}

	public boolean hasExtent()
	{
		return extent != null;
	}

	public void setExtent(LineSegment extent)
	{
		this.extent = extent;
	}

	/** Sets the frame to the box of the paragraphs when it has none. */
	public LineSegment needExtent()
	{
		// The frame is set once from the box; later changes to the paragraphs do not move it.
		if (extent == null)
		{
			Bounds3 b = bounds();
			// The segment holds corners, not a size: a box at 10, 20 sized 100 by 50 gives (10,
			// 20) to (110, 70).
			extent = new LineSegment(b.x, b.y, b.x + b.width, b.y + b.height);
		}
		return extent;
	}

	/** Readies the flow for the editor: it gets a frame, each paragraph's line spacing is measured once, and each text becomes a text a character. */
	public void prepareToEdition()
	{
		needExtent();
		for (OCDTextBlock block : blocks()) FlowRenderer.spacing(block);
		for (OCDTextLine line : lineIt())
			for (OCDText t : line.texts())
				if (t.length() > 1)
				{
					// Each character goes in before the text it came from, which is then removed,
					// so line order is kept.
					for (OCDText c : t.characterize())
						line.add(c, t, true);
					line.remove(t);
				}
	}

	/** Lays the paragraphs out in the width of the frame, which grows to hold them. */
	public void inflate()
	{
		LineSegment e = needExtent();
		new garrovel.ocd.object.edit.FlowRenderer(this, e, null).inflate();
		// Width and top are kept; the bottom only grows to the laid-out paragraphs, never shrinks.
		extent = new LineSegment(e.x1, e.y1, e.x2, Math.max(e.y2, bounds().maxY()));
	}

	/** A new empty paragraph at the end of the flow. */
	public OCDTextBlock newParagraph()
	{
		OCDTextBlock block = new OCDTextBlock(this);
		add(block);
		return block;
	}

	/** Once edited, the texts of each paragraph are joined back into words as the props tell. */
	public void backToNormal(garrovel.ocd.analysis.DexterProps props)
	{
		garrovel.ocd.analysis.text.Canonizer canonizer = new garrovel.ocd.analysis.text.Canonizer(page(), props);
		// Loops over a copy, so changes to the paragraph list while canonizing do not disturb it.
		for (OCDTextBlock block : new ArrayList<>(children))
			canonizer.canonizeTextBlock(block, false);
	}

	private List<OCDText> texts()
	{
		List<OCDText> l = new ArrayList<>();
		for (OCDTextBlock b : children)
			for (OCDTextLine line : b) l.addAll(line.children());
		return l;
	}

	public NodeIt<OCDTextBlock> blockIt()
	{
		return new NodeIt<>(new ArrayList<>(children));
	}

	public NodeIt<OCDTextLine> lineIt()
	{
		List<OCDTextLine> l = new ArrayList<>();
		for (OCDTextBlock b : children) l.addAll(b.children());
		return new NodeIt<>(l);
	}

	public NodeIt<OCDText> textIt()
	{
		return new NodeIt<>(texts());
	}

	/** The texts from start to end, both included, in either order; null ends are the flow's. */
	public NodeIt<OCDText> textIt(OCDText start, OCDText end)
	{
		List<OCDText> all = texts();
		if (all.isEmpty()) return new NodeIt<>(all);
		// A text not in the flow counts as the flow's end: unknown start gives the first text,
		// unknown end the last.
		int a = start == null ? 0 : all.indexOf(start), b = end == null ? all.size() - 1 : all.indexOf(end);
		if (a < 0) a = 0;
		if (b < 0) b = all.size() - 1;
		// With start at index 5 and end at index 2, texts 2 to 5 are given.
		return new NodeIt<>(new ArrayList<>(all.subList(Math.min(a, b), Math.max(a, b) + 1 > all.size() ? all.size() : Math.max(a, b) + 1)));
	}

	/**
	 * Counts texts across every line of every paragraph; -1 when absent.
	 */
	public int textIndex(OCDText text)
	{
		return texts().indexOf(text);
	}

	public OCDText textAt(int pos)
	{
		List<OCDText> all = texts();
		return pos >= 0 && pos < all.size() ? all.get(pos) : null;
	}

	public void removeTextAt(int pos)
	{
		OCDText t = textAt(pos);
		if (t != null) t.remove();
	}

	/** Puts the text at the position in the flow, in the line of the text it goes before. */
	public void addTextAt(OCDText text, int pos)
	{
		List<OCDText> all = texts();
		// A negative position, or one past the end, appends to the last line, making a paragraph
		// and a line when there are none.
		if (pos < all.size() && pos >= 0)
		{
			OCDText at = all.get(pos);
			at.textLine().add(text, at, true);
		}
		else
		{
			OCDTextBlock b = isEmpty() ? null : last();
			if (b == null) add(b = new OCDTextBlock(this));
			OCDTextLine l = b.isEmpty() ? b.newLine() : b.last();
			l.add(text);
		}
	}

	@Override
	public java.util.Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		if (extent != null) writer.writeAttribute("extent", nums(extent.x1, extent.y1, extent.x2, extent.y2));
		return super.writeAttributes(writer);
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		float[] e = toFloats(take("extent"));
		// Anything but four numbers is ignored, leaving the frame unset.
		if (e.length == 4) extent = new LineSegment(e[0], e[1], e[2], e[3]);
	}
}
