package garrovel.common.graphics;

import java.awt.Color;
import java.util.Locale;

/**
 * The program's colour: a java.awt.Color with its named colours, its hex forms and the
 * conversions between packed ints, rgb(a) floats from 0 to 1, luminance and HSL.
 */
public class Color3 extends Color
{
	public static final Color3 WHITE = new Color3(255, 255, 255);
	public static final Color3 BLACK = new Color3(0, 0, 0);
	public static final Color3 TRANSPARENT = new Color3(0, 0, 0, 0);
	/** White that is all but invisible, yet still there to catch the mouse. */
	public static final Color3 GLASS = new Color3(255, 255, 255, 1);
	public static final Color3 GRAY = new Color3(128, 128, 128);
	public static final Color3 LIGHT_GRAY = new Color3(211, 211, 211);
	public static final Color3 DARK_GRAY = new Color3(64, 64, 64);
	public static final Color3 ANTHRACITE = new Color3(41, 49, 51);
	public static final Color3 DUST_WHITE = new Color3(245, 243, 238);
	public static final Color3 GRAY_WHITE = new Color3(240, 240, 240);
	public static final Color3 CLOUD_WHITE = new Color3(236, 240, 241);
	public static final Color3 RED = new Color3(255, 0, 0);
	public static final Color3 ORANGE_RED = new Color3(255, 69, 0);
	public static final Color3 ORANGE = new Color3(255, 165, 0);
	public static final Color3 ORANGE_PURE = new Color3(255, 128, 0);
	public static final Color3 BURNT_ORANGE = new Color3(204, 85, 0);
	public static final Color3 CARROT_ORANGE = new Color3(237, 145, 33);
	public static final Color3 AMBER = new Color3(255, 191, 0);
	public static final Color3 CHOCOLATE = new Color3(210, 105, 30);
	public static final Color3 YELLOW = new Color3(255, 255, 0);
	public static final Color3 LEMON = new Color3(255, 247, 0);
	public static final Color3 YELLOW_FOLDER = new Color3(248, 215, 117);
	public static final Color3 GREEN = new Color3(0, 170, 0);
	public static final Color3 GREEN_DARK = new Color3(0, 100, 0);
	public static final Color3 GREEN_LEAF = new Color3(76, 175, 80);
	public static final Color3 OFFICE_GREEN = new Color3(0, 128, 0);
	public static final Color3 SEA_GREEN = new Color3(46, 139, 87);
	public static final Color3 ASPARAGUS_GREEN = new Color3(135, 169, 107);
	public static final Color3 YELLOW_GREEN = new Color3(154, 205, 50);
	public static final Color3 TEAL = new Color3(0, 128, 128);
	public static final Color3 BLUE = new Color3(0, 0, 255);
	public static final Color3 BLUE_BRIGHT = new Color3(0, 150, 255);
	public static final Color3 BLUE_PIGMENT = new Color3(51, 51, 153);
	public static final Color3 SC_BLUE = new Color3(0, 94, 184);
	public static final Color3 STEEL_BLUE = new Color3(70, 130, 180);
	public static final Color3 CORNFLOWER_BLUE = new Color3(100, 149, 237);
	public static final Color3 PALE_CORNFLOWER_BLUE = new Color3(171, 205, 239);
	public static final Color3 COLUMBIA_BLUE = new Color3(196, 216, 226);
	public static final Color3 LIGHT_BLUE = new Color3(173, 216, 230);
	public static final Color3 VIOLET = new Color3(143, 0, 255);
	public static final Color3 PURPLE = new Color3(128, 0, 128);

	/**
	 * Black.
	 */
	public Color3()
	{
		this(0, 0, 0);
	}

	public Color3(int r, int g, int b)
	{
		super(r, g, b);
	}

	public Color3(int r, int g, int b, int a)
	{
		super(r, g, b, a);
	}

	/**
	 * A colour from 0xAARRGGBB, as argb() gives it.
	 */
	public Color3(int argb)
	{
		// The top byte is kept as alpha, so 0x00FF0000 gives a fully transparent red.
		super(argb, true);
	}

