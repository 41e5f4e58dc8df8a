/*
 * Ribbon button whose popup offers a six-column grid of shape presets, each one a Cell button. The
 * constructor builds seven families (rectangle, triangle, pentagon, hexagon, octagon, star and
 * sun), each in six morph steps, so the grid has seven rows. Clicking a Cell hides the popup and
 * starts a selector drag. When the drag finishes, the cell's outline is scaled into the selected
 * extent, given fill, stroke color and stroke width through src.commands.valueOr, and added as a
 * PathArea.
 */
package garrovel.ocd.enlighter.ribbon.edit.menu;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Shape;

import javax.swing.Icon;
import javax.swing.JPanel;

import garrovel.common.Log;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.Canvas;
import garrovel.common.gui.icons.CanvasIcon;
import garrovel.ocd.enlighter.EnlighterButton;
import garrovel.ocd.enlighter.ribbon.Selector;
import garrovel.ocd.enlighter.ribbon.edit.PathArea;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;
import garrovel.ocd.enlighter.ribbon.edit.icons.IconsEdit;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPath;

import unnamed.ContextMenu;
import unnamed.FloatPolygon;
import unnamed.LineSegment;
import unnamed.Outline;

public class PathB3 extends EnlighterButton<RibbonEdit>
{
  ContextMenu  popup = new ContextMenu(this);
  private JPanel grid;

  public PathB3(RibbonEdit env)
  {
    super(env, "NewShape", "", "New shape", IconsEdit.class, "new-shape-24.png");

    // A GridLayout with 0 rows and 6 columns adds rows as needed; with MAX = 5 each family fills
    // exactly one row of six cells.
    popup.add(grid = new JPanel(new GridLayout(0, 6)));

    int MAX = 5;

    // Unit square in a 0..100 space; its morph amounts run 0, 0.1, 0.2, 0.3, 0.4 and 0.5, and the
    // last step is labelled Ellipse.
    FloatPolygon rect = new FloatPolygon(new double[]
    {
      0, 0,
      100, 0,
      100, 100,
      0, 100
    });

    for (int i = 0; i <= MAX; i++)
    {
      // Labels use the plain name for i=0, the end name for i=MAX, and i*10 percent in between;
      // the percent is i*10 whatever the divisor, so Pentagon 20% below morphs by 2/15, about
      // 0.133.
      addShape(rect.morph(i / 10f), i == 0 ? "Rectangle" : (i == MAX ? "Ellipse" : "Rectangle " + i * 10 + "%"));
    }

    FloatPolygon tri = new FloatPolygon(new double[]
    {
      0, 100,
      50, 0,
      100, 100
    });

    for (int i = 0; i <= MAX; i++)
    {
      addShape(tri.morph(i / 10f), i == 0 ? "Triangle" : (i == MAX ? "Egg" : "Triangle " + i * 10 + "%"));
    }

    // Pentagon, hexagon and octagon use divisors 15, 18 and 20, so their last steps morph by about
    // 0.333, 0.278 and 0.25.
    FloatPolygon penta = FloatPolygon.regularPolygon(5, 0);
    for (int i = 0; i <= MAX; i++)
    {
      addShape(penta.morph(i / 15f), i == 0 ? "Pentagon" : (i == MAX ? "Pentagon" : "Pentagon " + i * 10 + "%"));
    }

    FloatPolygon hexa = FloatPolygon.regularPolygon(6, 0);
    for (int i = 0; i <= MAX; i++)
    {
      addShape(hexa.morph(i / 18f), i == 0 ? "Hexagon" : (i == MAX ? "Hexagon" : "Hexagon " + i * 10 + "%"));
    }

    FloatPolygon octo = FloatPolygon.regularPolygon(8, 0);
    for (int i = 0; i <= MAX; i++)
    {
      addShape(octo.morph(i / 20f), i == 0 ? "Octogon" : (i == MAX ? "Octogon" : "Octogon " + i * 10 + "%"));
    }

    FloatPolygon star = FloatPolygon.regularCurvedPolygon(5, 0.5, 0);
    for (int i = 0; i <= MAX; i++)
    {
      addShape(star.morph(i / 20f), i == 0 ? "Star" : (i == MAX ? "Star" : "Star " + i * 10 + "%"));
    }

    FloatPolygon sun = FloatPolygon.regularCurvedPolygon(8, 0.75, 0);
    for (int i = 0; i <= MAX; i++)
    {
      addShape(sun.morph(i / 20f), i == 0 ? "Sun" : (i == MAX ? "Sun" : "Sun " + i * 10 + "%"));
    }
  }

  /**
   * Wraps the shape in an Outline and appends a Cell to the grid; grid is assigned before the
   * first call in the constructor for this reason.
   */
  public final void addShape(Shape s, String header)
  {
    grid.add(new Cell(src, new Outline(s), header));
  }

  /**
   * Draws the outline with a 1-pixel black stroke into a 24x24 bitmap inset by dx=2, so the shape
   * spans 2..22 on both axes.
   */
  public static Icon iconize(Outline p)
  {
    int dx = 2;
    ArgbBitmap map = new ArgbBitmap(24, 24, true);

    Canvas cv = map.canvas();
    cv.setStrokeWidth(1);
    cv.setColor(Color.BLACK);
    cv.draw(p.toPath(new LineSegment(dx, dx, 24 - dx, 24 - dx)));

    return new CanvasIcon(map);
  }

  /**
   * Inner class, so each cell can reach the enclosing popup to hide it.
   */
  public class Cell extends EnlighterButton<RibbonEdit>
  {
    Outline path;

    public Cell(RibbonEdit env, Outline p, String header)
    {
      super(env, "CreateShape", "", header, iconize(p));
      path = p;
    }

    @Override
    public void syncAct()
    {
      // The popup is hidden first, even when no page is open.
      popup.setVisible(false);
      OCDPage page = env.board.page;
      if (page == null)
      {
        return;
      }

      src.selector.start(new Selector.Listener()
      {
        @Override
        public void selectionDone(Selector source, boolean cancelled)
        {
          if (cancelled)
          {
            return;
          }
          OCDPath op = new OCDPath(page.content());
          // The same extent sizes both the path and its PathArea.
          op.setPath(path.toPath(source.extent()));

          Log.debug(this, ".act - cmd: " + String.valueOf(src.commands.get("color:")));
          // Each valueOr call is given the OCDPath's current value as its fallback.
          op.setFillColor(src.commands.valueOr("color:", op.fillColor()));
          op.setStrokeColor(src.commands.valueOr("border-color:", op.strokeColor()));
          op.setStrokeWidth(src.commands.valueOr("border-width:", op.strokeWidth()));

          src.newArea(new PathArea(src, source.extent(), op));
        }
      });
    }
  }
}
