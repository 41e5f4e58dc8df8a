package garrovel.ocd.object.edit;

import java.util.ArrayList;
import java.util.List;

import garrovel.common.interfaces.Extentable;
import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

import unnamed.LineSegment;

/**
 * Lays the texts of a flow out in its frame: each paragraph starts on a new line, a text that
 * passes the right edge goes to the next line, and a text starting with a new line character
 * breaks the line.
 */
public class FlowRenderer
{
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
		LineSegment e = area == null ? null : area.extent();
		if (e == null) e = extent;
		if (e == null) e = flow.needExtent();
		return e;
	}

	/** Breaks the paragraphs into lines that fit the width of the frame. */
	public void inflate()
	{
		if (flow == null) return;
		LineSegment e = frame();
		float left = Math.min(e.x1, e.x2), right = Math.max(e.x1, e.x2);
		float y = Math.min(e.y1, e.y2);
		for (OCDTextBlock block : flow.blocks())
		{
			List<OCDText> texts = new ArrayList<>(block.allTexts());
			block.children().clear();
			OCDTextLine line = block.newLine();
			float x = left, height = 0;
			for (OCDText t : texts)
			{
				float w = t.width() * Math.abs(t.scaleX() == 0 ? 1 : t.scaleX());
				boolean breaks = t.startsWithHardReturn() || t.startsWithSoftReturn();
				if (!line.isEmpty() && (breaks || x + w > right))
				{
					y += height * 1.2f;
					line = block.newLine();
					x = left;
					height = 0;
				}
				height = Math.max(height, t.scaledFontsize());
				line.add(t);
				t.setXY(x, y + t.scaledFontsize());
				x += w;
			}
			y += Math.max(height, 1) * 1.2f;
		}
		LineSegment first = frame();
		lastX = first.x1;
		lastY = first.y1;
	}

	/** Shifts the texts by the move of the frame since the last layout. */
	public void move()
	{
		if (flow == null) return;
		LineSegment e = frame();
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

	/** Puts the text after the other one, first in the flow when that is null, and lays out. */
	public OCDText addText(OCDText text, OCDText after)
	{
		int pos = after == null ? 0 : flow.textIndex(after) + 1;
		flow.addTextAt(text, pos);
		inflate();
		return text;
	}

	/** Lets go of the flow once the editor closes. */
	public void dispose(Object canon)
	{
		flow = null;
	}
}
