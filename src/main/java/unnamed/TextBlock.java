/*
 * Holds a movable block of text lines that are drawn, hit-tested and moved as one unit. draw sets
 * up a transform that shifts to the block's origin and optionally rotates about a center, then
 * lets each line draw in block-local coordinates before restoring the caller's transform. Input
 * events go to the lines: press, drag and release always go to them, while hover and click go to
 * them only while the block itself is pressed. Releasing the block's pressed state also clears it
 * on every line.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;

/**
 * A multiline block of text in one contiguous bounding box that as a whole can be moved.
 * A TextBlock is composed of a number of TextLines.
 */
public class TextBlock extends Primitive {
	
	/**
	 * Lines in insertion order; that order is both the drawing order and the order used by
	 * getJoinedText.
	 */
	private ArrayList<TextLine> children = new ArrayList<TextLine>();
	private String text;
	private String fontName;
	private String fontStyle;
	private int alignment;
	/**
	 * Only the center of these bounds is used; with no center set, draw applies no rotation.
	 */
	private Bounds3 rotationCenter;
	private float rotationAngle;

	public TextBlock(String id) {
		super(ElementKind.TEXT_BLOCK, id);
	}

	@Override
	public final void draw(Graphics2D g2, ViewSettings settings) {
		if (settings.showBounds) {
			// The clip is cleared so the outline is not cut off by a clip from earlier drawing.
			g2.setClip (null);
			g2.setColor(Color3.CORNFLOWER_BLUE);
			g2.draw(getBounds());
		}
		AffineTransform at = g2.getTransform();
		
		// rotation
		Bounds3 bb = getBounds();
		AffineTransform rat = new AffineTransform(at);
		if (rotationCenter != null)
			rat.concatenate(AffineTransform.getRotateInstance(-rotationAngle * Math.PI / 180.0, rotationCenter.getCenterX(), rotationCenter.getCenterY()));
		// Concatenated after the rotation, so a line's local point is first shifted by the block
		// origin and then rotated about rotationCenter.
		rat.concatenate(AffineTransform.getTranslateInstance(bb.x, bb.y));
		g2.setTransform(rat);
		for (TextLine tl : children)
			tl.draw(g2, settings);
		// The saved transform is restored so later primitives are not shifted or rotated.
		g2.setTransform(at);
	}

	@Override
	public void drawToCanvas(Canvas canvas, ViewSettings settings) {
		Bounds3 b = getBounds();
		// Lines are drawn first, so the hover tint or pressed outline is painted over them.
		for (TextLine tl : children)
			tl.drawToCanvas(canvas, settings);
		if (isHovered() && !isPressed()) {
			canvas.setColor(ViewSettings.hoverColor);
			canvas.fill(b);
		} else {
			if (isPressed()) {
				canvas.setLineWidth((double) ViewSettings.strokeWidth);
				canvas.setColor(ViewSettings.highlightColor);
				canvas.draw(b);
			}
		}
	}
	
	public final void addChild(TextLine tl) {
		children.add(tl);
		// Gives the line a link back to this block.
		tl.setTextBox(this);
	}
	
	public int getChildCount() {
		return children.size();
	}
	
	public TextLine getChild(int i) {
		return children.get(i);
	}
	
	public void setText(String s) {
		text = s;
	}
	
	public String getText() {
		return text;
	}

	/** A block is named by the frame it is laid in, its anchor. */
	public String getName() {
		return getAnchor();
	}
	
	@Override
	public void onHover(VectorPoint n, EventHub eventHub) {
		// While pressed, hovering moves over individual lines instead of highlighting the whole
		// block.
		if (isPressed()) {
			// Dispatch to children
			for (TextLine tl : children)
				tl.onHover(n, eventHub);
		} else
			super.onHover(n, eventHub);
	}
	
	@Override
	public void onPress(VectorPoint n, EventHub eventHub) {
		for (TextLine tl : children)
			tl.onPress(n, eventHub);
	}
	
	@Override
	public void onClick(VectorPoint n, int clickCount, EventHub eventHub) {
		// A click outside the bounds, or on a block that is not pressed, is handled by the block
		// itself.
		if (isPressed() && getBounds().contains(n)) {
			// Dispatch to children
			for (TextLine tl : children)
				tl.onClick(n, clickCount, eventHub);
		} else
			super.onClick(n, clickCount, eventHub);
	}
	
	@Override
	public void onDrag(VectorPoint n, EventHub eventHub) {
		for (TextLine tl : children)
			tl.onDrag(n, eventHub);
	}
	
	@Override
	public void onRelease(VectorPoint n, EventHub eventHub) {
		for (TextLine tl : children)
			tl.onRelease(n, eventHub);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// Only releasing propagates; setting pressed to true leaves the lines as they are.
		if (!pressed) {
			for (TextLine tl : children)
				tl.setPressed(false);
		}
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public String getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(String fontStyle) {
		this.fontStyle = fontStyle;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
	
	@Override
	public void translate(float dx, float dy) {
		super.translate(dx, dy);
		
		// Lines hold their own positions, so they are moved too and stay aligned with the block.
		for (TextLine tl : children)
			tl.translate(dx, dy);
	}

	/**
	 * Return the text of the lines joined with spaces in a single string.
	 * @return text content of the text block.
	 */
	public String getJoinedText() {
		String text = "";
		for (TextLine tl : children) {
			// The separator is skipped while the result is still empty, e.g. lines "a" and "b"
			// give "a b", while "" and "b" give "b".
			if (text.length() > 0)
				text += " ";
			text += tl.getText();
		}
		return text;
	}

	public void setRotationAngle(float rotationAngle) {
		this.rotationAngle = rotationAngle;
	}
	
	public float getRotationAngle() {
		return this.rotationAngle;
	}

	public void setRotationCenter(Bounds3 bounds3) {
		this.rotationCenter = bounds3;
	}
	
	public Bounds3 getRotationCenter() {
		return this.rotationCenter;
	}
}