	public Color3(Color c)
	{
		// Only the four components are copied.
		super(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
	}

	/**
	 * From "RRGGBB" or "RRGGBBAA", with or without a leading '#'. Text that is not hex, such as
	 * Word's "auto", gives black.
	 */
	public Color3(String hex)
	{
		this(parse(hex));
	}

	private static Color parse(String hex)
	{
		// Strips one leading '#' or lowercase "0x"; null is read like an empty string and so gives
		// black.
		String h = hex == null ? "" : hex.trim().replaceFirst("^(#|0x)", "");
		try {
			// Eight digits put alpha last (RRGGBBAA), unlike the int constructor's AARRGGBB.
			if (h.length() == 8)
				return new Color(Integer.parseInt(h.substring(0, 2), 16), Integer.parseInt(h.substring(2, 4), 16),
						Integer.parseInt(h.substring(4, 6), 16), Integer.parseInt(h.substring(6), 16));
			// Color(int) ignores the top byte, so six digits always give an opaque colour.
			if (h.length() == 6)
				return new Color(Integer.parseInt(h, 16));
		} catch (NumberFormatException e) {
			// falls through to black
		}
		return Color.BLACK;
	}

	public static Color3 Get(javafx.scene.paint.Color c)
	{
		// Components from 0 to 1 are rounded onto 0 to 255, so 0.5 becomes 128.
		return new Color3((int) Math.round(c.getRed() * 255), (int) Math.round(c.getGreen() * 255), (int) Math.round(c.getBlue() * 255),
				(int) Math.round(c.getOpacity() * 255));
	}

	public javafx.scene.paint.Color fx()
	{
		// Color.rgb takes ints from 0 to 255 but opacity from 0 to 1.
		return javafx.scene.paint.Color.rgb(getRed(), getGreen(), getBlue(), alpha());
	}

	public javafx.scene.paint.Color fxColor()
	{
		return fx();
	}

	/**
	 * 0xAARRGGBB.
	 */
	public int argb()
	{
		return getRGB();
	}

	@Override
	public Color3 darker()
	{
		// Wrapped so that the override can return a Color3.
		return new Color3(super.darker());
	}

	@Override
	public Color3 brighter()
	{
		return new Color3(super.brighter());
	}

	/**
	 * Opacity from 0 to 1.
	 */
	public float alpha()
	{
		return getAlpha() / 255f;
	}

	/**
	 * The same colour with the given opacity, from 0 to 1.
	 */
	public Color3 alpha(double a)
	{
		// Clamped first: 1.5 gives 255 and 0.5 gives 128.
		return new Color3(getRed(), getGreen(), getBlue(), (int) Math.round(Math.max(0, Math.min(1, a)) * 255));
	}

	public boolean isTransparent()
	{
		return getAlpha() == 0;
	}

	public float red()
	{
		return getRed() / 255f;
	}

	public float green()
	{
		return getGreen() / 255f;
	}

	public float blue()
	{
		return getBlue() / 255f;
	}

	/**
	 * Red, green and blue from 0 to 1.
	 */
	public float[] rgb()
	{
		return new float[] { red(), green(), blue() };
	}

	/**
	 * "RRGGBB", or "RRGGBBAA" when not opaque; the constructor reads it back.
	 */
	public String hexValue()
	{
		String s = String.format("%02X%02X%02X", getRed(), getGreen(), getBlue());
		// Half-transparent red, for instance, gives "FF000080".
		return getAlpha() == 255 ? s : s + String.format("%02X", getAlpha());
	}

	public String cssHexValue()
	{
		// Lower case, with alpha left out.
		return String.format("#%02x%02x%02x", getRed(), getGreen(), getBlue());
	}

	public String cssRGBAValue()
	{
		// Locale.ROOT keeps the decimal point a '.'; alpha 128 prints as 0.502.
		return String.format(Locale.ROOT, "rgba(%d,%d,%d,%.3f)", getRed(), getGreen(), getBlue(), alpha());
	}

	/**
	 * The squared distance to r, g, b from 0 to 255.
	 */
	public int squareDist(int[] rgb)
	{
		// rgb needs at least three entries; the largest result, 3 × 255², fits easily in an int.
		int r = getRed() - rgb[0], g = getGreen() - rgb[1], b = getBlue() - rgb[2];
		return r * r + g * g + b * b;
	}

	/**
	 * This colour moved towards positive for t above 0 and towards negative for t below 0, all the
	 * way at 1 and -1.
	 */
	public Color3 interpol(Color3 positive, Color3 negative, double t)
	{
		// At t = 0 the weight f is 0, so the colour is unchanged whichever target is picked.
		Color3 to = t >= 0 ? positive : negative;
		// Values past ±1 are clamped. Alpha is mixed too: black to white at t = 0.5 gives 128.
		double f = Math.min(1, Math.abs(t));
		return new Color3(mix(getRed(), to.getRed(), f), mix(getGreen(), to.getGreen(), f), mix(getBlue(), to.getBlue(), f),
				mix(getAlpha(), to.getAlpha(), f));
	}

	private static int mix(int a, int b, double f)
	{
		return (int) Math.round(a + (b - a) * f);
	}

	public static Color3 hsl(float h, float s, float l)
	{
		float[] c = hsl2rgb(h, s, l);
		return new Color3(Math.round(c[0] * 255), Math.round(c[1] * 255), Math.round(c[2] * 255));
	}

	public static Color3 hsl(float[] hsl)
	{
		return hsl(hsl[0], hsl[1], hsl[2]);
	}

	public static float[] floats(int[] v)
	{
		float[] f = new float[v.length];
		for (int i = 0; i < v.length; i++)
			f[i] = v[i] / 255f;
		return f;
	}

	public static int[] ints(float[] v)
	{
		int[] n = new int[v.length];
		for (int i = 0; i < v.length; i++)
			n[i] = Math.max(0, Math.min(255, Math.round(v[i] * 255)));
		return n;
	}

	/**
	 * Red, green and blue from 0 to 1 out of a packed 0xAARRGGBB.
	 */
	public static float[] int2rgb(int argb)
	{
		// Alpha is dropped: 0x80FF8000 gives {1, 0.502, 0}.
		return new float[] { (argb >> 16 & 255) / 255f, (argb >> 8 & 255) / 255f, (argb & 255) / 255f };
	}

	public static float[] int2rgba(int argb)
	{
		// The unsigned shift keeps alpha from going negative: 0xFF000000 gives 1, not -1/255.
		return new float[] { (argb >> 16 & 255) / 255f, (argb >> 8 & 255) / 255f, (argb & 255) / 255f, (argb >>> 24) / 255f };
	}

	/**
	 * Packs r, g, b and, when given, a (else opaque) from 0 to 1 into 0xAARRGGBB.
	 */
	public static int rgb2int(float[] c)
	{
		int[] v = ints(c);
		// With only three entries the result is opaque.
		int a = c.length > 3 ? v[3] : 255;
		// An alpha of 255 makes the packed int negative, just as Color.getRGB() does.
		return a << 24 | v[0] << 16 | v[1] << 8 | v[2];
	}

	/**
	 * Relative luminance (Rec. 709 weights) of r, g, b from 0 to 1.
	 */
	public static float rgb2lum(float[] c)
	{
		return 0.2126f * c[0] + 0.7152f * c[1] + 0.0722f * c[2];
	}

	/**
	 * Luma (Rec. 601 weights, as for a grey conversion) of r, g, b from 0 to 1.
	 */
	public static float luminosity(float[] c)
	{
		return 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2];
	}

