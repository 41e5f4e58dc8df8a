/*
 * Display options shared by reference among MainWindow, CanvasPanel and the toolbar. Instance
 * fields belong to one view, while the static colours and stroke width are shared by every
 * instance. CanvasPanel builds its view transform from scale and passes the settings to each
 * element it draws.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

import garrovel.common.graphics.Color3;

public class ViewSettings {
	public static Color3 textColor = Color3.BLACK;
	/**
	 * Hover, selection and highlight share one base colour and differ only in alpha: 0.40, 0.85
	 * and 0.95.
	 */
	public static Color3 selectionColor = new Color3(200,200,255).alpha(0.85);
	public static Color3 hoverColor = new Color3(200,200,255).alpha(0.40);
	public static Color3 highlightColor = new Color3(200,200,255).alpha(0.95);
	public static float strokeWidth = 2.0F;
	public boolean showBounds = false;
	public boolean showFrames = false;
	public boolean showHandles = false;
	public boolean antialias = true;
	public boolean showText = false;
	public boolean locked;
	public int offsetX;
	public int offsetY;
	/**
	 * Model-to-pixel factor; CanvasPanel applies it after centring, so margins are scaled too.
	 */
	public float scale = 1.0F;
	public boolean showPaths = false;
	public boolean showPages = false;
	public FontMetrics2 theme;
	
	/**
	 * Sets eight quality-first hints, including antialiasing, text antialiasing, fractional
	 * metrics, bicubic interpolation and stroke normalization. CanvasPanel calls it after
	 * installing the element transform. The antialias field is not read here.
	 */
	public static final void applyRenderingHints(Graphics2D g2) {
		g2.setRenderingHint(
			    RenderingHints.KEY_FRACTIONALMETRICS,
			    RenderingHints.VALUE_FRACTIONALMETRICS_ON );
		g2.setRenderingHint(
			    RenderingHints.KEY_INTERPOLATION,
			    RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g2.setRenderingHint(
			    RenderingHints.KEY_ANTIALIASING,
			    RenderingHints.VALUE_ANTIALIAS_ON );
		g2.setRenderingHint(
			    RenderingHints.KEY_ALPHA_INTERPOLATION,
			    RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g2.setRenderingHint(
			    RenderingHints.KEY_COLOR_RENDERING,
			    RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2.setRenderingHint(
			    RenderingHints.KEY_RENDERING,
			    RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(
			    RenderingHints.KEY_STROKE_CONTROL,
			    RenderingHints.VALUE_STROKE_NORMALIZE );
		g2.setRenderingHint(
			    RenderingHints.KEY_TEXT_ANTIALIASING,
			    RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
	}
}
