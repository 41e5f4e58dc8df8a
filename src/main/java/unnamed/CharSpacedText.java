/*
 * Draws a text element one character at a time and keeps the right edge of each drawn character,
 * so that a later click can be mapped to the character under it. draw fills charEnds as it places
 * each glyph, and onClick searches those stored edges for the click position, so picking a
 * character is only as accurate as the last draw. drawToCanvas does not draw glyphs; while the
 * view is locked on the element's lines, it paints either a thin caret bar or a selection fill.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;

/**
 * Text element drawn character by character, recording where
 * each character ends.
 */
public class CharSpacedText extends TextElement2 {
	
	/**
	 * Right edge x of each character from the last draw, in the same coordinates as getBounds;
	 * index i matches text.charAt(i).
	 */
	private float[] charEnds;
	private Reporter context;
	
	/**
	 * charEnds starts with one slot per character and stays zero until draw runs.
	 */
	public CharSpacedText(Reporter context, String text, String id, int lineIndex, int startLine, int endLine) {
		super(ElementKind.TEXT, id, lineIndex, startLine, endLine);
		this.context = context;
		this.text = text;
		charEnds = new float[text.length()];
	}

	@Override
	public void draw(Graphics2D g2, ViewSettings settings) {
		Bounds3 b = getBounds();

		TextUtils.applyChunkFont(g2, this);

		java.awt.Color prevColor = g2.getColor();
		float offsetX = b.x;
		float offsetY = b.y;
		
		Stroke prevStroke = g2.getStroke();
		Bounds3 parentB = parent.getBounds();
		
		g2.setStroke(prevStroke);
		g2.setColor(color);
		float x = b.x;
		float y = b.y + g2.getFontMetrics().getAscent() + g2.getFontMetrics().getDescent();
		// setText can change the length after construction, so the array is resized here to keep
		// the loop below in bounds.
		if (text.length() != charEnds.length)
			charEnds = new float[text.length()];
		FontMetrics fm = g2.getFontMetrics();
		for (int i = 0; i < text.length(); i++) {
			String ch = text.charAt(i) + "";
			// Drawing is relative to the parent block's bounds origin; with getHeight being ascent
			// plus descent plus leading, the net baseline is the element's y plus ascent and
			// descent, minus leading.
			g2.drawString(ch, x - parentB.x, y - parentB.y - fm.getHeight() + (fm.getAscent() + fm.getDescent()));
			// Without a theme the width comes from the live Graphics2D metrics; with one,
			// TextUtils measures using this element's font attributes.
			if (settings.theme == null) {
				x += TextUtils.measureString(g2, ch).width;
			} else {
				x += TextUtils.measureText(context, settings.theme, ch, fontName, fontSize, italic, bold).width;
			}
			charEnds[i] = x;
		}
		g2.setColor(prevColor);
	}
	
	@Override
	public void drawToCanvas(Canvas canvas, ViewSettings settings) {
		Bounds3 b = getBounds();
		
		TextUtils.applyChunkFont(canvas.graphics(), this);
		
		Color3 prevColor = canvas.getColor();
		float size    = fontSize;
		float x = b.x;
		float y = b.y;
		
		if (superscript || subscript) {
			// Both scripts shrink the font, e.g. fontSize 10 becomes 5.2.
			size = (float) (size * 0.52);
		}
		
		if (subscript) {
			// Subscripts drop by 0.65 of the reduced size, so 5.2 moves y down by 3.38.
			y = (float) (y + size * 0.65);
		}
		
		if (settings.locked && settings.offsetX >= startLine && settings.offsetY <= endLine) {
			// The caret width shrinks as the view scale grows, e.g. scale 2 gives 0.5.
			float caretSize = 1.0f / settings.scale;
			for (int i = 0; i < text.length(); i++) {
				// A one-line element whose start line matches settings.offsetX gets a caret bar at
				// each character's x; elements spanning several lines are filled whole as a
				// selection.
				if (startLine == settings.offsetX && startLine == endLine) {
					canvas.setColor(ViewSettings.textColor);
					canvas.fill(new Bounds3(x + caretSize, y + caretSize, caretSize, size));
				} else if (startLine != endLine) {
					canvas.setColor(ViewSettings.selectionColor);
					canvas.fill(b);
				}
				if (settings.theme == null) {
					x += TextUtils.measureString(canvas.graphics(), text.charAt(i) + "").width;
				} else {
					x += TextUtils.measureText(context, settings.theme, text.charAt(i) + "", fontName, size, italic, bold).width;
				}
			}
		}
		
		canvas.setColor(prevColor);
	}
	
	/* (non-Javadoc)
	 * @see unnamed.Primitive#onHover(unnamed.VectorPoint, unnamed.EventHub)
	 */
	@Override
	public void onHover(VectorPoint n, EventHub eventHub) {
		super.onHover(n, eventHub);
	}
	
	/* (non-Javadoc)
	 * @see unnamed.Primitive#onPress(unnamed.VectorPoint, unnamed.EventHub)
	 */
	@Override
	public void onPress(VectorPoint n, EventHub eventHub) {
		
	}
	
	@Override
	public void onClick(VectorPoint n, int clickCount, EventHub eventHub) {
		super.onClick(n, clickCount, eventHub);
		if (getBounds().contains(n)) {
			int selectedChar = -1;
			float x = n.x;
			// first character whose right edge lies past the click position
			for (int i = 0; i < charEnds.length; i++)
				if (charEnds[i] > x) {
					selectedChar = i;
					break;
				}
			// A click past every stored edge, or before any draw has filled the array, selects the
			// last character.
			if (selectedChar == -1)
				selectedChar = text.length() - 1;
			System.out.println("selectedChar " + text.charAt(selectedChar));
		}
	}
	
	/* (non-Javadoc)
	 * @see unnamed.Primitive#onDrag(unnamed.VectorPoint, unnamed.EventHub)
	 */
	@Override
	public void onDrag(VectorPoint n, EventHub eventHub) {
		
	}
	
	/* (non-Javadoc)
	 * @see unnamed.Primitive#onRelease(unnamed.VectorPoint, unnamed.EventHub)
	 */
	@Override
	public void onRelease(VectorPoint n, EventHub eventHub) {
		
	}
}
