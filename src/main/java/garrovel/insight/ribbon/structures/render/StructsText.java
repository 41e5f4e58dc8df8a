/*
 * Renders a single text run as black glyphs inside a thin orange frame, both mouse-transparent. It
 * takes part in interaction without changing the text: asking whether it is interactable also
 * clears the ribbon's cursor, and an interaction only refreshes the drawing.
 */
package garrovel.insight.ribbon.structures.render;

import garrovel.common.fx.shapes.FxPath;
import garrovel.common.fx.shapes.FxRect;
import garrovel.common.graphics.Color3;
import garrovel.insight.render.ISText;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.insight.ribbon.structures.Structs;
import garrovel.insight.ribbon.structures.StructsRibbon;
import garrovel.ocd.object.OCDText;

import unnamed.Bounds3;
import unnamed.LineSegment;

public class StructsText extends ISText
{
	public StructsText( StructsPager pager, OCDText text )
	{
		super( pager, text, "ocd-text", "selector", "interactor" );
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
	public boolean isInteractable()
	{
		// Every query has a side effect: the tab's cursor is cleared before the method answers
		// true.
		tab().moveCursor( null );
		return true;
	}

	@Override
	public void interacted( FxInteractor interactor )
	{
		// The extent is read but not applied, so the text keeps its position.
		interactor.extent();

		refresh();
	}

	@Override
	public ISText refresh()
	{
		clip( node.fxClip() );

		// The frame follows the text's bounds at half-pixel pen width, drawn beside the glyph
		// path.
		FxRect box = node.bounds().fx().frame().stroke( Structs.ORANGE_STROKE ).pen( 0.5 ).mouseTransparent();
		FxPath text = node.fx().fill( Color3.BLACK.fx() ).mouseTransparent();

		set( text, box );

		boxing();

		return this;
	}

	@Override
	public LineSegment extent()
	{
		Bounds3 p = node.bounds();
		// When the text has no bounds, its own extent is used instead.
		return p == null ? node.extent() : p.extent();
	}
}
