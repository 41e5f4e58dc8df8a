/*
 * Holds a rectangle page primitive that takes its bounds and style from a frame through fromFrame
 * and draws itself in one of two modes. In FILL mode it paints the interior with the fill colour,
 * and in BORDER mode it strokes any of its four edges. The page renderer adds one FILL box for a
 * frame's background and one BORDER box for its outline. draw saves the caller's transform and
 * clip, rotates about the box centre, clips to the box and restores both before returning, so one
 * box's drawing state never leaks into the next.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.Stroke3;

/**
 * Represents a simple colored rectangle.
 *
 */
public class BoxPrimitive extends Primitive {

    /**
     * Mode codes passed to the constructor and checked in draw; any other value draws nothing but
     * still sets and restores the transform and clip.
     */
    public static final int FILL = 0;
    public static final int BORDER = 1;

    /**
     * Edge flags are read only in BORDER mode, and each edge is drawn on its own, so any subset of
     * the four sides can appear.
     */
    private boolean borderTop;
    private boolean borderRight;
    private boolean borderBottom;
    private boolean borderLeft;
    private Color3 fillColor = Color3.TRANSPARENT;
    private Color3 borderColor = Color3.TRANSPARENT;
    /**
     * Stroke width, also used to inset the drawn lines by half a width so the stroke stays inside
     * the clip; a box at x 10 with width 100 and border 4 puts its left line at x 12, covering 10
     * to 14.
     */
    private float borderWidth;
    /**
     * Read only in FILL mode; when false a FILL box paints nothing.
     */
    private boolean filled;
    private int mode;
    /**
     * Angle in degrees; draw negates it before converting to radians, so 90 becomes a rotation of
     * -PI/2 about the box centre.
     */
    private float rotation;


    /**
     * Creates a new rectangle primitive.
     *
     * @param id   the primitive's identifier
     * @param mode <code>FILL</code> or <code>BORDER</code>
     */
    public BoxPrimitive(String id, int mode) {
        // Every box is a PATH primitive, and the id becomes the primitive's story id.
        super(ElementKind.PATH, id);
        this.mode = mode;
    }

    /**
     * Overwrites bounds, z-order and every style field, so values set earlier through the setters
     * are replaced.
     */
    public void fromFrame(Frame2 frame) {
        this.setBounds(new Bounds3(frame.getX(), frame.getY(),
                frame.getWidth(), frame.getHeight()));
        // The z-order comes from the frame's right margin and the border width (below) from its
        // left margin.
        this.setZOrder(frame.getRightMargin());
        // The frame's visibility and border flags map to the fill and the four edges.
        this.filled = frame.isVisible();
        this.fillColor = frame.getFillColor();
        this.borderColor = frame.getStrokeColor();
        this.borderWidth = frame.getLeftMargin();
        this.borderTop = frame.hasBorderTop();
        this.borderRight = frame.hasBorderRight();
        this.borderBottom = frame.hasBorderBottom();
        this.borderLeft = frame.hasBorderLeft();
        this.rotation = frame.getRotation();
    }

    public void draw(Graphics2D g2, ViewSettings settings) {
        // The clip and transform are captured before any change so the last two lines can put them
        // back.
        Shape clip = g2.getClip();
        Bounds3 area = getBounds();
        AffineTransform oldTransform = g2.getTransform();
        AffineTransform transform = new AffineTransform(oldTransform);
        // Concatenating onto a copy of the current transform keeps the page scale and margin
        // translation already set by the caller.
        transform.concatenate(AffineTransform.getRotateInstance(-rotation *
                        Math.PI / 180.0d, area.getCenterX(), area.getCenterY()));

        g2.setTransform(transform);
        // The clip is set after the rotated transform, so it is a rotated rectangle in user space
        // that cuts the fill and strokes at the box edges.
        g2.setClip(area);

        if (mode == FILL) {
            if (filled) {
                g2.setColor(fillColor);
                g2.fill(area);
            }
        } else if (mode == BORDER) {
            // The stroke uses the unscaled width since the geometry is already under a scaled
            // transform.
            g2.setStroke(new Stroke3(borderWidth));
            g2.setColor(borderColor);

            // Inset by half the border width on each side; with width 100 and border 4 the lines
            // span 96 units starting 2 in.
            Bounds3 lineArea = new Bounds3(area.x + borderWidth / 2.0f,
                    area.y + borderWidth / 2.0f,
                    area.width - borderWidth,
                    area.height - borderWidth);

            if (borderTop)
                g2.draw(new LineSegment(lineArea.x, lineArea.y,
                        lineArea.x + lineArea.width,
                        lineArea.y));
            if (borderRight)
                g2.draw(new LineSegment(lineArea.x + lineArea.width,
                        lineArea.y, lineArea.x + lineArea.width,
                        lineArea.y + area.height));
            if (borderBottom)
                g2.draw(new LineSegment(lineArea.x, lineArea.y +
                        lineArea.height, lineArea.x + lineArea.width,
                        lineArea.y + lineArea.height));
            if (borderLeft)
                g2.draw(new LineSegment(lineArea.x, lineArea.y, lineArea.x,
                        lineArea.y + lineArea.height));
        }

        // The transform must be restored before the clip, matching the order in which they were
        // set.
        g2.setTransform(oldTransform);
        g2.setClip(clip);
    }

    public void drawToCanvas(Canvas canvas, ViewSettings settings) {
    }

    public float getRotation() {
        return rotation;
    }

    public int getMode() {
        return mode;
    }

    public void setBorderTop(boolean borderTop) {
        this.borderTop = borderTop;
    }

    public void setBorderRight(boolean borderRight) {
        this.borderRight = borderRight;
    }

    public void setBorderBottom(boolean borderBottom) {
        this.borderBottom = borderBottom;
    }

    public void setBorderLeft(boolean borderLeft) {
        this.borderLeft = borderLeft;
    }

    public void setFillColor(Color3 fillColor) {
        this.fillColor = fillColor;
    }

    public void setBorderColor(Color3 borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public boolean isFilled() {
        return filled;
    }

    public boolean isBorderTop() {
        return borderTop;
    }

    public boolean isBorderRight() {
        return borderRight;
    }

    public boolean isBorderBottom() {
        return borderBottom;
    }

    public boolean isBorderLeft() {
        return borderLeft;
    }

    public Color3 getFillColor() {
        return fillColor;
    }

    public Color3 getBorderColor() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * Handles primitive mouse down.
     */
    public void onPress(VectorPoint point, EventHub controller) {
    }

    /**
     * Handles primitive mouse drag.
     */
    public void onDrag(VectorPoint point, EventHub controller) {
    }

    /**
     * Handles primitive mouse up.
     */
    public void onRelease(VectorPoint point, EventHub controller) {
    }
}
