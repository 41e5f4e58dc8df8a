package garrovel.imapro.filters.oldFilters.morph;

import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.filters.oldFilters.Mask;
import garrovel.imapro.filters.oldFilters.ProOuter;
import garrovel.imapro.image.ProImage;

public class ThickeningFilter extends ImageFilter
{
	private Mask mask;
	private ProOuter outer;

	/**
	 * Constructor with defaults up to the property ProOuter.ZERO.
	 *
	 * @param mask the mask, coded as float[][]
	 */
	public ThickeningFilter(float mask[][])
	{
		this(new Mask("Binary", mask));
	}

	/**
	 * Constructor with defaults up to the property ProOuter.ZERO.
	 *
	 * @param mask the mask
	 */
	public ThickeningFilter(Mask mask)
	{
		this(mask, ProOuter.ZERO);
	}

	/**
	 * Constructor.
	 *
	 * @param mask        the mask
	 * @param outerOption the handling of pixels outside the image
	 */
	public ThickeningFilter(Mask mask, ProOuter outerOption)
	{
		this.mask = mask;
		this.outer = outerOption;
	}

	//-------------------------------------------------< Filter Methods >--------------------------------------------------

	@Override
	public ProImage filter(ProImage... images)
	{
		// Each plane of the first image is replaced in place with its thickened version; any
		// further images passed in are ignored.
		float[][][] chs = images[0].planes();

		for (int c = 0; c < chs.length; c++)
			chs[c] = thicken(chs[c], mask.values(), outer);

		return new ProImage(images[0].colorSpace(), chs);
	}

	//-------------------------------------------------< Morphologics > --------------------------------------------------

	public static float[][] thicken(float[][] img, float[][] mask)
	{
		return thicken(img, mask, ProOuter.ZERO);
	}

	/**
	 * Thickening is the hit-and-miss result united with the input: a pixel ends up set where the
	 * mask matched or where the input was already above 0.5.
	 */
	public static float[][] thicken(float[][] img, float[][] mask, ProOuter outerOption)
	{
		float[][] hit = TernaryDetectorFilter.hitAndMiss(img, mask, outerOption);

		// Loops over img's size, so hit must be at least as large as img; img[0] assumes at least
		// one row.
		for (int r = 0; r < img.length; r++)
			for (int c = 0; c < img[0].length; c++)
				if (hit[r][c] < 0.5 && img[r][c] > 0.5)
					hit[r][c] = 1;

		// The returned array is the one hitAndMiss produced, modified in place.
		return hit;
	}

	//-------------------------------------------------< Property Methods >------------------------------------------------

	@Override public String name() { return "Thickening"; }
}
