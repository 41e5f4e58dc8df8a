/*
 * View pager for the structures ribbon. It builds the Structs views for page objects, sends images
 * and paths to the background layer instead of the node tree, and adds a blue box for each Layout
 * annotation on refresh. It also draws the red split guide and the blue drag guide on the glass
 * layer. Each guide is a single reused shape, so each call repositions it, and clearGlass removes
 * both.
 */
package garrovel.insight.ribbon.structures.render;

import garrovel.common.Log;
import garrovel.common.fx.shapes.FxLine;
import garrovel.common.graphics.Color3;
import garrovel.insight.render.FxOCDImage;
import garrovel.insight.render.FxOCDNode;
import garrovel.insight.render.FxPager;
import garrovel.insight.ribbon.structures.StructsRibbon;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;

public class StructsPager extends FxPager<StructsRibbon>
{
	public FxLine splitLine = new FxLine().stroke( Color3.RED.alpha( 0.9 ).fx() ).mouseTransparent( true );

	public FxLine dragLine = new FxLine().pen( 3 ).stroke( Color3.SC_BLUE.alpha( 0.5 ).fx() ).mouseTransparent( true );

	public int rOrder = 0; // reading order

	public StructsPager( StructsRibbon tab )
	{
		super( tab, true );
	}


	@Override
	public FxOCDNode fxNode( OCDPaintable p, FxOCDNode parent )
	{
		// Images and paths are built and refreshed straight into the background and return null,
		// so the caller gets no node for them.
		if( p.isImage() || p.isPath() )
		{
			board.background.add( createFxNode( p, parent ).refresh() );
			return null;
		}
		else return super.fxNode( p, parent );
	}

	@Override
	public void update( OCDPage page )
	{
		super.update( page );
	}

	@Override
	public void refresh()
	{
		super.refresh();

		Log.debug( this, ".refresh" );

		// With fade = 1.0, the background ends at opacity 1 and the content at (1 - 1) * 2 = 0; at
		// fade 0.25 they would be 0.5 and 1.
		double fade = 1.0;

		board.background.setOpacity( fade );

		// Resetting the reading-order counter makes the next pin built take order 1.
		rOrder = 0;

		for( OCDAnnot annot : page.annots().type( "Layout" ) )
		{
			board.annots.add( new StructsAnnot( this, annot ) );
		}

		board.background.setOpacity( fade > 0.5 ? 1 : (fade * 2) );
		board.content.setOpacity( fade < 0.5 ? 1 : (1f - fade) * 2 );
	}

	@Override
	public FxOCDNode createFxNode( OCDPaintable p, FxOCDNode parent )
	{
		// The first matching type wins; anything else falls back to the base pager.
		if( p.isPath() )
		{
			return new StructsPath( this, p.asPath() );
		}
		else if( p.isText() )
		{
			return new StructsText( this, p.asText() );
		}
		else if( p.isTextLine() )
		{
			return new StructsLine( this, p.asTextLine() );
		}
		else if( p.isTextBlock() )
		{
			return new StructsBlock( this, p.asTextBlock() );
		}
		else if( p.isImage() )
		{
			return new StructsImage( this, p.asImage() );
		}

		return super.createFxNode( p, parent );
	}


	public void clicked( FxOCDImage image )
	{
	}

	public void splitLine( double x1, double y1, double x2, double y2 )
	{
		board.glass.add( splitLine.set( x1, y1, x2, y2 ) );
	}

	public void dragLine( double x1, double y1, double x2, double y2 )
	{
		board.glass.add( dragLine.set( x1, y1, x2, y2 ) );
	}

	public void clearGlass()
	{
		board.glass.remove( splitLine );
		board.glass.remove( dragLine );
	}
}
