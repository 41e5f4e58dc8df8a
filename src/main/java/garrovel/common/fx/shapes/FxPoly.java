/*
 * Builds a JavaFX polygon from vertices in the order given, flattening each into consecutive x and
 * y entries.
 */
package garrovel.common.fx.shapes;

import javafx.scene.shape.Polygon;

import unnamed.VectorPoint;

public class FxPoly extends javafx.scene.shape.Polygon {

    public FxPoly(VectorPoint... vertices) {
        for (VectorPoint vertex : vertices) {
            getPoints().addAll(Double.valueOf(vertex.x), Double.valueOf(vertex.y));
        }
    }
}
