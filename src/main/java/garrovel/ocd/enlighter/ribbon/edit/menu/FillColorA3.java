/*
 * Ribbon action that holds the current fill color, shows it as a swatch icon and lets the user
 * pick a new one. A color picked in the dialog updates the field, repaints the icon and is stored
 * in src.commands under command(), where shape creation reads it back.
 */
package garrovel.ocd.enlighter.ribbon.edit.menu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;

import unnamed.Bounds3;
import unnamed.ColorDialog;

public class FillColorA3 extends EnlighterAction<RibbonEdit>
{
  /**
   * M is the margin, and W and H are the icon size in pixels; the stroke actions copy these values
   * when their classes initialise.
   */
  public static int M = 2;
  public static int H = 52;
  public static int W = 20;

  private Color3          color = Color3.BLACK;

  public FillColorA3(RibbonEdit env)
  {
    super(env, "color:", "", "Choose fill color", null);
    updateIcon();
  }

  /**
   * Null is ignored, so the swatch always has a color to paint.
   */
  public void update(Color3 color)
  {
    if (color != null)
    {
      this.color = color;
      updateIcon();
    }
  }

  public void updateIcon()
  {
    setIcon(createIcon(color));
  }

  public static Icon createIcon(final Color color)
  {
    return new Icon()
    {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y)
      {
        Canvas cv = new Canvas(g);
        // The white backing is one pixel larger on each side than the swatch: with M=2, W=20 and
        // H=52 it covers x+1..x+19 by y+1..y+51, while the swatch covers x+2..x+18 by y+2..y+50.
        cv.fillRect(new Bounds3(x + M - 1, y + M - 1, W - 2 * M + 2, H - 2 * M + 2), Color3.WHITE);
        cv.roundRect(x + M, y + M, W - 2 * M, H - 2 * M, 8);
        cv.fillRect(new Bounds3(x + M, y + M, W - 2 * M, H - 2 * M), color);
      }

      @Override
      public int getIconWidth()
      {
        return W;
      }

      @Override
      public int getIconHeight()
      {
        return H;
      }
    };
  }

  @Override
  public void act()
  {
    if (env.board.page == null)
    {
      return;
    }

    Color3 newColor = ColorDialog.choose(src, "Choose your fill color", color);
    // A null result leaves the color, the icon and the command value unchanged.
    if (newColor != null)
    {
      color = newColor;
      updateIcon();
      src.commands.set(command(), color);
    }
  }
}
