/*
 * Draws one cell of an EBookTable. Its children are built by the table's pager, and a glass box
 * with a highlight stroke marks its bounds. select switches that box's fill between highlight and
 * glass. Row and column positions and their ends are read from the model cell.
 */
package garrovel.insight.ribbon.ebook.render;

import garrovel.common.fx.event.FxMouse;
import garrovel.common.interfaces.Boxable;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTableCell;

import unnamed.Bounds3;

public class EBookTableCell extends EBookNode<OCDTableCell> implements Boxable {

  public EBookTable table;

  public boolean selected=false;

  public EBookTableCell(EBookTable table, OCDTableCell cell) {
    super(table.pager, cell);
    this.table = table;

    for (OCDPaintable child : cell.zOrderedGraphics()) {
      add(pager.fxNode(child, this));
    }

    // Cells without bounds get no box outline.
    if (cell!=null && cell.box() != null) {
      boxing(cell.box())
        .glass()
        .stroke(HIGH, 1.0);
    }

    // Routes the handle's mouse events to mouseEvent.
    handle().mouse(m->mouseEvent(m));

  }

  // -----------------------------------------------------------
  // : DATA
  // -----------------------------------------------------------

  public int row () { return node.row(); }
  public int col () { return node.col(); }

  public int rowEnd () { return node.rowEnd(); }
  public int colEnd () { return node.colEnd(); }

  @Override
  public Bounds3 box() {
    return node.box();
  }

  public EBookPager pager() {
    return pager;
  }

  // -----------------------------------------------------------
  // : SELECTION
  // -----------------------------------------------------------

  public void select(boolean selected) {
    this.selected = selected;
    // The pen width stays 1.0 either way; only the fill changes with the selection.
    box.fill(selected ? HIGH : GLASS).pen(1.0);
  }

  @Override
  public void mouseEvent(FxMouse e) {
  }

  @Override
  public String toString() {
    return node.toString();
  }

}
