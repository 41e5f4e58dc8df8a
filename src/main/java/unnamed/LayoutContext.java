package unnamed;

import garrovel.ocd.object.OCDContent;

public class LayoutContext {

    public OCDContent content;
    public VectorPoint position;
    public Bounds3 bounds;

    public LayoutContext(OCDContent content, VectorPoint position, Bounds3 bounds) {
        set(content, position, bounds);
    }

    /**
     * References are stored as given, not copied. It returns this so calls can be chained.
     */
    public LayoutContext set(OCDContent content, VectorPoint position, Bounds3 bounds) {
        this.content = content;
        this.position = position;
        this.bounds = bounds;
        return this;
    }

    public void setY(double yMax) {
        // The value is narrowed to float. Because position is the stored reference, this also
        // moves the caller's point.
        position.y = (float) yMax;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public float getMinY() {
        return bounds.minY();
    }

    public float getMinX() {
        return bounds.minX();
    }

    public float getMaxX() {
        return bounds.maxX();
    }

    public float getMaxY() {
        return bounds.maxY();
    }

    public boolean hasPageContent() {
        // A missing content counts as no page content.
        return content != null && content.isPageContent();
    }
}
