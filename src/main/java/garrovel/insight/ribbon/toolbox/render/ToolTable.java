/*
 * Draws a table node as a group of per-cell tool children and keeps a rectangular cell selection
 * that the cells drive with mouse press, drag and release. refresh rebuilds the cells from the
 * node, and the first and last fields hold the two corner cells. Each call of updateSelection
 * turns those corners into a row and column range and widens that range until no overlapping span
 * sticks out. It then pushes the selected state to every cell. The row and column queries read the
 * resulting selection.
 */
package garrovel.insight.ribbon.toolbox.render;

import garrovel.common.collection.ItemList;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.fx.shapes.FxRect;
import garrovel.insight.render.FxOCDNode;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;

import unnamed.Bounds3;
import unnamed.VectorPoint;

public class ToolTable
	extends ToolNode<OCDTable> {

	/**
	 * Filled only through add, in the node's iteration order, and emptied by clear.
	 */
	public ItemList<ToolTableCell> cells = new ItemList<>();

	public ItemList<ToolTableCell> selection = new ItemList<>();

	/**
	 * Corner cells of the selection; while either is null the selection is empty.
	 */
	public ToolTableCell first;

	public ToolTableCell last;

	public FxRect anchor;

	public ToolTable( ToolPager pager, OCDTable node ) {
		super(pager, node);
		// Outside table mode the whole table ignores the mouse; the mode is read once, at
		// construction.
		if( !pager.tab.tableModeTg.isSelected() ) mouseTransparent(true);
	}

	public Bounds3 box(){ return node.box(); }

	public boolean contains( VectorPoint p ){
		return anchor.contains(p) || box().contains(p);
	}

	@Override
	public ToolTable refresh() {
		// clear also drops first, last and the selection, so every refresh loses the current
		// selection.
		clear();

		// add a tool cell for each cell having a box
		for( OCDTableCell cell : node ){
			// Cells without a box get no tool cell, so they can never be selected.
			if( cell != null && cell.box() != null ) add( new ToolTableCell( this, cell ) );
		}

		boxing( box() ).noFill().stroke( HIGH3.alpha( 0.6 ), 2.0 );
		return this;
	}

	public ToolPager pager(){ return pager; }

	public void select( boolean on ){
		// Passing true clears the selection and unhighlights every cell; false does nothing.
		if( on ) updateSelection(null, null);
	}

	@Override
	public FxGroup clear() {
		super.clear();
		cells.clear();
		first = null;
		last = null;
		selection.clear();
		return this;
	}

	public FxOCDNode add( ToolTableCell node ){
		super.add( node );
		cells.add( node );
		return this;
	}

	public void start( ToolTableCell cell ){
		// Pressing an already selected cell starts from null, so releasing without dragging clears
		// the selection.
		if( cell != null && cell.isSelected ) cell = null;
		first = cell;
		last = cell;
		updateSelection();
	}

	public void drag( ToolTableCell cell, FxMouse event ){
		// A drag after that kind of press restarts the selection from the dragged cell.
		if( first == null ) first = cell;

		// find cell that contains the event
		for( ToolTableCell c : cells ){
			// The first cell in list order that holds the pointer becomes the corner; if none
			// does, the selection stays as it was.
			if( c.box.contains( event.xy() ) ){
				last = c;
				updateSelection();
				break;
			}
		}
	}

	public void end(){
		updateSelection();
	}

	public void updateSelection(ToolTableCell first, ToolTableCell last){
		this.first = first;
		this.last = last;
		updateSelection();
	}

	public void updateSelection(){
		int rowMin, rowMax, colMin, colMax;
		selection.clear();
		if( first != null && last != null ){
			if( first == last ){
				selection.add( first );
			}
			else {
				// Example: corners at row 2 col 1 and row 0 col 3 give rows 0 to 2 and cols 1 to
				// 3.
				rowMin = Math.min( first.row(), last.row() );
				rowMax = Math.max( first.row(), last.row() );
				colMin = Math.min( first.col(), last.col() );
				colMax = Math.max( first.col(), last.col() );
				// add cells in boundary (like span), which might expand the search region
				OCDTableCell cell;
				int rEnd, cEnd;
				int pRowMin, pRowMax, pColMin, pColMax;
				// Bounds only ever widen, so the loop ends on the first pass that changes none of
				// them.
				do {
					pRowMin = rowMin;
					pRowMax = rowMax;
					pColMin = colMin;
					pColMax = colMax;
					selection.clear();
					selection.addItems( first, last );

					for( ToolTableCell toolCell : cells ){
						cell = toolCell.node;

						if( cell == null ) continue;

						// resize anchor range if the cell intercepts it and ranges are not included
						if( cell.rowEnd() >= rowMin && cell.row() <= rowMax && cell.colEnd() >= colMin && cell.col() <= colMax ){
							rEnd = cell.rowEnd();
							// Example: with rows 2 to 3, a cell covering rows 1 to 2 moves rowMin
							// to 1.
							rowMin = cell.row() < rowMin && rEnd >= rowMin ? cell.row() : rowMin;
							// The range grows downward only for cells spanning more than one row.
							rowMax = cell.rowSpan() > 1 && rEnd > rowMax && rEnd > rowMax ? rEnd : rowMax;

							cEnd = cell.colEnd();
							colMin = cell.col() < colMin && cEnd >= colMin ? cell.col() : colMin;
							colMax = cell.colSpan() > 1 && cEnd > colMax && cEnd > colMax ? cEnd : colMax;
						}

						// The test uses the bounds as they stand during the pass; the next pass
						// re-tests cells seen before a bound widened.
						if( cell.in( rowMin, rowMax, colMin, colMax ) ){
							selection.add( toolCell );
						}
					}
				} while( pRowMin != rowMin || pRowMax != rowMax || pColMin != colMin || pColMax != colMax );
			}
		}

		// Every cell gets its selected state again, so stale highlights from earlier selections
		// are cleared.
		for( ToolTableCell cell : cells ) cell.select( selection.has( cell ) );
	}

	public boolean hasSelection(){ return selection.isPopulated(); }

	/**
	 * True once the selection holds cells with different starting columns.
	 */
	public boolean areMultipleColSelected(){
		if( selection.isEmpty() ) return false;
		int col = selection.first().col();
		for( ToolTableCell cell : selection ) if( cell.col() != col ) return true;
		return false;
	}

	public boolean isOneColSelected(){
		// A single selected cell counts as neither one column nor several.
		return selection.size() > 1 && !areMultipleColSelected();
	}

	public boolean areMultipleRowSelected(){
		if( selection.isEmpty() ) return false;
		int row = selection.first().row();
		for( ToolTableCell cell : selection ) if( cell.row() != row ) return true;
		return false;
	}

	public boolean isOneRowSelected(){
		return selection.size() > 1 && !areMultipleRowSelected();
	}

	@Override
	public void dispose(){
	}
}
