/*
 * Draws a page annotation as a box filled with faint blue. The box's extent comes from the
 * annotation's own bounds, and mouse input on it is ignored.
 */
package garrovel.insight.ribbon.structures.render;

import javafx.scene.paint.Color;

import garrovel.common.Log;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.graphics.Color3;
import garrovel.insight.render.FxPager;
import garrovel.insight.render.ISAnnot;
import garrovel.ocd.object.OCDAnnot;

import unnamed.Bounds3;

public class StructsAnnot extends ISAnnot
{
	/**
	 * Blue at 10% opacity, shared by all instances. Since it is public and not final, a change
	 * affects only boxes built afterwards, because the constructor reads it once.
	 */
	public static Color BLUE = Color3.SC_BLUE.alpha( 0.1 ).fx();

	public StructsAnnot( FxPager pager, OCDAnnot annot )
	{
		super( pager, annot );

		box.fill( BLUE );

		boxing();

		Log.debug( this, " - box: " + bounds() );
	}

	@Override
	public void mouseEvent( FxMouse mouse )
	{

	}

	@Override
	public Bounds3 bounds()
	{
		// Bounds come from the underlying annotation node, not from the drawn shape.
		return node.bounds();
	}
}
