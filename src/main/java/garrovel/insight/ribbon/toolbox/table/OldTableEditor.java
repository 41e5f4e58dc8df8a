/*
 * Keeps the state for detecting tables and graphics on the ribbon's page and paints them on the
 * pager's "table-editor" meta layer. detectTables and createEmpty run the TableExtractor, which
 * holds the tables it finds. detectGraphics collects graphic regions from GraphicsAnalyzer and
 * drops those matching the page or a found table. refresh paints only from this stored state, so
 * it shows results after the detection calls, and reset clears the extractor, the graphics list
 * and the selected graphic.
 */
package garrovel.insight.ribbon.toolbox.table;

import garrovel.common.collection.DocumentList;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.graphics.Color3;
import garrovel.insight.core.FxRibbon;
import garrovel.ocd.OCD;
import garrovel.ocd.analysis.image.GraphicsAnalyzer;
import garrovel.ocd.analysis.table.CellDescriptor;
import garrovel.ocd.analysis.table.TableDescriptor;
import garrovel.ocd.analysis.table.TableExtractor;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;

import unnamed.Bounds3;
import unnamed.MathUtils2;

public class OldTableEditor {

  public TableExtractor tabler = new TableExtractor();
  private TableDescriptor descriptor;
  private DocumentList<Bounds3> graphics = new DocumentList<>();
  private Bounds3 graphic;
  private OCDGroup<OCDPaintable> currentGraphicGroup;
  /**
   * These three settings are passed to the GraphicsAnalyzer on each detectGraphics call.
   */
  private boolean mergeSurrondingText = false;
  private float mergeTextHDist;
  private float mergeTextVDist;

  /**
   * Both flags control what refresh paints, and with the defaults only tables are drawn.
   */
  private boolean graphOn = false;
  private boolean tableOn = true;

  public Color3 high = Color3.BLUE_PIGMENT;
  public FxRibbon tab;

  public OldTableEditor(FxRibbon tab) {
    this.tab = tab;
  }

  /**
   * Lowers minCells to 1 for one extraction so that a region with a single cell still gives a
   * table. It saves the result, then restores the limit and clears the editor state.
   */
  public void createEmpty(OCDPage page, Bounds3 bounds) {
    reset();
    int min = tabler.minCells;
    tabler.minCells = 1;
    tabler.extract(page, bounds, 0);
    tabler.minCells = min;
    tabler.saveTables();
    reset();
  }

  public void refresh() {
    // The layer is cleared first, so a refresh with both flags off leaves it empty.
    FxGroup g = tab.pager.board.metaLayer("table-editor").clear();
    if (!graphOn && !tableOn) {
      return;
    }
    if (tableOn) {
      for (TableDescriptor t : tabler) {
        g.add(t.bounds().fx().fill(Color3.RED.alpha(0.2)).stroke(Color3.RED));
        for (CellDescriptor cell : t.getCells()) {
          if (cell != null) {
            g.add(cell.bounds().fx().frame().stroke(Color3.RED.alpha(0.8)));
          }
        }
      }
    }
    if (graphOn) {
      // Every content group is filled. Groups whose parent is a cell also get a gray outline, and
      // the current group is stroked as well.
      for (OCDGroup group : tab.page().content().groups("content")) {
        if (isInCell(group)) {
          g.add(group.bounds().fx().stroke(Color3.LIGHT_GRAY.alpha(0.5)));
        }
        if (group == currentGraphicGroup) {
          g.add(group.bounds().fx().fill(high).stroke(high));
        } else {
          g.add(group.bounds().fx().fill(high));
        }
      }
      for (Bounds3 g1 : graphics) {
        g.add(g1.fx().fill(Color3.SEA_GREEN.alpha(0.2)).stroke(Color3.SEA_GREEN.alpha(0.2)));
      }
    }
    // The selected descriptor and graphic are drawn last, on top of the rest.
    if (tableOn && descriptor != null) {
      g.add(descriptor.bounds().fx().paint(Color3.WHITE.alpha(0.5), Color3.RED, 3));
    }
    if (graphOn && graphic != null) {
      g.add(graphic.fx().paint(Color3.WHITE.alpha(0.5), Color3.SEA_GREEN, 3));
    }
  }

  private boolean isInCell(OCDGroup group) {
    return OCD.isGroup(group.parent(), "cell");
  }

  public void detectTables() {
    reset();
    // Clears earlier results, then extracts with no bounds.
    tabler.extract(tab.page(), null, 3);
  }

  public void detectGraphics() {
    OCDPage page = tab.page();
    graphics.clear();
    GraphicsAnalyzer analyzer = new GraphicsAnalyzer(page);
    analyzer.setMergeSurroundingText(mergeSurrondingText);
    analyzer.setMergeTextHorizontalDistance(mergeTextHDist);
    analyzer.setMergeTextVerticalDistance(mergeTextVDist);
    analyzer.detectsGraphicsSurfaces(new DocumentList<>());
    graphics = analyzer.getGraphicsGroups();
    Bounds3 docBox = page.displayBounds();
    // Regions approximately equal to the page display bounds, with tolerance 2, are dropped. The
    // index steps back after each removal so that the element shifted into that slot is tested
    // too.
    for (int i = 0; i < graphics.size(); i++) {
      if (MathUtils2.isApproxEqual(graphics.get(i), docBox, 2)) {
        graphics.remove(i);
        i--;
      }
    }
    // Regions approximately equal to a found table's bounds are dropped in the same way.
    for (TableDescriptor table : tabler) {
      for (int i = 0; i < graphics.size(); i++) {
        if (MathUtils2.isApproxEqual(table.bounds(), graphics.get(i), 2)) {
          graphics.remove(i);
          i--;
        }
      }
    }
  }

  public void saveGraphicsGroup() {
  }

  public void reset() {
    graphic = null;
    if (tabler != null) {
      tabler.reset();
    }
    graphics.clear();
  }

}
