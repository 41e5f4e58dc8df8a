/*
 * Turns a tree of rendered blocks into document objects under a given parent node. convert
 * dispatches on each block: glyph runs become text objects placed in text blocks and lines, and
 * table rows become table cells whose children are converted recursively by a fresh converter. The
 * current text block, text line and table live in fields across calls, so one converter must
 * receive sibling blocks in reading order for runs to join the right line and rows the right
 * table. FontResolver supplies the page, the model and the font names the text uses.
 */
package unnamed;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.Random;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.UnicodeArray;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.DefaultStroke;
import garrovel.ocd.OCD;
import garrovel.ocd.analysis.path.CanonizerPath;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDPath;
import garrovel.ocd.object.OCDStroke;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

public class ElementConverter
{
    private Random random = new Random();
    /**
     * Text block and line that later glyph runs append to; Block and Line modes replace them.
     */
    private OCDTextBlock textBlock = null;
    private OCDTextLine textLine = null;
    /**
     * Table that the last row went into; a following row with the same id extends it instead of
     * starting a new one.
     */
    private OCDTable table = null;
    
    public void convert(RenderedBlock block, FontResolver resolver, OCDNode parent, PdfTransform transform, double blockOffsetX, double blockOffsetY)
    {
        if (block instanceof GlyphRun)
        {
            GlyphRun glyphRun = (GlyphRun)block;
            
            // Runs labelled with this prefix produce nothing and leave the current block and line
            // unchanged.
            if (glyphRun.getLabel().startsWith("$ID/"))
                return;
            
            // Block mode starts a new text block with one empty line. Line mode, or any run
            // arriving with no line yet, starts a new line and creates a block only when none
            // exists. Otherwise the run joins the current line.
            if (glyphRun.getMode() == TextMode.Block)
            {
                textBlock = new OCDTextBlock(resolver.getPage());
                textLine = new OCDTextLine(textBlock);
                textBlock.add(textLine);
                
                attach(textBlock, parent);
            }
            else if ((glyphRun.getMode() == TextMode.Line) || (textLine == null))
            {
                if (textBlock == null)
                {
                    textBlock = new OCDTextBlock(resolver.getPage());

                    attach(textBlock, parent);
                }
                
                textLine = new OCDTextLine(textBlock);
                textBlock.add(textLine);
            }
            
            OCDText ocdText = createText((GlyphRun)block, resolver, textLine, transform, blockOffsetX, blockOffsetY);
            textBlock.setLabel(glyphRun.getLabel());
            
            String ref = textBlock.id();
            
            textBlock.set("ref", ref);
            
            // Registers the label as a class with a random half-transparent color: each channel is
            // 50 plus a random value mod 200, so it lies in 50..249, and alpha is 128.
            resolver.getModel().addClass(glyphRun.getLabel(), new Color3(50 + random.nextInt(666666) % 200, 50 + random.nextInt(666666) % 200, 50 + random.nextInt(666666) % 200, 128));
            
            // A run color replaces the black default stroke set in createText and is used for both
            // fill and stroke.
            if (glyphRun.getColor() != null)
            {
                ocdText.setFillColor(glyphRun.getColor());
                ocdText.setStroke(new OCDStroke(0F, null, null, 0F, new float[] {0.0f}).stroke());
                ocdText.setStrokeColor(glyphRun.getColor());
            }
            
            textLine.add(ocdText);
            
            // A sample of the whole current block is added after every run, so a block holding
            // three runs is sampled three times.
            if (textBlock != null)
                resolver.getModel().addSample(resolver.getModel().samplize(textBlock).labelize(textBlock.labelName()));
        }
        else if (block.getType() == ElementType2.TableRow)
        {
            TableRow2 row = (TableRow2)block;
            
            // A new table starts when there is none yet or the row id differs; rows sharing an id
            // are appended below the existing ones.
            if ((table == null) || !row.getId().equals(table.getTableID()))
            {
                table = new OCDTable(parent);
                table.setNumberOfColumns(row.getColumnCount());
                table.setTableID(row.getId());
                
                attach(table, parent);
            }
            
            // Rows of this block are numbered after those already in the table: with 4 existing
            // rows and a block of 2, its cells land in rows 4 and 5.
            int rowOffset = table.getNumberOfRows();
            
            table.increaseNumberOfRows(row.getRowCount());
            
            double x = blockOffsetX + row.getX();
            double y = blockOffsetY + row.getY();
            
            // Marks the grid positions already covered by spanning cells
            boolean[][] cellArea = new boolean[row.getRowCount()][row.getColumnCount()];
            
            // Each column's cells take the first row of that column not yet covered, then mark
            // every slot their spans cover. Example: if column 0's first cell spans two columns it
            // covers row 0 of column 1, so column 1's first cell lands in row 1.
            for (int col = 0; col < row.getColumnCount(); col++)
            {
                DocumentList<TableCellElement> cells = row.getCells(col);
                
                for (int i = 0; i < cells.size(); i++)
                {
                    TableCellElement cellElement = cells.get(i);
                    OCDTableCell cell = new OCDTableCell(table);
                    
                    cell.setColumnSpan(cellElement.getColumnSpan());
                    cell.setRowSpan(cellElement.getRowSpan());
                    cell.setColumn(col);
                    
                    int row2 = 0;
                    
                    while (cellArea[row2][col])
                        row2++;
                    
                    cell.setRow(rowOffset + row2);

                    table.add(cell);
                    
                    // Spans must stay within this block's row and column counts, since every
                    // covered slot is marked in the array.
                    for (int ir = 0; ir < cellElement.getRowSpan(); ir++)
                        for (int ic = 0; ic < cellElement.getColumnSpan(); ic++)
                            cellArea[row2 + ir][col + ic] = true;

                    // The cell origin is the row origin plus the cell offset, mapped through the
                    // page transform; width and height are kept untransformed.
                    VectorPoint position = new VectorPoint(transform.transformPoint(new VectorPoint(x + cellElement.getX(), y + cellElement.getY())));
                    
                    cell.setRealBounds(new BoxBounds(position.x, position.y, cellElement.getWidth(), cellElement.getHeight()));
                    
                    DocumentList<RenderedBlock> children = cellElement.getChildren();
                    // A separate converter keeps cell text in its own blocks, lines and tables,
                    // leaving this converter's current ones untouched.
                    ElementConverter converter = new ElementConverter();
                    
                    for (RenderedBlock child : children)
                        converter.convert(child, resolver, cell, transform, x + cellElement.getX(), y + cellElement.getY());
                }
            }
        }
        else if (block.getType() == ElementType2.ListItem)
        {
            ListItemElement itemGroup = (ListItemElement)block;
        }
        else
            System.out.println(this + " not managed node " + block.getType());
    }
    
