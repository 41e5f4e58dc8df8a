package unnamed;

import javafx.scene.paint.Color;

import garrovel.common.fx.virtual.FxPhong;
import garrovel.common.graphics.Color3;

/**
 * Common color definitions for rendering and analysis
 */
public interface Palette
{
	Color darkGray = Color3.DARK_GRAY.fx();

	Color gray = Color3.GRAY.fx();
	Color grayWhite = Color3.GRAY_WHITE.fx();
	Color whiteSmoke = Color.WHITESMOKE;

	Color orangeRed = Color3.ORANGE_RED.fx();
	Color greenLeaf = Color3.GREEN_LEAF.fx();
	Color steelBlue = Color3.STEEL_BLUE.fx();
	Color purple = Color3.PURPLE.fx();
	Color orange = Color3.ORANGE.fx();

	Color[] palette = {
		orangeRed,
		greenLeaf,
		steelBlue,
		orange
	};

	FxPhong shadow = FxPhong.Get(Color3.BLACK.alpha(0.25).fx());



	/**
	 * @param i
	 * @return
	 */
	static Color paletteColor (int i)
	{
		// Index wraps around the four palette colors, e.g. 5 gives greenLeaf; a negative index
		// throws.
		return palette[i%palette.length];
	}


	/**
	 * Sets each marker's color from the palette.
	 */
	public static void assignPaletteColors (Marker2[] markers)
	{
		for (int i = 0; i < markers.length; i++)
		{
			markers[i].color = paletteColor(i);
		}
	}


	public static void assignHueColors (Marker2[] markers)
	{
		for (int i = 0; i < markers.length; i++)
		{
			// Hue follows depth z divided by 10.
			markers[i].color = Color3.hsl((float) (markers[i].z/10.0), 1f, 0.5f).fx();
		}
	}


	/**
	 * marker status color codes
	 *
	 * @param type marker type
	 * @return color for the given status
	 */
	public static Color statusColor (int type)
	{
		// Status codes match marker types: -1 unidentified, 0 labeled, 1 in a marker set, 2 rigid
		// body.
		switch (type)
		{
			case -1:
				return darkGray;
			case 0:
				return orange;
			case 1:
				return orangeRed;
			case 2:
				return whiteSmoke;
			default:
				return whiteSmoke;
		}
	}
}
