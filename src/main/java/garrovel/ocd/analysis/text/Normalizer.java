package garrovel.ocd.analysis.text;

import garrovel.common.collection.PropertyMap;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;

/**
 * The clean-up steps run on each converted page: empty lines leave their blocks and, with the
 * option font_round_size, font sizes are rounded to whole points.
 */
public class Normalizer
{
	private final boolean roundFontsize;

	private Normalizer(PropertyMap options)
	{
		// Without the option, sizes are kept as they are.
		roundFontsize = options.bool("font_round_size", false);
	}

	public static Normalizer New(PropertyMap options)
	{
		return new Normalizer(options);
	}

	public OCDPage apply(OCDPage page)
	{
		for(OCDTextBlock block : page.blocks())
		{
			block.cleanEmptyLines();
			if(roundFontsize)
				for(OCDText text : block.allTexts())
					text.setFontsize(Math.round(text.fontsize()));
		}
		return page;
	}
}
