/*
 * Builds a table over a page region from the layout of its text. The region is the given bounds,
 * else the ribbon selection, else the union of all text not styled header, footer or none, else
 * the whole page. An existing table found by overlap with the region gives column ranges from its
 * first row and row ranges from its first column, and is then removed. Without such a table,
 * column cuts come from gaps in a per-unit horizontal histogram of text coverage. Row cuts come
 * from dashes, colons, narrow edge columns and vertical gaps between texts, TrimValues prunes both
 * cut lists, and the cell grid goes to TableAct.CreateTable and a TextAct GROUP action.
 */
package garrovel.insight.ribbon.toolbox.table;

import java.util.Collections;
import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.collection.Cuts;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.EntryMap;
import garrovel.common.collection.FluentString;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.insight.ribbon.toolbox.actions.TextAct;
import garrovel.ocd.analysis.model.OCDModeler;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.lists.OCDTexts;

import unnamed.Bounds3;
import unnamed.MathUtils2;

public class ComplexTabler {

  public void extract(ToolboxRibbon tab, Bounds3 bounds) {
    OCDPage page = tab.page();
    OCDTexts texts = page.content().allTexts();
    // The loops over texts below visit them in y order.
    texts.sortY();
    if (bounds == null) {
      bounds = tab.selection();
    }
    if (bounds.isEmpty()) {
      bounds = null;
      for (OCDText text : texts) {
        OCDTextBlock textBlock = text.textBlock();
        String style = textBlock == null ? "" : OCDModeler.Style(textBlock.classname());
        if (!(style.equals("header") || style.equals("footer") || style.equals("none"))) {
          if (bounds == null) {
            bounds = text.bounds().copy();
          } else {
            bounds.include(text.bounds());
          }
        }
      }
    }
    if (bounds == null || bounds.isEmpty()) {
      bounds = page.bounds();
    }
    Cuts cols = new Cuts();
    Cuts rows = new Cuts();
    OCDTable table = page.content().tables().overlap(bounds, 0.5).first();
    Integer headerY = null;
    if (table != null) {
      bounds = table.box();
      for (OCDTableCell cell : table) {
        if (cell.isFirstRowOrCol()) {
          Bounds3 box = cell.box();
          if (cell.isFirstRow()) {
            // headerY ends as the rounded bottom of the last first-row cell visited.
            headerY = MathUtils2.round(box.maxY());
            cols.addRange(box.minX(), box.maxX());
          }
          if (cell.isFirstCol()) {
            rows.addRange(box.minY(), box.maxY());
          }
        }
      }
      Log.debug(this, ".extract - nbOfRows=" + table.rows() + ", nbOfCols=" + table.cols());
      // With fewer than two rows, no header limit is kept, and AddRow accepts rows at any height.
      if (table.rows() < 2) {
        headerY = null;
      }
      // The old table is removed before a new one is built over the same bounds.
      TableAct.RemoveTable(tab, table);
    }

    // One bin per unit of page width counts how many contained texts span that x. E.g. a text from
    // x=10.3 to 14.2 increments bins 10 through 15, and bins outside the page width are ignored.
    int[] lastBins = new int[(int) page.width];
    float minY = Integer.MAX_VALUE;
    float maxY = Integer.MIN_VALUE;
    EntryMap<OCDText,Bounds3> allBoxes = new EntryMap<>();
    for (OCDText text : texts) {
      Bounds3 box = text.textBounds();
      // Only texts whose center lies in the region count, and their vertical extent sets minY and
      // maxY.
      if (bounds.contains(box.center())) {
        if (box.minY() < minY) {
          minY = box.minY();
        }
        if (box.maxY() > maxY) {
          maxY = box.maxY();
        }
        allBoxes.put(text, box);
        int v1 = MathUtils2.floor(box.x);
        int v2 = MathUtils2.ceil(box.maxX());
        for (int i = v1; i <= v2; i++) {
          int bin = Math.round(i);
          if (bin >= 0 && bin < lastBins.length) {
            lastBins[bin]++;
          }
        }
      }
    }

    // Without columns from a table, each transition in the histogram gives a cut. The first run
    // start is a cut, each run end is a cut, and each later run start replaces the previous run
    // end with their midpoint. E.g. runs 10-20 and 30-40 give 10, then 20, then (20+30)/2=25, then
    // 40, so the cuts are 10, 25 and 40.
    if (cols.isEmpty()) {
      boolean empty = true;
      for (int i = 0; i < lastBins.length; i++) {
        boolean nextEmpty = lastBins[i] <= 0;
        if (empty && !nextEmpty) {
          cols.add(cols.isEmpty() ? i : (cols.removeLast() + i) / 2);
        } else if (!empty && nextEmpty) {
          cols.add(i);
        }
        empty = nextEmpty;
      }
      // A run that reaches the right page edge is closed at the page width.
      if (!empty) {
        cols.add(lastBins.length);
      }
    }
    // The top and bottom of the contained text, padded by 1 unit.
    float top = (minY) - 1;
    float bottom = (maxY) + 1;
    TrimValues(cols, allBoxes, false);
    Log.debug(this, ".extract - maxY=" + bottom + ", rows=" + rows + ", cols=" + cols);

    // Fewer than two column cuts give no cell, so there is nothing to extract.
    if (cols.size() < 2) {
      return;
    }
    // Each cell spans one column over the full text height, and rows split it later.
    Bounds3[] cells = new Bounds3[cols.size() - 1];
    for (int i = 1; i < cols.size(); i++) {
      cells[i - 1] = Bounds3.Points(cols.get(i - 1), top, cols.get(i), bottom);
    }

    double firstColWidth = cells[0].width;
    double lastColWidth = cells[cells.length - 1].width;
    double tableWidth = cells[cells.length - 1].maxX() - cells[0].minX();
    // Without a header from a table, AddRow only accepts rows at or past top + 50 in y.
    if (headerY == null) {
      headerY = ((int) cells[0].minY()) + 50;
    }

    Bounds3 lastBox = null;
    for (OCDText text : allBoxes.keySet().toArray(new OCDText[0])) {
      String word = text.glyphString().trim();
      if (!word.isEmpty()) {
        Bounds3 box = allBoxes.get(text);
        // Holds when the first column is narrower than the rest of the table. A text there whose
        // left edge lies within 0.8 of its height from the column's left edge starts a row at its
        // top.
        if (cells[0].contains(box.center()) && firstColWidth < (tableWidth - firstColWidth)) {
          if (box.minX() - 0.8 * box.height < cells[0].minX()) {
            AddRow(rows, box, true, allBoxes, headerY);
          }
        } else if (cells[cells.length - 1].contains(box.center()) && lastColWidth < (tableWidth - lastColWidth)) {
          AddRow(rows, box, false, allBoxes, headerY);
        } else {
          // In other columns, a text starting with a dash opens a row above it and a text ending
          // with a colon closes a row below it. The loop stops at the first cell that holds its
          // center and where AddRow succeeds.
          if (FluentString.startsWithAny(word, "—", "-")) {
            for (Bounds3 cell : cells) {
              if (cell.contains(box.center()) && AddRow(rows, box, true, allBoxes, headerY)) {
                break;
              }
            }
          }
          if (FluentString.endsWithAny(word, ":")) {
            for (Bounds3 cell : cells) {
              if (cell.contains(box.center()) && AddRow(rows, box, false, allBoxes, headerY)) {
                break;
              }
            }
          }
        }

        // A vertical gap larger than a tenth of the two texts' combined heights starts a row. E.g.
        // heights 10 and 10 give 2, so a gap of 3 adds a cut at the floor of this text's top.
        if (lastBox != null) {
          float dist = box.minY() - lastBox.maxY();
          float smallLeading = (lastBox.height + box.height) / 10;
          if (dist > smallLeading) {
            rows.add(MathUtils2.floor(box.minY()));
          }
        }
        lastBox = box;
      }
    }
    rows.add(MathUtils2.ceil(bottom));
    TrimValues(rows, allBoxes, true);
    DocumentList<Bounds3> boxes = new DocumentList<>();
    for (Bounds3 cell : cells) {
      int lastRow = MathUtils2.floor(top);
      for (int row : rows) {
        // Cuts less than 5 units from the last kept edge are skipped, and lastRow only moves when
        // a box is added, so the next box starts at the last kept edge.
        if (Math.abs(row - lastRow) > 4) {
          boxes.add(Bounds3.Points(cell.minX(), lastRow, cell.maxX(), lastRow = row));
        }
      }
    }

    TableAct.CreateTable(tab, bounds, 1, true, true, boxes.toArray(new Bounds3[0]));
    new TextAct(tab, TextAct.GROUP).boxes(boxes.toArray(new Bounds3[0])).act();
  }

