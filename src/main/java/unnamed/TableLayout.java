/*
 * Turns a table element into Table2 primitives placed down the page cursor. Consecutive cells that
 * share a getColumn value form one row, built side by side as TableCell2 cells. finishRow then
 * gives the row a common height, checks for a page break, advances the cursor and adds the cells
 * to the current Table2. A move to a new frame closes the current piece and starts another, so a
 * long table returns as several pieces, optionally styled and boxed at the end.
 */
package unnamed;

import java.util.ArrayList;

public class TableLayout
{
   private ArrayList<Primitive> tables = new ArrayList<Primitive>();
   private ArrayList<Primitive> cache = new ArrayList<Primitive>();

   private FrameCursor context;
   private Table table;
   private Table2 currentTable;

   private int rowIndex;
   private CellStyle style;

   /**
    * Lays out the particular components of tables. Builds a series of tables,
    * split in case of overflow.
    */
   public ArrayList<Primitive> layout(FrameCursor pencil, PageRenderer story)
   {
      context = pencil;
      tables.clear();
      rowIndex = 0;
      currentTable = null;
      table = (Table)pencil.getElement();
      
      style = table.getStyle();
      // Width is split into getRowCount equal parts after the gaps, e.g. width 400, count 4 and
      // gap 8 give (400 - 24) / 4 = 94.
      float cellWidth = (pencil.getWidth() - (style.getSpacingBefore() * (table.getRowCount()-1)))
         / table.getRowCount();

      ArrayList<TableCell> cells = table.getCells();
      float cursorX = pencil.getLeft();
      // With -1, a first cell whose getColumn differs calls finishRow on the empty list, which
      // starts the first Table2 without counting a row.
      int currentRow = -1;
      ArrayList<TableCell2> pendingCells = new ArrayList<TableCell2>();

      pencil.advance(style.getMinWidth());
      float cellSpacing = style.getLineSpacing();
      for (int i=0; i<cells.size(); i++)
      {
         TableCell cell = cells.get(i);
         TableCell nextCell = (i < (cells.size() - 1)) ? cells.get(i + 1) : null;
         
         // A change in getColumn closes the previous row and sends x back to the left edge.
         if (currentRow != cell.getColumn())
         {
            finishRow(pendingCells);
            
            // RESET
            cursorX = pencil.getLeft();
            currentRow = cell.getColumn();
            pendingCells.clear();
         }
         
         // SECTION
         CellSection section = null;
         switch (cell.getSection())
         {
            case HEADER:
               section = CellSection.Header;
               break;
            case FOOTER:
               section = CellSection.Footer;
               break;
            default:
               section = CellSection.Body;
         }
         
         // Column starts at 0 and is replaced by the row index in finishRow.
         TableCell2 tableCell = new TableCell2(cell.getName(), section, 0, cell.getRow());
         pendingCells.add(tableCell);

         float cellEffectiveWidth = cellWidth;
         int rowSpan = 0;
         // Span runs to the next cell's getRow, e.g. 1 then 3 gives 2. The last cell of a group
         // (no next cell, or next getRow 0) runs to getRowCount, e.g. 4 - 3 = 1.
         if (nextCell != null && nextCell.getRow() != 0)
         {
            rowSpan = nextCell.getRow() - cell.getRow();
         }
         else
         {
            rowSpan = table.getRowCount() - cell.getRow();
         }
         // A span of 2 widens the cell by one cellWidth and one inner gap, e.g. 93 with gap 10
         // becomes 196.
         cellEffectiveWidth += (rowSpan - 1) * (cellWidth + style.getSpacingBefore());
         tableCell.setRowSpan(rowSpan);

         // Height starts at 0 and comes from the content frame; a cell without content takes the
         // row's height in equalizeHeights.
         tableCell.setBounds(new Bounds3(cursorX, 0, cellEffectiveWidth, 0));

         // CELL
         ArrayList<String> storyIds = cell.getChildNames();
         if (storyIds.size() > 0)
         {
            FrameCursor cursor = new FrameCursor(story.getDocument());
            String blockName = storyIds.get(0);
            BorderStyle blockStyle = cell.getStyle();

            // With createCellFrame's own inset, x 50, width 94 and line spacing 2 give a frame at
            // x 54, 86 wide.
            Frame2 frame = createCellFrame(cursorX + style.getLineSpacing(), cellEffectiveWidth - (style.getLineSpacing() * 2), blockStyle);
            cursor.setFrame(frame);
            cursor.resetFrame();
            for (int k = 0; k < storyIds.size(); k++)
            {
               String storyId = storyIds.get(k);
               Element2 element = cell.getChild(storyId);
               
               frame.setStoryName(storyId);
               cursor.setStoryMap(cell);

               try
               {
                  ArrayList<Primitive> primitives = story.buildElements(element, cursor, frame.getId());
                  for (Primitive primitive : primitives)
                  {
                     tableCell.addChild(primitive);
                  }
               }
               catch (Exception ex)
               {
                  // A failing story is printed and skipped; the cell keeps the other stories'
                  // primitives.
                  ex.printStackTrace();
               }
            }

            tableCell.getBounds().height = frame.getHeight();
         }
         
         cursorX += cellEffectiveWidth + style.getSpacingBefore();
      }
      finishRow(pendingCells);

      pencil.advance(style.getMinHeight());
      currentTable.setRows(rowIndex);

      // Apply the cell styles and add a border around each table
      if (style.isWrap())
      {
         // The count is taken first because border boxes are appended to the same list inside the
         // loop; up to it every entry is a Table2 from startTable.
         int total = tables.size();
         for (int i = 0; i < total; i++)
         {
            Table2 table = (Table2)tables.get(i);
            
            for (TableCell2 tableCell : table.getCells())
            {
               // column holds the row index set in finishRow, so body style is chosen per row.
               BorderStyle blockStyle = style.getBodyStyle(tableCell.column);
                  
               tableCell.applyStyle(blockStyle);
            }
            
            Bounds3 tableRect = table.getBounds();
            // finishRow adds only cell heights, so the gaps between rows are added back, e.g. 3
            // rows of 20 with gap 6 give 72.
            tableRect.height += style.getSpacingAfter() * (table.getRows()-1);
            BoxPrimitive path = new BoxPrimitive(table.getName() + "_path", 1);
            path.setBounds(tableRect);
            path.setBorderColor(style.getColor());
            path.setBorderTop(true);
            path.setBorderRight(true);
            path.setBorderBottom(true);
            path.setBorderLeft(true);
            path.setBorderWidth(cellSpacing);

            path.setFrameId(table.getFrameId());
            tables.add(path);
         }
      }

      return tables;
   }

