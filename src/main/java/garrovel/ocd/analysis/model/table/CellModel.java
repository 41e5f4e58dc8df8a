/*
 * Describes one cell of a table template: its grid position and spans, its box and text box, its
 * text, and two optional patterns. One pattern locates the template on a page and the other marks
 * row boundaries. A cell is built from an existing table cell or read from cell-model attributes.
 * It is written back as attributes only, with no child elements, and its patterns are compiled
 * lazily on first use.
 */
package garrovel.ocd.analysis.model.table;

import java.util.Collection;

import garrovel.common.collection.FluentString;
import garrovel.common.xml.XmlNodeReflect;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.common.xml.NodeCollection;
import garrovel.ocd.OCD;
import garrovel.ocd.analysis.model.Regex;
import garrovel.ocd.object.OCDTableCell;

import unnamed.BoxBounds;

public class CellModel extends XmlNodeReflect
{
    public static final String TAG = "cell-model";

    public int row;
    public int col;
    /**
     * Spans default to 1, and writeAttributes omits a span of 1, so a missing attribute reads back
     * as the same value.
     */
    public int rowSpan = 1;
    public int colSpan = 1;
    public BoxBounds box;
    public BoxBounds textBox;
    public String text = "";

    public String anchorRegex = "";
    public String rowSplitRegex = "";

    /**
     * Compiled forms of the two pattern strings, built on first request and marked transient so
     * they are not serialized with the other fields.
     */
    private transient Regex anchorReg = null;
    private transient Regex rowSplitReg = null;

    public CellModel( TableModel parent ) {
        super( "cell-model", parent );
    }
    public CellModel( TableModel parent, OCDTableCell tableCell ) {
        this( parent );
        row = tableCell.row();
        col = tableCell.col();
        rowSpan = tableCell.rowSpan();
        colSpan = tableCell.colSpan();
        box = tableCell.box();
        textBox = tableCell.textBox();
        text = tableCell.string();
    }

////////////////////////////////////////////////////////////////////////////////

    public Regex anchorRegex() {
        // Builds the regex only when none is cached and the pattern is non-empty, so an empty
        // pattern yields null, and a pattern assigned after the first build is not picked up.
        return anchorReg == null && hasAnchorRegex() ? anchorReg = new Regex(false, true, anchorRegex) : anchorReg;
    }
    public boolean hasAnchorRegex() {
        return FluentString.isNotEmpty( anchorRegex );
    }

    public Regex rowSplitRegex() {
        return rowSplitReg == null && hasRowSplitRegex() ? rowSplitReg = new Regex(false, true, rowSplitRegex) : rowSplitReg;
    }
    public boolean hasRowSplitRegex() {
        return FluentString.isNotEmpty( rowSplitRegex );
    }

////////////////////////////////////////////////////////////////////////////////

    public int rowEnd() {
        // Last row covered, inclusive: row 2 with rowSpan 3 ends at 4.
        return row + rowSpan - 1;
    };
    public int colEnd() {
        return col + colSpan - 1;
    };

    @Override public NodeCollection<XmlNodeReflect> children() {
        return new NodeCollection<>( new XmlNodeReflect[0] );
    }

    @Override public Collection<? extends XmlNodeReflect> writeAttributes( XmlWriter writer )
    {
        if ( rowSpan != 1 ) writer.writeAttr( "rowspan", rowSpan );
        if ( colSpan != 1 ) writer.writeAttr( "colspan", colSpan );
        writer.writeAttr( "row", row );
        writer.writeAttr( "col", col );
        // box is written unconditionally, so it must be set before writing; the remaining optional
        // values are skipped when null or empty.
        writer.writeAttr( "box", box.toOCD(writer.context()) );

        if ( textBox != null ) writer.writeAttr( "text-box", textBox.toOCD(writer.context()) );
        if ( FluentString.isNotEmpty(text) ) writer.writeAttr( "text", text );
        if ( FluentString.isNotEmpty(anchorRegex) ) writer.writeAttr( "anchor", anchorRegex );
        if ( FluentString.isNotEmpty(rowSplitRegex) ) writer.writeAttr( "row-split", rowSplitRegex );

        return children();
    }

    @Override public final void readAttributes( XmlReader reader )
    {
        rowSpan = reader.readAttr( "rowspan", rowSpan );
        colSpan = reader.readAttr( "colspan", colSpan );
        row = reader.readAttr( "row", row );
        // Reads col, falling back to a column attribute and then to the current value.
        col = reader.readAttr( "col", reader.readAttr("column",col) );
        box = OCD.Rect( reader.value("box"), box );

        textBox = OCD.Rect( reader.value("text-box"), textBox );
        text = reader.readAttr( "text", text );
        anchorRegex = reader.readAttr( "anchor", anchorRegex );
        rowSplitRegex = reader.readAttr( "row-split", rowSplitRegex );
    }

    @Override public String toString() {
        // Gives row-col plus the text passed through truncateWithSuffix at 25 with an ellipsis
        // suffix, for example 3-2 [Total amount…].
        return row + "-" + col + " [" + FluentString.truncateWithSuffix(text, 25, "\u2026") + "]";
    };
}
