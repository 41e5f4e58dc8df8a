/*
 * Ribbon action that holds the stroke color, which starts gray, and shows it as an outlined frame
 * icon. On request it opens a color dialog; a picked color updates the field, the icon and the
 * src.commands entry under command(), which shape creation reads as the border color.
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

public class StrokeColorA3 extends EnlighterAction<RibbonEdit>
{
  /**
   * Copied from FillColorA3 when this class initialises, so both icons share a size.
   */
  public static int M = FillColorA3.M;
  public static int H = FillColorA3.H;
  public static int W = FillColorA3.W;

  private Color3          color = Color3.GRAY;

  public StrokeColorA3(RibbonEdit env)
  {
    super(env, "border-color:", "", "Choose stroke color", null);
    updateIcon();
  }

  public void update(Color3 color)
  {
    this.color = color;
    updateIcon();
  }

  public void updateIcon()
  {
    setIcon(createIcon(color));
  }

  public static Icon createIcon(final Color pColor)
  {
    return new Icon()
    {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y)
      {
        Canvas cv = new Canvas(g);
        cv.fillRect(new Bounds3(x + M - 1, y + M - 1, W - 2 * M + 2, H - 2 * M + 2), Color3.WHITE);
        cv.roundRect(x + M, y + M, W - 2 * M, H - 2 * M, 8);
        // The frame is 2*M = 4 pixels thick around a box inset by 2*M: with the shared sizes it
        // spans x+4..x+16 by y+4..y+48.
        cv.drawRect(new Bounds3(x + 2 * M, y + 2 * M, W - 4 * M, H - 4 * M), pColor, 2*M);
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
  public void syncAct()
  {
    if (env.board.page == null)
    {
      return;
    }

    Color3 newColor = ColorDialog.choose(src, "Choose your fill color", color);
    // A null result from the dialog leaves the color, the icon and the command value unchanged.
    if (newColor != null)
    {
      color = newColor;
      updateIcon();
      src.commands.set(command(), color);
    }
  }
}
