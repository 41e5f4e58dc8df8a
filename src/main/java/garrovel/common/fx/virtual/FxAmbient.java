/*
 * AmbientLight with a fluent color setter taking a Color3 converted through its fx method.
 */
package garrovel.common.fx.virtual;

import javafx.scene.AmbientLight;

import garrovel.common.graphics.Color3;

public class FxAmbient extends AmbientLight {

	public FxAmbient color(Color3 color) {
		setColor(color.fx());
		return this;
	}
}
