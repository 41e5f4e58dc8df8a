/*
 * Renders a vector path as a mouse-transparent shape. Each refresh applies the path's clip,
 * replaces the content with its drawn form and recomputes the box.
 */
package garrovel.insight.ribbon.structures.render;

import garrovel.insight.render.ISPath;
import garrovel.insight.ribbon.structures.StructsRibbon;
import garrovel.ocd.object.OCDPath;

public class StructsPath extends ISPath
{
	public StructsPath( StructsPager pager, OCDPath path )
	{
		super( pager, path, "ocd-path" );

		mouseTransparent();
	}

	public StructsPager pager()
	{
		return (StructsPager) pager;
	}

	public StructsRibbon tab()
	{
		return pager().tab;
	}

	@Override
	public StructsPath refresh()
	{
		clip( node.fxClip() );
		set( node.fx() );

		boxing();

		return this;
	}
}
