/*
 * Mutable width and height pair in double precision, extending Dimension2D. Derived sizes (half,
 * scaled, transposed, rounded) are returned as new objects, and only setSize changes this one. The
 * bounds methods turn the size into a rectangle at the origin or at a given corner.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;

import garrovel.common.xml.NumberParser;

public class Size2D extends Dimension2D {
    private double width, height;

    public Size2D(Point2D pt) {
        this(pt.getX(), pt.getY());
    }

    public Size2D(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public Size2D rounded(int n) {
        return new Size2D(NumberParser.roundTo(width, n), NumberParser.roundTo(height, n));
    }

    public Dimension toDimension() {
        return new Dimension(intWidth(), intHeight());
    }

    /**
     * Adds 0.5 and then truncates, which rounds halves up for non-negative sizes: 2.5 gives 3 and
     * 2.4 gives 2. Negative values truncate toward zero, so -2.7 gives -2.
     */
    public int intWidth() {
        return (int) (0.5 + width);
    }

    public int intHeight() {
        return (int) (0.5 + height);
    }

    public double getExactWidth() {
        return width;
    }

    public double getExactHeight() {
        return height;
    }

    @Override
    public double getWidth() {
        return width;
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public Size2D half() {
        return new Size2D(width/2, height/2);
    }

    public Size2D scale(double scale) {
        return new Size2D(width * scale, height * scale);
    }

    public Bounds3 bounds() {
        return new Bounds3(0.0, 0.0, width, height);
    }

    public Bounds3 boundsAt(double x, double y) {
        return new Bounds3(x,y,width,height);
    }

    public Size2D transposed() {
        return new Size2D(height, width);
    }

    public double area() {
        return width * height;
    }
}
