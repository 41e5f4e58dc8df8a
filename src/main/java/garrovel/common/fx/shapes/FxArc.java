/*
 * Builds JavaFX arcs through chained setters. Every mutator writes the underlying Arc property and
 * returns this, so a shape can be configured in one expression. The Color3 overloads convert with
 * fx() and delegate to the Paint versions. The three-argument constructor routes through center
 * and radius.
 */
package garrovel.common.fx.shapes;

import javafx.scene.paint.Paint;
import javafx.scene.shape.Arc;
import javafx.scene.shape.StrokeLineCap;

import garrovel.common.fx.base.FxCSS;
import garrovel.common.graphics.Color3;

import unnamed.VectorPoint;

public class FxArc extends javafx.scene.shape.Arc {

    public FxArc() {
    }

    public FxArc(double x, double y, double r) {
        center(x, y);
        radius(r);
    }

    public FxArc center(VectorPoint origin) {
        return center(origin.getX(), origin.getY());
    }

    public FxArc center(double x, double y) {
        setCenterX(x);
        setCenterY(y);
        return this;
    }

    /**
     * Equal radii make the arc circular; the two-argument overload allows elliptical arcs.
     */
    public FxArc radius(double r) {
        setRadiusX(r);
        setRadiusY(r);
        return this;
    }

    public FxArc radius(double rx, double ry) {
        setRadiusX(rx);
        setRadiusY(ry);
        return this;
    }

    /**
     * Angles are in degrees, as JavaFX Arc expects, and a positive length sweeps counterclockwise
     * from startAngle; for example, sector(90, 180) draws the left half.
     */
    public FxArc sector(double startAngle, double length) {
        setStartAngle(startAngle);
        setLength(length);
        return this;
    }

    public FxArc fill(Paint color) {
        setFill(color);
        return this;
    }

    public FxArc fill(Color3 color) {
        return fill(color.fx());
    }

    public FxArc stroke(Paint color) {
        setStroke(color);
        return this;
    }

    public FxArc stroke(Color3 color) {
        return stroke(color.fx());
    }

    public FxArc pen(double width) {
        setStrokeWidth(width);
        return this;
    }

    public FxArc capRound() {
        setStrokeLineCap(StrokeLineCap.ROUND);
        return this;
    }

    public FxArc capButt() {
        setStrokeLineCap(StrokeLineCap.BUTT);
        return this;
    }

    public FxArc capSquare() {
        setStrokeLineCap(StrokeLineCap.SQUARE);
        return this;
    }

    /**
     * Appends rather than replaces, so two calls give a four-entry dash pattern.
     */
    public FxArc dash(double on, double off) {
        getStrokeDashArray().addAll(on, off);
        return this;
    }

    public FxArc style(String style) {
        return (FxArc) FxCSS.Style(this, style, false);
    }
}
