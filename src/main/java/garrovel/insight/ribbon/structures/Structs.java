package garrovel.insight.ribbon.structures;

import garrovel.common.graphics.Color3;
import garrovel.insight.Insight;
import garrovel.insight.ribbon.file.FileRibbon;

/**
 * The structures editor: Insight with the File and Structures ribbons, to regroup the texts of
 * pages into lines, blocks, lists and columns. Its colours mark the structures on the page.
 */
public class Structs extends Insight
{
	/**
	 * The fill is ORANGE at alpha 0.1, so texts under a structure stay visible; the stroke is the
	 * opaque ORANGE_PURE.
	 */
	public static final Color3 ORANGE_FILL = Color3.ORANGE.alpha(0.1);
	public static final Color3 ORANGE_STROKE = Color3.ORANGE_PURE;

	public Structs()
	{
		super("Structures");
	}

	@Override
	public void loadFX()
	{
		// Only these two ribbons load, File first.
		ribbonLoaders.add(FileRibbon.LOADER, StructsRibbon.LOADER);
	}

	public static void main(String... args)
	{
		new Structs().launchFX(args);
	}
}
