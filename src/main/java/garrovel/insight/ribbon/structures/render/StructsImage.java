/*
 * Renders a page image that ignores mouse hits while still registering a click handler that
 * forwards to the pager.
 */
package garrovel.insight.ribbon.structures.render;

import garrovel.insight.render.FxOCDImage;
import garrovel.ocd.object.OCDImage;

public class StructsImage extends FxOCDImage
{
	public StructsImage( StructsPager pager, OCDImage image )
	{
		super( pager, image );

		handle().click( mouse -> pager.clicked( this ) );

		mouseTransparent();
	}
}
