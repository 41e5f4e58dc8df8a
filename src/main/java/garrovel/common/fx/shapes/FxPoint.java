/*
 * An immutable Point2D that can create an FxCircle from its coordinates and a given radius.
 */
package garrovel.common.fx.shapes;

import javafx.geometry.Point2D;

public class FxPoint extends javafx.geometry.Point2D {

    public FxPoint(double x, double y) {
        super(x, y);
    }

    public FxCircle circle(double r) {
        return new FxCircle(getX(), getY(), r);
    }
}
