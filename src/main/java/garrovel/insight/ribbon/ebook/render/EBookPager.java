/*
 * Builds and refreshes the JavaFX nodes for the current page of the e-book ribbon. createFxNode
 * maps each model type name to its EBook node class and falls back to the base pager for any other
 * type. refresh redraws the board's annotation layer. selectedTexts combines the focus selection
 * with texts lying largely inside the interactor bounds, and draw marks single points on the glass
 * layer.
 */
package garrovel.insight.ribbon.ebook.render;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ItemList;
import garrovel.common.fx.shapes.FxCircle;
import garrovel.insight.core.IS;
import garrovel.insight.render.FxOCDNode;
import garrovel.insight.render.FxPager;
import garrovel.insight.ribbon.ebook.EBookRibbon;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.lists.OCDList;

import unnamed.Bounds3;
import unnamed.VectorPoint;

public class EBookPager extends FxPager<EBookRibbon> {

  public EBookPager(EBookRibbon ribbon) {
    super(ribbon, true);
  }

  @Override
  public void update(OCDPage page) {

    boolean drop = false;

    if ( page != this.page ) {

    }

    if (!drop) {
      super.update(page);
    }

  }

  @Override
  public void refresh() {
    super.refresh();

    // Annotations are cleared before the null-page check, so a closed page leaves none behind.
    // View-box annotations are never drawn here.
    board.annots.clear();
    if ( page == null ) return;
    for (OCDAnnot a : page.annots()) {
      if( !a.isViewbox()) {
        board.annots.add(fxNode(a, null));
      }
    }

  }


  public OCDList selected() {

    // Fills a new list with the model nodes of the focus selection; the list is empty when nothing
    // is selected.
    OCDList out = new OCDList();
    Log.debug(this, ".selected");

    if ( out.isEmpty() && !focus.selected.isEmpty() ) {
      out.addAll(focus.selectedNodes());
    }

    return out;
  }

  // -----------------------------------------------------------
  // : SELECTION
  // -----------------------------------------------------------

  public DocumentList<OCDText> selectedTexts() {
    Bounds3 extent = interactor.bounds();

    ItemList<OCDText> out = new ItemList<>();
    for ( OCDPaintable n : focus.selectedNodes() ) {
      if ( n.isText() ) {
        out.add(n.asText());
      }
    }
    for ( OCDText t : page.content().allTexts() ) {
      // A text counts when its overlap with the interactor extent exceeds 0.5, for example 0.6
      // adds it and 0.5 does not.
      if ( extent.overlapThat(t.bounds()) > 0.5 ) {
        out.add(t);
      }
    }
    return out.documentList();
  }

  @Override
  public FxOCDNode createFxNode(OCDPaintable node, FxOCDNode parent) {

    // Dispatches on the model's type name. Only EBookTextBlock also receives the parent node.
    switch (node.cast()) {

      case "OCDPath":
        return new EBookPath(this, node.asPath());

      case "OCDText":
        return new EBookText(this, node.asText());

      case "OCDTextLine":
        return new EBookTextLine(this, node.asTextLine());

      case "OCDTextBlock":
        return new EBookTextBlock(this, node.asTextBlock(), parent);

      case "OCDImage":
        return new EBookImage(this, node.asImage());

      case "OCDContent":
        return new EBookContent(this, node.asContent());

      case "OCDAnnot":
        return new EBookAnnot(this, node.asAnnot());

    }

    return super.createFxNode(node, parent);

  }

  // -----------------------------------------------------------
  // : DRAWING
  // -----------------------------------------------------------

  public void draw(VectorPoint v) {
    // Draws a radius-2 dot in the highlight color at the point on the glass layer.
    board.glass.add(new FxCircle(v.x, v.y, 2.0).fill(IS.HIGHLIGHTED_COLOR));
  }

}
