package garrovel.insight.core;

import javafx.scene.Parent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;

import garrovel.common.graphics.Color3;

/**
 * The look of Insight shared by its windows and ribbons: colours, zooms, units and view boxes,
 * and the dark and light styles of panes.
 */
public class IS
{
	/** The first port the interprocess server tries. */
	public static final int DEFAULT_PORT = 50500;

	public static final String GUI_BLUE = "#1e6fb8";
	public static final Color3 ORANGE = Color3.ORANGE;
	public static final Color3 RED = Color3.RED;
	public static final Color3 SC_BLUE = Color3.SC_BLUE;
	public static final Color3 GREEN_LIGHT = Color3.YELLOW_GREEN;
	public static final Color3 HIGHLIGHTED_COLOR = Color3.ORANGE_RED;

	/** The zooms, in percent, that the wheel steps through. */
	public static final double[] ZOOMS = {10, 15, 20, 25, 33, 50, 67, 75, 100, 125, 150, 200, 300, 400, 600, 800};
	/** The units the box fields can show. */
	public static final String[] UNITS = {"px", "pt", "mm", "cm", "in"};
	/** The view boxes a page may have. */
	public static final String[] VIEWBOXES = {"ViewBox", "CanvasBox", "DataBox"};

	/**
	 * DARK also sets the background colour; LIGHT leaves it to the looked-up -fx-background.
	 */
	private static final String DARK = "-fx-base: #3c3f41; -fx-background: #2b2b2b; -fx-control-inner-background: #313335; -fx-background-color: -fx-background;";
	private static final String LIGHT = "-fx-base: #ececec; -fx-background: #f4f4f4;";

	/** The index of the zoom nearest the scale, 1 being 100%. */
	public static int ZoomIndex(double scale)
	{
		// Ties keep the lower zoom, since only a strictly nearer one replaces it. Scale 0.9 gives
		// 100% at index 8, and 0.125 gives 10%, not 15%. Anything past 8 gives the last index.
		int best = 0;
		for (int i = 1; i < ZOOMS.length; i++)
			if (Math.abs(ZOOMS[i] - scale * 100) < Math.abs(ZOOMS[best] - scale * 100))
				best = i;
		return best;
	}

	/** The light style of Insight on the pane and what it holds. */
	public static void InsightCSS(Parent pane)
	{
		// setStyle replaces the whole inline style of the pane; the children take its looked-up
		// colours.
		pane.setStyle(LIGHT);
	}

	/** The dark style, or with false the light one. */
	public static void DarkPane(Region pane, boolean dark)
	{
		pane.setStyle(dark ? DARK : LIGHT);
	}

	/** The dark style on a window's pane and its root. */
	public static void Darky(StackPane windowPane, BorderPane root)
	{
		DarkPane(windowPane, true);
		DarkPane(root, true);
	}
}
