/*
 * Builds tables for a page whose rows pair a four-digit year with an RO marker and an RS marker.
 * One pass over the y-sorted blocks collects year texts (alone on their line, strictly between
 * 1800 and 2000), RO texts, RS texts, the top of any text containing "Vol." and the union of all
 * block bounds. Each year whose line overlaps both an RO and an RS gets seven column cuts from the
 * marker centers. Its row cuts come from the bottoms of lines below the markers, and the resulting
 * grid goes to TableAct.CreateTable and a TextAct GROUP action.
 */
package garrovel.insight.ribbon.toolbox.table;

import java.util.Arrays;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ItemList;
import garrovel.common.xml.NumberParser;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.insight.ribbon.toolbox.actions.TextAct;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

import unnamed.Bounds3;

public class FedlexTabler {

  public static void extract(ToolboxRibbon tab) {
    DocumentList<OCDText> years = new DocumentList<>();
    DocumentList<OCDText> ro = new DocumentList<>();
    DocumentList<OCDText> rs = new DocumentList<>();
    Bounds3 tableBox = null;
    OCDTextBlock[] blocks = tab.page().content().blocks().sortY(true).array();
    float volY = Float.NaN;
    for (OCDTextBlock block : blocks) {
      tableBox = tableBox == null ? block.bounds() : tableBox.include(block.bounds());
      for (OCDTextLine line : block) {
        for (OCDText text : line) {
          String string = text.glyphString().trim();
          // Strings that are not codes or not four characters long give 0, which the year range
          // rejects.
          int year = string.length() == 4 && NumberParser.isCode(string) ? NumberParser.parseCode(string) : 0;
          if (year > 1800 && year < 2000 && text.textLine().nbOfChildren() == 1) {
            years.add(text);
          } else if (string.equals("RO")) {
            ro.add(text);
          } else if (string.equals("RS")) {
            rs.add(text);
          } else if (string.contains("Vol.")) {
            volY = text.bounds().minY();
          }
        }
      }
    }
    for (OCDText year : years) {
      Bounds3 box = year.bounds();
      OCDText good1 = null;
      // The last RO whose bounds overlap the year in y is kept, and the same holds for RS below.
      for (OCDText r : ro) {
        if (box.hasOverlapY(r.bounds())) {
          good1 = r;
        }
      }
      OCDText good2 = null;
      for (OCDText r : rs) {
        if (box.hasOverlapY(r.bounds())) {
          good2 = r;
        }
      }
      if (good2 != null && good1 != null) {
        Bounds3 box1 = good1.bounds();
        Bounds3 box2 = good2.bounds();
        // Puts the two markers in left-to-right order.
        if (box1.cx() > box2.cx()) {
          Bounds3 sav = box1;
          box1 = box2;
          box2 = sav;
        }
        Bounds3 bounds = box1.copy().include(box2);
        DocumentList<Bounds3> cells = new DocumentList<>();
        // The table top moves to the year's top, and the other edges stay those of the block
        // union.
        tableBox = new Bounds3(true, tableBox.minX(), box.minY(), tableBox.maxX(), tableBox.maxY());
        // E.g. marker centers 100 and 140 give dx=20, cx1=80, cx2=120 and cx2a=100, while cx3a
        // lies halfway between 120 and the table's right edge.
        float dx = (box2.cx() - box1.cx()) / 2;
        float cx1 = box1.cx() - dx;
        float cx2 = (box2.cx() + box1.cx()) / 2;
        float cx2a = (cx2 + cx1) / 2;
        float cx3a = (tableBox.maxX() + cx2) / 2;
        float[] colCuts = {
          tableBox.minX(),
          box.cx() + dx,
          cx1, cx2a, cx2, cx3a,
          tableBox.maxX()
        };
        // Cuts are kept as whole tenths, so e.g. 123.46 becomes 1235 and later 123.5.
        float scale = 10;
        ItemList<Integer> rowCuts = new ItemList<>();
        rowCuts.add(Math.round(scale * bounds.minY()));
        for (OCDTextBlock blockOfText : blocks) {
          for (OCDTextLine textLine : blockOfText) {
            Bounds3 lineBox = textLine.bounds();
            // Lines that overlap the marker span in x and end below it add a cut at their bottom.
            if (lineBox.hasOverlapX(bounds) && lineBox.maxY() > bounds.maxY()) {
              rowCuts.add(Math.round(scale * lineBox.maxY()));
            }
          }
        }
        if (!Float.isNaN(volY)) {
          rowCuts.add(Math.round(scale * volY));
        }
        rowCuts.add(Math.round(scale * tableBox.maxY()));
        float[] rowCutsArray = new float[rowCuts.size()];
        int i = 0;
        for (int rowCut : rowCuts) {
          rowCutsArray[i++] = rowCut / scale;
        }

        // Sorting is needed because the cut after the year center can fall anywhere among the
        // others.
        Arrays.sort(colCuts);
        Arrays.sort(rowCutsArray);

        // With a Vol. line, columns 0-1 and 1-2 span the first two row bands, and columns 2-4 and
        // 4-6 span only the first band. The second band is then split per column from cut 2 to cut
        // 6, and the bands after it form a full grid.
        if (!Float.isNaN(volY)) {
          cells.add(Bounds3.Points(colCuts[0], rowCutsArray[0], colCuts[1], rowCutsArray[2]));
          cells.add(Bounds3.Points(colCuts[1], rowCutsArray[0], colCuts[2], rowCutsArray[2]));
          cells.add(Bounds3.Points(colCuts[2], rowCutsArray[0], colCuts[4], rowCutsArray[1]));
          cells.add(Bounds3.Points(colCuts[4], rowCutsArray[0], colCuts[6], rowCutsArray[1]));
          for (i = 3; i < colCuts.length; i++) {
            cells.add(Bounds3.Points(colCuts[i - 1], rowCutsArray[1], colCuts[i], rowCutsArray[2]));
          }
          for (int j = 3; j < rowCutsArray.length; j++) {
            for (i = 1; i < colCuts.length; i++) {
              cells.add(Bounds3.Points(colCuts[i - 1], rowCutsArray[j - 1], colCuts[i], rowCutsArray[j]));
            }
          }
        } else {
          for (int j = 1; j < rowCutsArray.length; j++) {
            for (i = 1; i < colCuts.length; i++) {
              cells.add(Bounds3.Points(colCuts[i - 1], rowCutsArray[j - 1], colCuts[i], rowCutsArray[j]));
            }
          }
        }

        TableAct.CreateTable(tab, tableBox, 1, true, true, cells.toArray(new Bounds3[0]));
        new TextAct(tab, TextAct.GROUP).boxes(cells.toArray(new Bounds3[0])).act();
      }
    }
  }

  public static void Log(String msg) {
    Log.info(ComplexTabler.class, msg);
  }
}
