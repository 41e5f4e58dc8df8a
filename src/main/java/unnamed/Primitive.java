package unnamed;

import java.awt.Graphics2D;

import garrovel.common.graphics.Canvas;

/**
 * Base class for drawable page elements such as text, images and boxes.
 *
 */
public abstract class Primitive {

    /**
     * Hit tests use these bounds; setBounds shares the object, so translate moves the caller's
     * bounds too.
     */
    private Bounds3 bounds = new Bounds3();
    private float zOrder;
    private int index;
    private ElementKind kind;
    private boolean hovered = false;
    private boolean pressed = false;
    private String storyId;
    private String frameId;
    private String anchor;
    /**
     * Package-visible and not read by anything here.
     */
    int layer;


    public Primitive(ElementKind kind, String storyId) {
        this.kind = kind;
        this.storyId = storyId;
    }

    /**
     * Draws this primitive.
     */
    public abstract void draw(Graphics2D g2, ViewSettings settings);

    public abstract void drawToCanvas(Canvas canvas, ViewSettings settings);

    /**
     * Handles primitive mouse down.
     */
    public abstract void onPress(VectorPoint point, EventHub controller);

    /**
     * Handles primitive mouse drag.
     */
    public abstract void onDrag(VectorPoint point, EventHub controller);

    /**
     * Handles primitive mouse up.
     */
    public abstract void onRelease(VectorPoint point, EventHub controller);

    /**
     * Handles primitive mouse over.
     */
    public void onHover(VectorPoint point, EventHub controller) {
        // A pressed primitive is never hovered; hover follows whether the point is inside the
        // bounds.
        hovered = (!pressed && bounds.contains(point));
    }

    /**
     * Handles primitive click.
     */
    public void onClick(VectorPoint point, int clickCount,
                        EventHub controller) {
        // A click presses only when the primitive was hovered and the point is still inside;
        // pressing then clears hover.
        pressed = (hovered && bounds.contains(point));
        if (pressed) {
            hovered = false;
        }
    }

    /**
     * Gets current primitive's height along the z-axis.
     */
    public float getZOrder() {
        return zOrder;
    }

    /**
     * Sets current primitive's height along the z-axis.
     */
    public void setZOrder(float zOrder) {
        this.zOrder = zOrder;
    }

    /**
     * Sets this primitive's bounding box.
     */
    public void setBounds(Bounds3 bounds) {
        this.bounds = bounds;
    }

    /**
     * Gets this primitive's bounding box.
     */
    public Bounds3 getBounds() {
        return bounds;
    }

    public boolean isKind(ElementKind kind) {
        return this.kind == kind;
    }

    /**
     * Returns the kind of this primitive.
     */
    public ElementKind getType() {
        // Returns the same value as getOwner; both give the kind passed to the constructor.
        return kind;
    }

    /**
     * Gets the element's type.
     */
    public ElementKind getOwner() {
        return kind;
    }

    /**
     * Tests if element is pressed.
     */
    public boolean isPressed() {
        return pressed;
    }

    /**
     * Sets this element as pressed or not.
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    /**
     * Tests if element is hovered.
     */
    public boolean isHovered() {
        return hovered;
    }

    /**
     * Sets this element as hovered or not.
     */
    public void setHovered(boolean hovered) {
        this.hovered = hovered;
    }


    public String getStoryId() {
        return storyId;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public String getFrameId() {
        return this.frameId;
    }

    /**
     * Moves primitive by specified offsets.
     */
    public void translate(float dx, float dy) {

        // Moves the bounds in place; nothing is redrawn until the next paint.
        bounds.x += dx;
        bounds.y += dy;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String ref) {
        this.anchor = ref;
    }
}
