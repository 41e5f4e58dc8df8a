package garrovel.common.fx.virtual;

import javafx.scene.PointLight;

import garrovel.common.graphics.Color3;

/** Point light with fluent position and color setters. */
public class FxLight extends PointLight {

	/**
	 * Position is set through node translation, which is how a PointLight is placed.
	 */
	public FxLight pos(double x, double y, double z) {
		setTranslateX(x); setTranslateY(y); setTranslateZ(z);
		return this;
	}

	public FxLight color(final Color3 color) {
		setColor(color.fx());
		return this;
	}

}
