/*
 * Translate with per-axis fluent getters, setters and relative moves.
 */
package garrovel.common.fx.transform;

import javafx.scene.transform.Translate;

public class FxTranslate extends Translate {

	public FxTranslate() { }
	public FxTranslate(double x, double y, double z) { setX(x); setY(y); setZ(z); }

	public double x() { return getTx(); }
	public double y() { return getTy(); }
	public double z() { return getTz(); }

	public FxTranslate x(final double x) { setX(x); return this; }
	public FxTranslate y(final double y) { setY(y); return this; }
	public FxTranslate z(final double z) { setZ(z); return this; }

	/**
	 * Relative move: x(5).dx(3) reads 5, adds 3 and leaves x at 8.
	 */
	public FxTranslate dx(final double dx) { x(x() + dx); return this; }
	public FxTranslate dy(final double dy) { y(y() + dy); return this; }
	public FxTranslate dz(final double dz) { z(z() + dz); return this; }
}
