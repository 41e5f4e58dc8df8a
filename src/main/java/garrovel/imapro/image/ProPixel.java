/*
 * Holds one pixel as an array of float bands, normally in [0,1]; argb reads gray, RGB or RGBA from
 * the band count. Arithmetic, inverse, range and transform return pixel objects, and most build a
 * new one. The float constructor keeps the array it is given, so later changes to that array
 * change the pixel. Equality compares bands exactly, while hashCode and color go through the
 * clamped ARGB packing in argb.
 */
package garrovel.imapro.image;

import java.awt.Color;
import java.io.Serializable;
import java.util.Arrays;

import garrovel.common.graphics.Color3;
import garrovel.common.ArrayUtil;

public class ProPixel
			implements Serializable, Cloneable, Comparable<ProPixel> {

	/**
	 * While this holds Integer.MIN_VALUE, hashCode computes its value from argb instead.
	 */
	private int hashCode = Integer.MIN_VALUE;
	protected final float[] components;

	public ProPixel(Color c) {
		this(ArrayUtil.fromInts(new int[] { c.getRed(), c.getGreen(), c.getBlue() }));
	}

	public ProPixel(int[] components) {
		this.components = Color3.floats(components);
	}

	public ProPixel(float... components) {
		this.components = components;
	}

	public static ProPixel rgbPixel(int rgb) {
		return new ProPixel(Color3.int2rgb(rgb));
	}

	public static ProPixel hsl2rgb(float... components) {
		return new ProPixel(Color3.hsl2rgb(components));
	}

	/**
	 * Returns the pixel as an integer value.
	 * If the pixel has more than 3 components, the fourth
	 * component is taken as alpha, otherwise alpha is opaque
	 */
	public int byteValue() {
		// Needs at least three bands and does no clamping, so bands must lie in [0,1] to stay in
		// their own byte; e.g. (1, 0.5, 0) packs to 0xFFFF8000.
		return (int)(0.5+255f*components[2])     |
			   ((int)(0.5+255f*components[1]))<<8  |
			   ((int)(0.5+255f*components[0]))<<16 |
			   (components.length>3 ? ((int)(0.5+255f*components[3]))<<24 : 0xFF000000);
	}

	public ProPixel zeroPixel() {
		return new ProPixel(new float[components.length]);
	}

	public ProPixel transform(ProColorSpace source, ProColorSpace target) {
		// Equal colour spaces return this same instance, not a copy; otherwise the bands pass
		// through RGB into the target space.
		if ( source.equals(target) ) return this;
		return new ProPixel(target.fromRGB(source.toRGB(components)));
	}

	public Color3 color() {
		// Built from hashCode, which is the packed ARGB value from argb.
		return new Color3(hashCode());
	}

	public int[] intValues() {
		return Color3.ints(components);
	}

	public int intValue(int band) {
		// Rounds in-range values to 0..255, e.g. 0.5 gives (int)128.0 = 128; out-of-range values
		// are not clamped.
		return (int)(0.5+255f*components[band]);
	}

	public int intValue() {
		return intValue(0);
	}

	public float[] floatValues() {
		return ArrayUtil.copy(components);
	}

	public float floatValue(int band) {
		return components[band];
	}

	public double[] doubleValues() {
		return ArrayUtil.toDoubles(components);
	}

	public float[] values() {
		return ArrayUtil.copy(components);
	}

	public float value(int band) {
		return components[band];
	}

	public float mean() {
		float m=0f;
		for (int i=0; i<components.length; i++)
			m += components[i];
		// A pixel with no bands returns NaN, since 0f/0 is NaN.
		return m / components.length;
	}

	public ProPixel inverse() {
		float[] inv = new float[components.length];
		// Every band, alpha included, becomes 1 minus its value, e.g. 0.25 becomes 0.75.
		for (int i=0; i<inv.length; i++)
			inv[i] = 1f - components[i];
		return new ProPixel(inv);
	}

	public int depth() {
		return components.length;
	}

	public int hashCode() {
		// Pixels that are equal by equals hash alike, but bands that differ by less than one 255th
		// step, or lie beyond the clamp limits, can pack to the same value and collide.
		return (hashCode!=Integer.MIN_VALUE) ? hashCode : argb(components);
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		// Only the exact same class matches, so a subclass instance never equals a plain ProPixel.
		if (o == null || getClass() != o.getClass()) return false;
		final ProPixel that = (ProPixel)o;
		return Arrays.equals(components, that.components);
	}

	/**
	 * Compares component by component; the first differing component decides.
	 * @param o
	 * @return -1 if the first differing component is less than o's corresponding component
	 * 			1 if the first differing component is greater than o's corresponding component
	 * 			0 if the common components are equal
	 */
	public int compareTo(ProPixel o) {
		// Only the shorter length is compared, so (0.2) and (0.2, 0.9) compare as 0 although
		// equals says they differ.
		for (int i=0; i<o.components.length && i<components.length; i++)
			if (components[i] < o.components[i]) return -1;
			else if (components[i] > o.components[i]) return 1;
		return 0;
	}

	public ProPixel subtract(ProPixel pixel) {
		return subtract(pixel.components);
	}

	/**
	 * Reversed operand order: a.subtract_(b) gives b minus a.
	 */
	public ProPixel subtract_(ProPixel pixel) {
		return pixel.subtract(components);
	}

	public ProPixel subtract(int[] pixel) {
		return subtract( Color3.floats(pixel) );
	}

	public ProPixel subtract_(int[] pixel) {
		return subtract_(new ProPixel(pixel));
	}

	public ProPixel subtract(float... pixel) {
		// Band-wise arithmetic here and in add, divide and multiply is done by ArrayUtil, so
		// mismatched lengths and zero divisors behave as it does.
		return new ProPixel( ArrayUtil.subtract(this.components, pixel) );
	}

	public ProPixel subtract_(float... pixel) {
		return subtract_(new ProPixel(pixel));
	}

	public ProPixel add(ProPixel pixel) {
		return add(pixel.components);
	}

	public ProPixel add(int[] pixel) {
		return add( Color3.floats(pixel) );
	}

	public ProPixel add(float... pixel) {
		return new ProPixel( ArrayUtil.add(this.components, pixel) );
	}

	public ProPixel divide(ProPixel pixel) {
		return divide(pixel.components);
	}

	public ProPixel divide(int[] pixel) {
		return divide( Color3.floats(pixel) );
	}

	public ProPixel divide(float... pixel) {
		return new ProPixel( ArrayUtil.divide(this.components, pixel) );
	}

	public ProPixel multiply(ProPixel pixel) {
		return multiply(pixel.components);
	}

	public ProPixel multiply(int[] pixel) {
		return multiply( Color3.floats(pixel) );
	}

	public ProPixel multiply(float... pixel) {
		return new ProPixel( ArrayUtil.multiply(this.components, pixel) );
	}

	public float module2() {
		return ArrayUtil.squaredNorm(components);
	}

	public float module() {
		return ArrayUtil.norm(components);
	}

	/**
	 * Fit all pixel's components into colorspace's range
	 * @param cs
	 */
	public ProPixel range(ProColorSpace cs) {
		return new ProPixel(cs.range(components));
	}

	public Object clone() {
		return copy();
	}

	public ProPixel copy() {
		return new ProPixel(ArrayUtil.copy(components));
	}

	public String toString() {
		return ArrayUtil.format(components);
	}

	/**
	 * Returns the numeric ARGB combination of rgb and alpha bands
	 *
	 * @param pixel pixels's bands
	 * @return ARGB
	 */
	private final static int argb(float[] pixel) {
		// RGB	alpha = 255, red = band0, green = band1, blue = band2
		if (pixel.length == 3)
			return (pixel[2] < 0 ? 0 : (pixel[2]>1 ? 255 : (int)(0.5+255f*pixel[2]))) |
				   ((pixel[1] < 0 ? 0 : (pixel[1]>1 ? 255 : (int)(0.5+255f*pixel[1]))) << 8)  |
				   ((pixel[0] < 0 ? 0 : (pixel[0]>1 ? 255 : (int)(0.5+255f*pixel[0]))) << 16) |
				   0xFF000000;

		// gray - alpha = 255, equal red, green, blue = band0
		if (pixel.length < 3) {
			// Values below 0 become 0 and values above 1 become 255, e.g. a band of 0.2 gives
			// (int)51.5 = 51, packed as 0xFF333333; bands after the first are ignored here.
			int gray = 	(pixel[0] < 0 ? 0 : (pixel[0]>1 ? 255 : (int)(0.5+255f*pixel[0])));
			return gray | (gray << 8) | (gray << 16) | 0xFF000000;
		}

		// RGBA	alpha = band3, red = band0, green = band1, blue = band2
		return 	(pixel[2] < 0 ? 0 : (pixel[2]>1 ? 255 : (int)(0.5+255f*pixel[2])))	|
				((pixel[1] < 0 ? 0 : (pixel[1]>1 ? 255 : (int)(0.5+255f*pixel[1]))) << 8)  |
				((pixel[0] < 0 ? 0 : (pixel[0]>1 ? 255 : (int)(0.5+255f*pixel[0]))) << 16) |
				((pixel[3] < 0 ? 0 : (pixel[3]>1 ? 255 : (int)(0.5+255f*pixel[3]))) << 24);
	}

}
