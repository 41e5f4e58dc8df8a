package garrovel.imapro.filters.oldFilters.morph;

import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.filters.oldFilters.Mask;
import garrovel.imapro.filters.oldFilters.ProOuter;
import garrovel.imapro.image.ProImage;

public class ThinningFilter extends ImageFilter
{
	private Mask mask;
	private ProOuter outer;

	/**
	 * Constructor with defaults up to the property ProOuter.ZERO.
	 *
	 * @param mask the mask, coded as float[][]
	 */
	public ThinningFilter(float mask[][])
	{
		this(new Mask("Binary", mask));
	}

	/**
	 * Constructor with defaults up to the property ProOuter.ZERO.
	 *
	 * @param mask the mask
	 */
	public ThinningFilter(Mask mask)
	{
		this(mask, ProOuter.ZERO);
	}

	/**
	 * Constructor.
	 *
	 * @param mask        the mask
	 * @param outerOption the handling of pixels outside the image
	 */
	public ThinningFilter(Mask mask, ProOuter outerOption)
	{
		this.mask = mask;
		this.outer = outerOption;
	}


	//-------------------------------------------------< Filter Methods >--------------------------------------------------

	@Override
	public ProImage filter(ProImage... images)
	{
		// Each plane of the first image is thinned separately; other images in the varargs are not
		// used.
		float[][][] chs = images[0].planes();

		for (int c = 0; c < chs.length; c++)
			chs[c] = ThinningFilter.thin(chs[c], mask.values(), outer);

		return new ProImage(images[0].colorSpace(), chs);
	}

	//-------------------------------------------------< Morphologics > --------------------------------------------------

	public static float[][] thin(float[][] img, float[][] mask)
	{
		return thin(img, mask, ProOuter.ZERO);
	}

	/**
	 * Thinning subtracts the hit-and-miss result from the input, so matched pixels are cleared.
	 */
	public static float[][] thin(float[][] img, float[][] mask, ProOuter outerOption)
	{
		float[][] hit = TernaryDetectorFilter.hitAndMiss(img, mask, outerOption);

		// Values are not clamped: a hit where img is 0 gives -1, and non-binary inputs keep
		// fractional differences.
		for (int r = 0; r < img.length; r++)
			for (int c = 0; c < img[0].length; c++)
				hit[r][c] = img[r][c] - hit[r][c];

		return hit;
	}

	//-------------------------------------------------< Property Methods >------------------------------------------------

	@Override public String name() { return "Thinning"; }
}
