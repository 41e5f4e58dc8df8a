/*
 * Renders a text block as an orange box and turns mouse input on it into actions. A primary click
 * asks the pager to start interaction. Holding Ctrl previews a red split line across the block on
 * the pager's glass layer, and a click while Ctrl is held asks the ribbon to split the block at
 * that point.
 */
package garrovel.insight.ribbon.structures.render;

import garrovel.common.fx.event.FxMouse;
import garrovel.insight.render.ISTextBlock;
import garrovel.insight.ribbon.structures.Structs;
import garrovel.insight.ribbon.structures.StructsRibbon;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.Bounds3;

public class StructsBlock extends ISTextBlock
{
	public StructsBlock( StructsPager pager, OCDTextBlock block )
	{
		super( pager, block, "interactor", "selector" );

		box.fill( Structs.ORANGE_FILL ).stroke( Structs.ORANGE_FILL );

		handle().mouse( mouse -> mouseEvent( mouse ) );
	}

	public StructsPager pager()
	{
		return (StructsPager) pager;
	}


	@Override
	public void mouseEvent( FxMouse mouse )
	{
		if( mouse.isClick() && mouse.isPrimaryBt() )
		{
			pager.pleaseInteract( this, mouse );
		}

		if( mouse.hasCtrl() && !mouse.isOut() )
		{
			Bounds3 p = node.bounds();
			// Ctrl alone gives a horizontal cut at the mouse y across the block's full width.
			// Ctrl+Shift gives a vertical cut at the mouse x across its full height.
			boolean horizontal = !mouse.hasShift();

			if( horizontal )
			{
				pager().splitLine( p.minX(), mouse.y(), p.maxX(), mouse.y() );
			}
			else
			{
				pager().splitLine( mouse.x(), p.minY(), mouse.x(), p.maxY() );
			}

			// Only a click commits the split; plain moves just redraw the preview. The ribbon is
			// reached by casting the pager's tab.
			if( mouse.isClick() )
			{
				((StructsRibbon) pager.tab).split( node, mouse.xy(), horizontal );
			}
		}
		else
		{
			// Any event without Ctrl, or leaving the block, removes both guide lines from the
			// glass layer.
			pager().clearGlass();
		}
	}
}