   private final void finishRow(ArrayList<TableCell2> row)
   {
      // Every cell is raised to the tallest in the row; an empty list gives 0.
      float cellHeight = equalizeHeights(row);

      checkPageBreak(cellHeight);

      // NEXT ROW
      float cursorY = context.getCursorY();
      // No gap after the last row, e.g. with getColumnCount 3, rows 0 and 1 get spacing and row 2
      // none.
      float spacing = (rowIndex < (table.getColumnCount() - 1)) ? style.getSpacingAfter() : 0;
      context.advance(cellHeight + spacing);
      
      if (currentTable == null)
      {
         startTable();
      }

      // Only the cell height is added to the table height, not the spacing after
      currentTable.getBounds().height += cellHeight;

      for (TableCell2 tableCell : row)
      {
         // Cells were built at y 0, so this moves each cell and its children down to the row's y.
         tableCell.translate(0, cursorY - tableCell.getBounds().y);
         currentTable.addCell(tableCell);
         tableCell.setColumn(rowIndex);

         // CELL FRAME CHANGES
         for (Primitive p : tableCell.getChildren())
         {
            // Content is reassigned to the frame the cursor holds now, which checkPageBreak may
            // have changed.
            p.setFrameId(context.getFrame().getFrameRef());
         }
      }

      if (row.size() > 0)
      {
         rowIndex++;
      }
      
      row = new ArrayList<TableCell2>();
   }

   private final Frame2 createCellFrame(float cursorX, float width, BorderStyle style)
   {
      Frame2 frame = new Frame2();
      frame.setX(cursorX + this.style.getLineSpacing());
      frame.setWidth(width - (this.style.getLineSpacing() * 2));
      frame.setY(0);
      frame.setPaddingTop(style.getLineHeight());
      frame.setPaddingLeft(style.getLineHeight());
      frame.setPaddingBottom(style.getLineHeight());
      frame.setPaddingRight(style.getLineHeight());
      frame.setSelected(true);
      frame.setVisible(false);
      frame.setFrameRef(context.getFrame().getFrameRef());
      return frame;
   }

   private float equalizeHeights(ArrayList<TableCell2> row)
   {
      float maxHeight = 0;

      for (TableCell2 tableCell : row)
      {
         Bounds3 rect = tableCell.getBounds();
         // e.g. heights 12, 30 and 18 all become 30.
         if (maxHeight < rect.height)
         {
            maxHeight = rect.height;
         }
      }

      for (TableCell2 tableCell : row)
      {
         tableCell.getBounds().height = maxHeight;
      }

      return maxHeight;
   }
   
   /**
    * Checks the pencil for overflow.
    * Resume the pagination process if necessary.
    */
   private final void checkPageBreak(float lineHeight)
   {
      context.placeLine(lineHeight, 0);

      if (context.isOverflowed() && !context.hasFrame())
      {
         // NOT RESETED, CONTINUE TO ADD SPACING WITHOUT BREAKING CHAIN
      }
      else
      {
         if (context.hasFrame())
         {
            context.resetFrame();
            // With rows placed, the piece is closed and a new one starts at row 0. An empty piece
            // is dropped; otherwise its row count is stored. With no rows, the existing piece
            // moves onto the new frame and indent.
            if (rowIndex > 0)
            {
               if (currentTable.getCells().size() == 0)
               {
                  tables.remove(currentTable);
               }
               else
               {
                  currentTable.setRows(rowIndex);
               }
               rowIndex = 0;
               startTable();
            }
            else if (currentTable != null)
            {
               // IF THE TABLE STARTED OUT OF BOUNDS
               currentTable.setFrameId(context.getFrame().getFrameRef());
               // add z order here
               currentTable.setZOrder(context.getIndent());
            }
         }
      }
   }
   
   private final void startTable()
   {
      currentTable = new Table2(table.getName());
      // Column count comes from getRowCount, the same count used to split the width.
      currentTable.setColumns(table.getRowCount());
      currentTable.setName(table.getName());
      currentTable.setFrameId(context.getFrame().getFrameRef());
      // The piece starts at the cursor's left, y and width, and finishRow grows its height row by
      // row.
      currentTable.getBounds().x = context.getLeft();
      currentTable.getBounds().y = context.getCursorY();
      currentTable.getBounds().width = context.getWidth();
      tables.add(currentTable);
   }
}