  /**
   * Sorts the cuts, then drops each cut lying under 4 units past the previous kept cut, and each
   * cut with no text center strictly between it and the previous kept cut. The first cut is always
   * kept, and vertical chooses y centers for rows and x centers for columns. E.g. cuts 10, 12 and
   * 40 with a center at 25 keep 10 and 40, and drop 12 for its gap of 2.
   */
  public static void TrimValues(Cuts cols, EntryMap<OCDText,Bounds3> allBoxes, boolean vertical) {
    Collections.sort(cols);
    Iterator<Integer> iterator = cols.iterator();
    Integer lastI = null;
    while (iterator.hasNext()) {
      boolean drop = false;
      int i = iterator.next();
      if (lastI != null) {
        if (i - lastI >= 4) {
          boolean hasCharsBetweenCells = false;
          for (Bounds3 box : allBoxes.values()) {
            double value = vertical ? box.cy() : box.cx();
            if (value > lastI && value < i) {
              hasCharsBetweenCells = true;
              if (hasCharsBetweenCells) {
                break;
              }
            }
          }
          if (!hasCharsBetweenCells) {
            drop = true;
          }
        } else {
          drop = true;
        }
      }

      if (drop) {
        iterator.remove();
      } else {
        lastI = i;
      }
    }
  }

  /**
   * Adds a cut at the floor of the box top (onTop) or the ceiling of its bottom, but only at or
   * past headerY. The cut is also refused when it passes more than 2 units inside the vertical
   * extent of any text. Returns whether the cut was added.
   */
  public static boolean AddRow(Cuts rows, Bounds3 box, boolean onTop, EntryMap<OCDText,Bounds3> allBoxes, Integer headerY) {
    int newRow = onTop ? MathUtils2.floor(box.minY()) : MathUtils2.ceil(box.maxY());
    if (headerY == null || (newRow >= headerY)) {
      for (Bounds3 other : allBoxes.values()) {
        if (newRow > other.minY() + 2 && newRow < other.maxY() - 2) {
          return false;
        }
      }
      rows.add(newRow);
      return true;
    }
    return false;
  }

  public static void Log(String msg) {
    Log.info(ComplexTabler.class, msg);
  }
}
