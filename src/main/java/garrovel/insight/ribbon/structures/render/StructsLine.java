/*
 * Renders a text line as an orange baseline plus one ISText per text run, and lets an interactor
 * move it. The interactor's extent supplies a new y, which is written into every text of the line,
 * and the line is then rebuilt.
 */
package garrovel.insight.ribbon.structures.render;

import garrovel.common.fx.shapes.FxLine;
import garrovel.insight.render.ISText;
import garrovel.insight.render.ISTextLine;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.insight.ribbon.structures.Structs;
import garrovel.insight.ribbon.structures.StructsRibbon;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextLine;

import unnamed.Bounds3;
import unnamed.LineSegment;

public class StructsLine extends ISTextLine
{
	public StructsLine( StructsPager pager, OCDTextLine line )
	{
		super( pager, line, "selector", "interactor" );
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
	public void interacted( FxInteractor interactor )
	{
		// Only y2 of the extent is used, so all texts land on the same baseline y.
		LineSegment seg = interactor.extent();

		for( OCDText text : node )
		{
			text.setY( seg.y2 );
		}

		refresh();
	}

	@Override
	public StructsLine refresh()
	{
		// Earlier children are removed first so repeated refreshes don't stack duplicates.
		clear();

		FxLine baseline = node.baseline().toFxLine().stroke( Structs.ORANGE_STROKE ).pen( 0.5 );

		add( baseline );

		for( OCDText t : node )
		{
			ISText fx = new ISText( pager, t ).refresh();
			add( fx );
		}

		boxing();

		return this;
	}

	@Override
	public LineSegment extent()
	{
		Bounds3 p = node.bounds();
		// The segment runs from the line's top-left corner to its right edge at the first text's
		// y; node.first() needs the line to hold at least one text.
		return new LineSegment( p.x, p.y, p.maxX(), node.first().y() );
	}
}
