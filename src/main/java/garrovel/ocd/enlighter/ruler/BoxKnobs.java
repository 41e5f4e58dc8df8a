/*
 * Lets a ribbon tab show one box as a pair of draggable knobs on each ruler, with the ruler shaded
 * outside the box. The ruler asks for knobs. After a drag it passes the moved knob to rulerAction,
 * which updates the box, moves any view box annotation that matched the old box and redraws the
 * board.
 */
package garrovel.ocd.enlighter.ruler;

import garrovel.common.collection.ItemList;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDPage;

import unnamed.Bounds3;

/**
 * The two knobs of a box on each ruler, its sides. Dragging one moves that side of the box, and of
 * the view box annotation of the page that has the same box.
 */
public class BoxKnobs {

  private final RibbonTab tab;
  private Bounds3 box;

  public BoxKnobs(RibbonTab tab, Bounds3 box) {
    this.tab = tab;
    // The given box is kept itself, not copied, so rulerAction changes that object; update keeps a
    // copy instead.
    this.box = box;
  }

  public void update(Bounds3 box) {
    this.box = box.copy();
  }

  public ItemList<Knob> knobs(Ruler ruler) {
    // New knobs are made on each call, so a drag changes only the knob until rulerAction applies
    // it.
    return ruler.horizontal
      ? new ItemList<Knob>(new Knob("min", box.getMinX()), new Knob("max", box.getMaxX()))
      : new ItemList<Knob>(new Knob("min", box.getMinY()), new Knob("max", box.getMaxY()));
  }

  public void rulerAction(Ruler ruler, Knob knob) {
    // The box as it was before the move, used to find the matching annotations.
    Bounds3 old = box.copy();
    double min = ruler.horizontal ? box.getMinX() : box.getMinY();
    double max = ruler.horizontal ? box.getMaxX() : box.getMaxY();
    if (knob.name.equals("min")) min = knob.value; else max = knob.value;
    // Dragging one knob past the other swaps them: with min 10 and max 100, dragging min to 120
    // gives min 100 and max 120.
    if (min > max) { double t = min; min = max; max = t; }
    if (ruler.horizontal) box.setRect(min, box.y, max - min, box.height);
    else box.setRect(box.x, min, box.width, max - min);

    OCDPage page = tab.env.page();
    if (page != null)
      for (OCDAnnot a : page.annots())
        if (a.isViewbox() && a.bounds().equals(old)) a.setBounds(box);
    tab.renderBoard();
  }

  /** Shades the ruler outside the box. */
  public void rulerPainted(Ruler ruler, Canvas canvas) {
    // Converted to ruler pixels, so the shading follows zoom and scrolling.
    double min = ruler.toRuler(ruler.horizontal ? box.getMinX() : box.getMinY());
    double max = ruler.toRuler(ruler.horizontal ? box.getMaxX() : box.getMaxY());
    Color3 shade = Color3.GRAY.alpha(0.3);
    if (ruler.horizontal) {
      canvas.fillRect(new Bounds3(0, 0, min, ruler.getHeight()), shade);
      canvas.fillRect(new Bounds3(max, 0, ruler.getWidth() - max, ruler.getHeight()), shade);
    } else {
      canvas.fillRect(new Bounds3(0, 0, ruler.getWidth(), min), shade);
      canvas.fillRect(new Bounds3(0, max, ruler.getWidth(), ruler.getHeight() - max), shade);
    }
  }

}
