/*
 * Adds chainable styling setters to a JavaFX Path, each returning this; Color3 colours pass
 * through fx() to the Paint overloads.
 */
package garrovel.common.fx.shapes;

import javafx.scene.paint.Paint;
import javafx.scene.shape.Path;

import garrovel.common.graphics.Color3;

public class FxPath extends javafx.scene.shape.Path {

    public FxPath fill(Color3 color) {
        return fill(color.fx());
    }

    public FxPath fill(Paint color) {
        setFill(color);
        return this;
    }

    public FxPath stroke(Color3 color) {
        return stroke(color.fx());
    }

    public FxPath stroke(Paint color) {
        setStroke(color);
        return this;
    }

    public FxPath opacity(double opacity) {
        setOpacity(opacity);
        return this;
    }

    /**
     * Lets mouse events pass through to nodes underneath; this class offers no way to turn it back
     * off.
     */
    public FxPath mouseTransparent() {
        setMouseTransparent(true);
        return this;
    }
}
