/*
 * Renders one page into a bitmap and adds it to the writer's EPUB as one background image, or as
 * onCount vertical strips, recording each file name both in the writer and in the caller's onNames
 * array.
 */
package garrovel.format.epub.replica;

import garrovel.common.graphics.ArgbBitmap;
import garrovel.format.epub.ConverterProps;
import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDPage;

public class PageBackgrounds
{
	public static void
	renderPage(
		ReplicaWriter writer,
		OCDPage page,
		int onCount,
		String[] onNames)
	{
		ConverterProps convProps = writer.convProps;
		double delta = convProps.pixelRatio();

		double renderRatio = convProps.ratioOr(2);
		// Ratios below 1 fall back to 2, the same value used when no ratio is set.
		if (renderRatio < 1) renderRatio = 2;

		boolean paintText = !convProps.hasNoText();
		OCD.ViewProps tprops = new OCD.ViewProps();
		tprops.linkColor = writer.linkColor;
		tprops.scale = (float)(writer.baseScale * renderRatio);
		tprops.paint_text = paintText;
		tprops.box = "ViewBox";
		tprops.scale *= delta;

		ArgbBitmap background = page.createImage(tprops);
		// Rendering was enlarged by delta, so the bitmap is shrunk by 1/delta back to the target
		// size; a delta within .001 of 1 skips this step.
		if (Math.abs(delta - 1) > .001)
			background = background.scaled(1/delta);
		if (writer.background != null)
			background = background.overlay(writer.background);

		try {
			for (int i = 0; i < onCount; i++) {

				String name = (i > 0 ? "_" + i : "");
				writer.backgroundNames.add(onNames[i] = "bg-" + page.number() + name + (convProps.usePng() ? ".png" : ".jpg"));

				ArgbBitmap onImage = background;
				if (onCount > 1) {
					// split the page image into equal vertical strips
					int bridth = background.width() / onCount;
					// The last strip takes the leftover pixels, so a width of 1001 split in 2
					// gives strips of 500 and 501.
					onImage = background.crop(bridth * i, 0, i == onCount - 1 ? background.width() - bridth * i : bridth, background.height());
				}
				writer.addEntry("OEBPS/images/" + onNames[i], onImage.withQuality(convProps.usePng() ? -1 : convProps.jpegQuality()));
			}
		}
		catch (Exception e)
		{e.printStackTrace();
		}
	}
}
