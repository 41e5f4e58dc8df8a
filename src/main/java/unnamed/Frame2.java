/*
 * Mutable record of one layout frame: position, size, margins, padding, borders, colours, text and
 * its place in a chain of frames. The chain is kept by id through previous/next frame and story
 * name, and the ids are resolved through Document2.getFrame. Document2.createPage fills one frame
 * per page and links neighbours. FrameOrderComparator sorts frames by rightMargin, then by index.
 */
package unnamed;

import garrovel.common.graphics.Color3;

public class Frame2 {
	/**
	 * Key in Document2's frames map and frameOrder; null until set here or assigned by
	 * Document2.addFrame.
	 */
	private String id;
	private String storyName;
	private String frameRef;
	/**
	 * Ids rather than references; resolve them with Document2.getFrame.
	 */
	private String previousFrame;
	private String nextFrame;

	/**
	 * Each frame gets its own default Color3 instances.
	 */
	private Color3 fillColor = new Color3();
	private Color3 strokeColor = new Color3();

	private String text = "";
	/**
	 * A new frame starts invisible, unwrapped and without borders.
	 */
	private boolean visible = false;
	private boolean borderBottom = false;
	private boolean borderLeft = false;
	private boolean borderRight = false;
	private boolean borderTop = false;
	private boolean wrapped = false;

	private float leftMargin = 0.0F;
	private float x = 0.0F;
	private float y = 0.0F;

	/**
	 * FrameOrderComparator sorts ascending on this value before looking at index.
	 */
	private float rightMargin = 0.0F;
	/**
	 * Tie-breaker for frames with equal rightMargin in the frame order.
	 */
	private int index;
	/**
	 * Width and height stay 0 until set; createPage derives them from the default layout.
	 */
	private float width;
	private float height;
	private float paddingBottom = 0.0F;
	private float paddingLeft = 0.0F;
	private float paddingRight = 0.0F;
	private float paddingTop = 0.0F;
	/**
	 * Only stored here; nothing in this class reads it.
	 */
	private boolean selected;
	private float rotation;

	public String getPreviousFrame() {
		return previousFrame;
	}

	public void setPreviousFrame(String previousFrame) {
		this.previousFrame = previousFrame;
	}

	public String getNextFrame() {
		return nextFrame;
	}

	public void setNextFrame(String nextFrame) {
		this.nextFrame = nextFrame;
	}

	public String getStoryName() {
		return storyName;
	}

	public void setStoryName(String storyName) {
		this.storyName = storyName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Color3 getFillColor() {
		return fillColor;
	}

	public void setFillColor(Color3 fillColor) {
		this.fillColor = fillColor;
	}

	public Color3 getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(Color3 strokeColor) {
		this.strokeColor = strokeColor;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean hasBorderBottom() {
		return borderBottom;
	}

	public void setBorderBottom(boolean borderBottom) {
		this.borderBottom = borderBottom;
	}

	public boolean hasBorderLeft() {
		return borderLeft;
	}

	public void setBorderLeft(boolean borderLeft) {
		this.borderLeft = borderLeft;
	}

	public boolean hasBorderRight() {
		return borderRight;
	}

	public void setBorderRight(boolean borderRight) {
		this.borderRight = borderRight;
	}

	public boolean hasBorderTop() {
		return borderTop;
	}

	public void setBorderTop(boolean borderTop) {
		this.borderTop = borderTop;
	}

	public boolean isWrapped() {
		return wrapped;
	}

	public void setWrapped(boolean wrapped) {
		this.wrapped = wrapped;
	}

	public float getLeftMargin() {
		return leftMargin;
	}

	public void setLeftMargin(float leftMargin) {
		this.leftMargin = leftMargin;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getRightMargin() {
		return this.rightMargin;
	}

	public void setRightMargin(float rightMargin) {
		this.rightMargin = rightMargin;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public String getFrameRef() {
		return frameRef;
	}

	public void setFrameRef(String frameRef) {
		this.frameRef = frameRef;
	}

	public float getPaddingBottom() {
		return paddingBottom;
	}

	public void setPaddingBottom(float paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public float getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingLeft(float paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public float getPaddingRight() {
		return paddingRight;
	}

	public void setPaddingRight(float paddingRight) {
		this.paddingRight = paddingRight;
	}

	public float getPaddingTop() {
		return paddingTop;
	}

	public void setPaddingTop(float paddingTop) {
		this.paddingTop = paddingTop;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public int getIndex() {
		return this.index;
	}

	/**
	 * The z-index is kept as the right margin, where the frame order, the frame boxes and the
	 * cursor's indent (the z-order of what is laid out in the frame) read it.
	 */
	public void setZIndex(float zIndex) {
		this.rightMargin = zIndex;
	}

	/** A frame's style is its own settings: its page, z-index, fill and border. */
	public Frame2 getStyle() {
		return this;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
