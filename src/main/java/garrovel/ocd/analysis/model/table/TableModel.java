/*
 * Keeps a table template made of CellModel entries and applies it to a page. grasp copies the
 * cells of the currently selected table, and the cells are saved as cell-model children and
 * restored through newChild and endChild. paste finds the template's position from an anchor
 * pattern and collects row boundaries from texts matching row-split patterns below the cells. It
 * then merges thin or empty rows in CleanEmptyRows and builds a grid whose columns come from the
 * model's bottom-row cell edges. The resulting boxes go to TableAct.CreateMyTable.
 */
package garrovel.ocd.analysis.model.table;

import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.collection.IntegerList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlNodeReflect;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.common.xml.NodeCollection;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.insight.ribbon.toolbox.table.TableAct;
import garrovel.ocd.analysis.model.Regex;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextLine;

import unnamed.WeightInit;
import unnamed.VectorPoint;
import unnamed.Bounds3;
import unnamed.BoxBounds;

public class TableModel extends XmlNodeReflect implements Iterable<CellModel>
{
    public static final String TAG = "table-model";

    /**
     * Shared by iteration, XML writing and every measurement below; reset replaces it and grasp
     * clears and refills it.
     */
    private NodeCollection<CellModel> cells = new NodeCollection<>( new CellModel[0] );
    private double bottomMargin = 40;//texts below page maxY minus this margin are ignored
    private double bottomPadding = 20;//added below the last row split

    public TableModel() {
        //default constructor for xml reader/writer
    };

    public TableModel( String id ) {
        this( null, id );
    };

    public TableModel( XmlNode parent ) {
        this( parent, WeightInit.ids.nextId() );
    };

    public TableModel( XmlNode parent, String id ) {
        super( TAG, parent );
        this.id = id;
        reset();
    };

    public void reset() {
        cells = new NodeCollection<>( new CellModel[0] );
    }

    @Override public NodeCollection<CellModel> writeAttributes( XmlWriter writer ) {
        writer.writeAttr( "id", id );
        return children();
    }

    @Override public final void readAttributes( XmlReader reader ) {
        // Takes id, else a table-id attribute, else keeps the current id.
        id = reader.readAttr( "id", reader.readAttr("table-id",id) );
        super.readAttributes( reader );
    }

    @Override public NodeCollection<CellModel> children() {
        return cells;
    }

    @Override public XmlChild newChild( XmlReader reader )
    {
        switch ( reader.tag() ) {
            case CellModel.TAG: return new CellModel( this );
            default: return null;
        }
    }

    @Override public void endChild( XmlChild child )
    {
        // Only CellModel children are kept; newChild returns null for any other tag, so such
        // children are skipped.
        if ( child != null ) {
            if      ( child instanceof CellModel ) cells.add( (CellModel)child );
        }
    }

////////////////////////////////////////////////////////////////////////////////

    public TableModel grasp( ToolboxRibbon ribbon )
    {
        OCDTable table = TableAct.SelectedTable( ribbon );
        // Without a selected table the existing cells are left unchanged.
        if ( table == null ) {
            Log.debug( this, ".grasp - no model table found");
            return this;
        }

        Log.debug( this, ".grasp");

        cells.clear();
        for ( OCDTableCell tableCell : table ) {
            cells.add( new CellModel(this, tableCell) );
        }

        return this;
    }

    public boolean hasCells() {
        return cells.isPopulated();
    }

    public int maxRow() {
        // Returns the last row any cell covers, counting spans, or 0 when there are no cells.
        int maxRow = 0;
        for ( CellModel cell : this ) {
            if ( cell.rowEnd() > maxRow ) maxRow = cell.rowEnd();
        }
        return maxRow;
    }

    public IntegerList cols() {
        IntegerList result = new IntegerList();
        int maxRow = maxRow();
        for ( CellModel cell : this ) {
            // Only cells reaching the last row give columns, so the model's bottom row defines the
            // edges used for every pasted row; both x edges go through addMerged with padX 4
            // before sortedUnique.
            if ( cell.rowEnd() == maxRow ) {
                double padX = 4;
                result.addMerged( cell.box.minX(), padX );
                result.addMerged( cell.box.maxX(), padX );
            }
        }
        return result.sortedUnique();
    }


    public double minX() {
        // Needs at least one cell, since first() is read before the loop; paste checks hasCells
        // before reaching here.
        double result = cells.first().box.minX();
        for ( CellModel cell : this ) {
            if ( cell.box.minX() < result  ) result = cell.box.minX();
        }
        return result;
    }

    public double maxX() {
        double result = cells.first().box.minX();
        for ( CellModel cell : this ) {
            if ( cell.box.maxX() > result  ) result = cell.box.maxX();
        }
        return result;
    }

    public Bounds3[] boxes() {
        Bounds3[] result = new Bounds3[cells.size()];
        int i = 0;
        for ( CellModel cell : this ) result[i++] = new Bounds3(cell.box);
        return result;
    };

    public void pasteCellBoxes( ToolboxRibbon ribbon ) {
        TableAct.CreateMyTable( ribbon, true, boxes() );
    };

