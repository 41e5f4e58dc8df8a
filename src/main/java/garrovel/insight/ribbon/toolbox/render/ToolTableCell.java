package garrovel.insight.ribbon.toolbox.render;

import java.util.stream.Stream;

import garrovel.common.Log;
import garrovel.common.collection.FluentString;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.graphics.Color3;
import garrovel.common.interfaces.Boxable;
import garrovel.insight.render.FxOCDNode;
import garrovel.ocd.analysis.table.TableExtractor;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.lists.OCDList;

import unnamed.Bounds3;
import unnamed.RectList;
import unnamed.VectorPoint;

public class ToolTableCell extends ToolNode<OCDTableCell> implements Boxable {

	public ToolTable table;

	public Bounds3 cellBox = null;

	public Color3 color = GLASS3;

	public ToolTableCell(ToolTable table, OCDTableCell node ) {
		super(table.pager, node);
		this.table = table;

		// nest/add all paintables in cell
		FxOCDNode fxNode;
		for( OCDPaintable paint : node.zOrderedGraphics() ){
			fxNode = pager.fxNode( paint, this );
			add( fxNode );
		}


		String style = this.node.classname();
		// Cells with a style class are tinted with that style's colour at half opacity; others use
		// GLASS3.
		this.color = FluentString.isNotEmpty(style) ? env().modeler.styleColor(style).alpha(0.5) : GLASS3;

		OCDTableCell cell = this.node;
		if( cell != null && cell.box() != null ){
			cellBox = cell.box();
			if( cellBox != null ) boxing( cellBox ).fill(this.color).stroke( HIGH3.alpha( 0.3 ), 1.0 );
		}

		// handle mouse events only in table mode
		if( pager.tab.tableModeTg.isSelected() ) handleMouseEvents(true);
		else mouseTransparent( true );
	}

	@Override
	public ToolTableCell refresh() {
		return this;
	}

	@Override
	public Bounds3 bounds() {
		return cellBox == null ? super.bounds() : cellBox;
	}

	public int row(){ return node.row(); }

	public int col(){ return node.col(); }

	public int rowEnd(){ return node.rowEnd(); }

	public int colEnd(){ return node.colEnd(); }

	@Override
	public Bounds3 box(){ return node.box(); }

	public Bounds3 styleBox(){
		Bounds3 box = box();
		return new StyleRectangle( node.classname(), box.x, box.y, box.width, box.height );
	}

	public ToolPager pager(){ return pager; }

	public void select( boolean on ){
		isSelected = on;
		// Selected cells show HIGH3; deselecting restores the style colour.
		box.fill( on? HIGH3 : color );
	}

	@Override
	public void mouseEvent( FxMouse ms ){
		super.mouseEvent( ms );

		// Hover highlights the cell; leaving restores the colour unless it is selected.
		box.fill( (ms.isOut() && !isSelected) ? color : HIGH3 );

		if( ms.hasCtrlOrShift() && !ms.isOut() ){
			// split handling
			boolean horizontal = ms.hasShift() ? false : true;
			Bounds3 box;
			// With alt the split line spans the whole table instead of this cell.
			if( ms.hasAlt() ) box = table.box().copy();
			else box = node.box().copy();

			// selection should also be included in split, use these boxes to stop line at
			if( table.selection.has( this ) ) for( ToolTableCell cell : table.selection ) box.include( cell.box() );

			pager().splitLine( box, ms.xy(), horizontal );
			Log.debug(this, ".split - ms=" + ms);
			// The split is applied only on primary button release; moving just previews the line.
			if( ms.isUp() && ms.isPrimaryBt() ){
				// split
				split( horizontal, ms.hasAlt(), ms.xy() );
				ms.consume();
			}
		}
		else {
			pager().clearGlass();
		}

		// set up selection
		if( !ms.hasCtrlOrShift() ){
			// Ctrl or shift reserve the mouse for splitting, so selection is driven only by plain
			// primary press, drag and release.
			if( ms.isPrimaryBt() && !ms.isClick() ){
				if( ms.isDown() )	table.start( this );
				if( ms.isDrag() )	table.drag( this, ms );
				if( ms.isUp() )		table.end();
			}
		}
	}

	public void split( boolean horizontal, boolean all, VectorPoint... ms ){
		OCDNode parent = table.node.parent();
		// A table inside a content node is rebuilt under the content's parent.
		if( parent.is( "content" ) ) parent = parent.parent();

		// build a layout (based on cell bounds) to resolve paintables to cells
		RectList q = new RectList();

		// build a list of children, used as layer in table extraction process
		OCDList children = new OCDList();

		Stream<ToolTableCell> cellStream = table.cells.stream();

		// for each cell in table, collect its children and add its bounds
		cellStream.forEach( cell -> {
			OCDTableCell c = cell.node;
			Stream<OCDPaintable> childStream = c.children().stream();
			childStream.forEach( p -> {
				children.add( p );
			} );

			// Cells outside the split keep their bounds; this cell, selected cells, or all cells
			// when all is set are cut at the given points.
			if( cell != this && !all && !table.selection.contains( cell ) ){
				// don't split this bounds instance, use it in analysis
				q.add( cell.styleBox() );
			}
			else {
				// split copy of cell
				q.addAll( OCDTableCell.Split( cell.styleBox(), horizontal, ms ) );
			}

			Log.debug(this, ".split - name=" + cell.styleBox().name());
		} );

		// add a table with layered children
		new TableExtractor().extract( q, children, parent, table.node );

		// trigger refresh
		pager.tab.update();

		// Reset runs after the tab update requested the new layout.
		reset();
	}

	@Override
	public String toString(){ return node.toString(); }
}
