/*
 * Builds one shared set of rendering hints, started with antialiasing on and completed by the
 * static block; Canvas.setup applies the whole set to its graphics.
 */
package garrovel.common.graphics;

import java.awt.RenderingHints;

/**
 * The rendering hints for smooth drawing: antialiased shapes and text, bilinear images.
 */
public final class RenderingSettings
{
	public static final RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

	static {
		// Text antialiasing is a separate key from shape antialiasing, so it needs its own entry.
		hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		hints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		hints.put(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
	}

	private RenderingSettings()
	{
	}
}
