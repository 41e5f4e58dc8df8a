/*
 * Carries the mutable state of one layout step: the target content, the cursor point and the
 * bounding frame. reset swaps all three references, so one instance can be reused for each new
 * placement.
 */
package unnamed;

import garrovel.ocd.object.OCDContent;

public class LayoutContext {

    public OCDContent container;
    public VectorPoint cursor;
    public Bounds3 frame;

    public LayoutContext(OCDContent content, VectorPoint position, Bounds3 bounds) {
        reset(content, position, bounds);
    }

    public LayoutContext reset(OCDContent content, VectorPoint position, Bounds3 bounds) {
        this.container = content;
        this.cursor = position;
        this.frame = bounds;
        return this;
    }

    public void setY(double yMax) {
        // The value is narrowed to float. Because cursor is the stored reference, this also
        // moves the caller's point.
        cursor.y = (float) yMax;
    }

    public float x() {
        return cursor.x;
    }

    public float y() {
        return cursor.y;
    }

    public float getMinY() {
        return frame.minY();
    }

    public float getMinX() {
        return frame.minX();
    }

    public float getMaxX() {
        return frame.maxX();
    }

    public float maxY() {
        return frame.maxY();
    }

    /**
     * A page break is allowed only with a non-null container that reports itself as page content.
     * A context built with a null container never allows one.
     */
    public boolean allowsPageBreak() {
        return container != null && container.isPageContent();
    }
}