    public void paste( ToolboxRibbon ribbon )
    {
        if ( !hasCells() ) return;

        OCDPage page = ribbon.page();
        IntegerList cols = cols();
        IntegerList rows = new IntegerList();

        CellModel anchorCell = null;
        BoxBounds anchorLetter = null;
        boolean hasAnchorCell = false; //model has an anchor cell (regex)

        // The inner break only leaves the cell loop, so a later matching line replaces an earlier
        // anchor match.
        for ( OCDTextLine line : page.content().textlines().sort(true) ) {
            for ( CellModel cell : this ) {
                if ( !cell.hasAnchorRegex() ) continue;
                hasAnchorCell = true;
                if ( cell.anchorRegex().matches(line) ) {
                    anchorLetter = line.bounds();
                    anchorCell = cell;
                    Log.debug( this, ".grasp - "+line.uniString() );
                    break;
                }
            }
        }

        // A model with an anchor pattern must find it on the page, while a model without one
        // pastes at the original cell positions with shift left null.
        if ( hasAnchorCell && anchorCell == null ) {
            Log.info( this, ".paste - anchor not found" );
            ribbon.message( "TableModel.paste not possible - anchor not found", 2, false );
            return;
        }
        // Offset from the model cell's text box to the matched line, applied to every cell box: a
        // line at 120,300 and a text box at 100,250 give a shift of 20,50. The anchor cell's
        // textBox must be set.
        VectorPoint shift = anchorCell == null ? null : anchorLetter.p0().subtract( (Point2D) anchorCell.textBox.p0() );

        Object lastBoundaryTextSignature = null;
        int lastBoundaryTextLinePos = Integer.MAX_VALUE;

        double lastLineMaxY = page.bounds().maxY() - bottomMargin;

        for ( OCDText _text : page.content().allTexts().sort(true) ) {
            BoxBounds _textBounds = _text.textBounds();
            //ignore lines below lastLineMaxY
            if ( _textBounds.maxY() > lastLineMaxY ) break;

            for ( CellModel cell : this ) {
                Regex regex = cell.rowSplitRegex();
                if ( regex == null || !regex.matches(_text) ) continue;

                BoxBounds cellBounds = shift == null ? cell.box : cell.box.shift( shift );
                if ( _textBounds.cy() <= cellBounds.maxY() ) continue;//row split should be below cell
                if ( !cellBounds.hasOverlapX(_textBounds.cx()) ) continue;//row split should be in x within cell

                // A matching pattern can contribute the text's top, its bottom or both as split
                // positions, depending on doStarts and doEnds.
                if ( regex.doStarts() ) rows.add( (int)_textBounds.minY() );
                if ( regex.doEnds() ) rows.add( (int)_textBounds.maxY() );

                lastBoundaryTextLinePos = (int)_textBounds.maxY();
            }
        }

        if ( lastBoundaryTextLinePos != Integer.MAX_VALUE ) {
            // Closes the table below the last split text: if the last split is not already that
            // text's bottom, bottomPadding is added, so a bottom of 700 gives a final split at
            // 720.
            if ( rows.last() != lastBoundaryTextLinePos ) rows.add( lastBoundaryTextLinePos + (int)bottomPadding );
        }

        IntegerList rowsSplits = rows;
        if ( rowsSplits.isEmpty() ) {
            Log.info( this, ".paste - no row splits found" );
            ribbon.message( "TableModel.paste not possible - no row splits found", 2, false );
            return;
        }

        // Sorts the splits and merges rows that are too thin or hold no text line, looking only
        // within the model's x extent.
        CleanEmptyRows( rowsSplits, minX(), maxX(), page );

        TableCells tableCells = new TableCells();

        Integer start = null;
        // Each consecutive pair of splits forms a row cut at the same column edges, so splits 100,
        // 150, 200 give two rows.
        for ( int end : rowsSplits ) {
            if ( start != null ) {
                tableCells.addRow( start, end ).add( cols );
            }
            start = end;
        }

        TableAct.CreateMyTable( ribbon, true, tableCells.boxes() );
    }


    public boolean isEmpty() {
        return cells.isEmpty();
    };

////////////////////////////////////////////////////////////////////////////////

    @Override public Iterator<CellModel> iterator() {
        return cells.iterator();
    }

////////////////////////////////////////////////////////////////////////////////

    public static void CleanEmptyRows( IntegerList rows, double minX, double maxX, OCDPage page )
    {
        // Only lines whose center lies between the first and last split and within minX..maxX can
        // keep a row.
        LinesMap linesMap = new LinesMap( BoxBounds.Points(minX,rows.first(),maxX,rows.last()), page.content().textlines().sort(true) );

        IntegerList rRows = new IntegerList();

        Collections.sort( rows );
        Integer start = null;
        for ( int end : rows ) {
            //merge a split with the previous one when the row is too thin or holds no line
            boolean mergeRow = false;

            // A row less than 4 units tall is merged without checking its content.
            if ( start != null && end - start < 4 ) mergeRow = true;
            else if ( start != null ) {

                boolean hasLine = false;
                for ( BoxBounds lineBounds : linesMap.values() ) {
                    double y = lineBounds.cy();
                    if ( y > start && y < end ) {
                        hasLine = true;
                        break;
                    }
                }
                if ( !hasLine ) mergeRow = true;
            }

            // Merging replaces the previous split with the midpoint of it and the current one:
            // splits 100 and 102 become 101, which then starts the next row.
            rRows.add( start = mergeRow ? (end + rRows.removeLast()) / 2 : end );
        }

        // The caller's list receives the cleaned splits through setAll.
        rows.setAll( rRows );
    }

    public static TableModel Grasp( ToolboxRibbon ribbon ) {
        // Returns a model even when no table is selected; it then has no cells, which paste checks
        // with hasCells.
        TableModel tableModel = new TableModel();
        tableModel.grasp( ribbon );
        return tableModel;
    }
};
