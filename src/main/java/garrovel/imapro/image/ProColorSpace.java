package garrovel.imapro.image;

import java.awt.image.BufferedImage;

/**
 * The colour spaces of a ProImage, with the number of float components (0 to 1) a pixel has:
 * black and white, grey levels, RGB and RGBA.
 */
public enum ProColorSpace
{
	BW(1), GL(1), RGB(3), RGBA(4);

	public final int components;

	ProColorSpace(int components)
	{
		this.components = components;
	}

	/**
	 * The space that holds the image's pixels.
	 */
	public static ProColorSpace Instance(BufferedImage image)
	{
		// Only binary and grey image types get one component. Every other type is RGB, or RGBA
		// when it has alpha.
		switch (image.getType()) {
		case BufferedImage.TYPE_BYTE_BINARY:
			return BW;
		case BufferedImage.TYPE_BYTE_GRAY:
		case BufferedImage.TYPE_USHORT_GRAY:
			return GL;
		default:
			return image.getColorModel().hasAlpha() ? RGBA : RGB;
		}
	}

	public int components()
	{
		return components;
	}

	public boolean is(ProColorSpace cs)
	{
		return this == cs;
	}

	public boolean isBW()
	{
		return this == BW;
	}

	public boolean isGL()
	{
		return this == GL;
	}

	public boolean isRGBA()
	{
		return this == RGBA;
	}

	/**
	 * The index of the alpha component, or -1 without one.
	 */
	public int alphaIndex()
	{
		return this == RGBA ? 3 : -1;
	}

	/**
	 * Red, green and blue of a pixel of this space.
	 */
	public float[] toRGB(float[] v)
	{
		// One-component spaces repeat their value into red, green and blue.
		return components == 1 ? new float[] { v[0], v[0], v[0] } : new float[] { v[0], v[1], v[2] };
	}

	public float[] toRGBA(float[] v)
	{
		float[] c = toRGB(v);
		// Spaces without alpha read as opaque.
		return new float[] { c[0], c[1], c[2], this == RGBA ? v[3] : 1f };
	}

	/**
	 * A pixel of this space from red, green and blue (and alpha, when given); grey and black and
	 * white take the luma, black and white rounded to 0 or 1.
	 */
	public float[] fromRGBA(float[] c)
	{
		switch (this) {
		case BW:
			// The luma is rounded, so 0.5 and above becomes 1.
			return new float[] { Math.round(luma(c)) };
		case GL:
			return new float[] { luma(c) };
		case RGB:
			return new float[] { c[0], c[1], c[2] };
		default:
			// Input without alpha becomes opaque.
			return new float[] { c[0], c[1], c[2], c.length > 3 ? c[3] : 1f };
		}
	}

	public float[] fromRGB(float[] c)
	{
		// Three values are enough: RGBA then gets alpha 1.
		return fromRGBA(c);
	}

	private static float luma(float[] c)
	{
		// The weights sum to 1, so white gives about 1 and black 0.
		return 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2];
	}

	/**
	 * The components clamped to 0 to 1.
	 */
	public float[] range(float[] v)
	{
		float[] r = new float[v.length];
		for (int i = 0; i < v.length; i++)
			r[i] = Math.max(0f, Math.min(1f, v[i]));
		return r;
	}

	public ProPixel blackPixel()
	{
		return new ProPixel(fromRGBA(new float[] { 0, 0, 0, 1 }));
	}

	public ProPixel whitePixel()
	{
		return new ProPixel(fromRGBA(new float[] { 1, 1, 1, 1 }));
	}
}
