/*
 * Copies the source raster straight into the result as a multi-band filter with a ribbon height of
 * 35, and can run on its own through main.
 */
package garrovel.imapro.filters;

import garrovel.imapro.image.FilterImage;
import garrovel.insight.core.FxEnvironment;

public class ViewerFilterFx extends ImaproFilterFx
{

	public static final ImaproFilterFxLoader LOADER = ViewerFilterFx::new;

	public ViewerFilterFx(FxEnvironment env)
	{
		super(env, "Image Viewer");
		setMultiBandFilter(true);
	}

	@Override
	public int ribbonHeight()
	{
		return 35;
	}

	@Override
	public void process(FilterImage image)
	{
		image.result.setRasterFrom(image.source);
	}

	public static void main(String... args)
	{
		launch(LOADER);
	}


}