	/**
	 * Hue, saturation and lightness, all from 0 to 1.
	 */
	public static float[] rgb2hsl(float[] c)
	{
		float max = Math.max(c[0], Math.max(c[1], c[2])), min = Math.min(c[0], Math.min(c[1], c[2]));
		float l = (max + min) / 2, d = max - min, h = 0, s = 0;
		if (d > 0) {
			s = l > 0.5f ? d / (2 - max - min) : d / (max + min);
			if (max == c[0])
				h = (c[1] - c[2]) / d + (c[1] < c[2] ? 6 : 0);
			else if (max == c[1])
				h = (c[2] - c[0]) / d + 2;
			else
				h = (c[0] - c[1]) / d + 4;
			// Sixths become a fraction of a turn: pure green gives 2/6 = 1/3.
			h /= 6;
		}
		return new float[] { h, s, l };
	}

	public static float[] hsl2rgb(float[] hsl)
	{
		return hsl2rgb(hsl[0], hsl[1], hsl[2]);
	}

	public static float[] hsl2rgb(float h, float s, float l)
	{
		// No saturation means grey at the lightness.
		if (s == 0)
			return new float[] { l, l, l };
		float q = l < 0.5f ? l * (1 + s) : l + s - l * s, p = 2 * l - q;
		// hsl(0, 1, 0.5) gives q = 1 and p = 0, which yields (1, 0, 0), pure red.
		return new float[] { hue(p, q, h + 1f / 3), hue(p, q, h), hue(p, q, h - 1f / 3) };
	}

	private static float hue(float p, float q, float t)
	{
		// Wraps only one turn, enough for h from 0 to 1 once the ±1/3 offsets are added.
		t = t < 0 ? t + 1 : t > 1 ? t - 1 : t;
		if (t < 1f / 6)
			return p + (q - p) * 6 * t;
		if (t < 0.5f)
			return q;
		if (t < 2f / 3)
			return p + (q - p) * (2f / 3 - t) * 6;
		return p;
	}
}