    /**
     * Pages take the element into their content list and groups add it directly; any other parent
     * is only set as the element's parent, with a console message.
     */
    private final void attach(OCDPaintable element, OCDNode parent)
    {
        if (parent instanceof OCDPage)
            ((OCDPage)parent).content().add(element);
        else if (OCD.isGroup(parent) )
            ((OCDGroup)parent).add(element);
        else
        {
            element.setParent(parent);
            System.out.println(this + " unusual case: please verify it");
        }
    }
    
    /**
     * The page transform is followed by a translation to the run origin plus the block offsets,
     * with y moved up by the baseline offset and down by the space before: y 100, offset 20,
     * baseline 12, space 4 gives 112. Character spacing starts as zeros, one per character, and
     * the font name comes from the resolver, which may register and write the font.
     */
    private OCDText createText(GlyphRun glyphRun, FontResolver resolver, OCDNode parent, AffineTransform transform, double offsetX, double offsetY)
    {
        OCDText ocdText = new OCDText(parent);
        
        ocdText.setFontsize(glyphRun.getFontSize());
        
        AffineTransform tx = new AffineTransform(transform);
        
        tx.concatenate(new AffineTransform(1, 0, 0, 1, glyphRun.getX() + offsetX, glyphRun.getY() + offsetY - glyphRun.getBaselineOffset() + glyphRun.getSpaceBefore()));
        
        ocdText.setTransform(tx);                            
        ocdText.setCharSpaces(new float[glyphRun.getText().length()]);
        ocdText.setUnicodes(new UnicodeArray(glyphRun.getText()));
        ocdText.setFont(resolver.resolveFont(glyphRun.getFontFamily(), glyphRun.getFontStyle()));

        ocdText.setStrokeColor(Color3.BLACK);
        ocdText.setStroke(new DefaultStroke());
        
        return ocdText;
    }
    
    /**
     * Builds a path object under parent from the geometry's shape, with the given transform, a
     * fixed half-transparent fill and a black stroke.
     */
    public OCDPath createPath(GeometryPathType geometry, OCDNode parent, AffineTransform transform)
    {
        Shape shape = GeometryUtil.toShape(geometry);
        CanonizerPath ocdPath = new CanonizerPath(parent);

        ocdPath.setTransform(transform);
        ocdPath.setPath(new PdfPath(shape));
        ocdPath.setFillColor(new Color3(0, 69, 255, 128));
        ocdPath.setStrokeColor(Color3.BLACK);
        
        return ocdPath;
    }
}
