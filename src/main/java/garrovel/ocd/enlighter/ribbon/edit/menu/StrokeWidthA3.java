/*
 * Ribbon action that holds the stroke width, which starts at 0, and shows it as a gray bar icon.
 * The user picks a width from a fixed list; a parsed non-negative choice updates the field, the
 * icon and the src.commands entry under command(), which shape creation reads as the border width.
 */
package garrovel.ocd.enlighter.ribbon.edit.menu;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.common.xml.NumberParser;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;

import unnamed.Bounds3;
import unnamed.BaseDialog;
import unnamed.LineSegment;

public class StrokeWidthA3 extends EnlighterAction<RibbonEdit>
{
  public static int M = FillColorA3.M;
  public static int H = FillColorA3.H;
  public static int W = FillColorA3.W;

  private float width = 0;

  public StrokeWidthA3(RibbonEdit env)
  {
    super(env, "border-width:", "", "Choose stroke width", null);
    updateIcon();
  }

  public void update(float width)
  {
    // Negative widths are ignored, so the field stays at zero or above.
    if(width >= 0)
    {
      this.width = width;
      updateIcon();
    }
  }

  public void updateIcon()
  {
    setIcon(createIcon(width));
  }

  public static Icon createIcon(final float width)
  {
    // Rounded once when the icon is made; for example, 2.5 becomes 3 and 0.4 becomes 0.
    final int strokeWidth = Math.round(width);

    return new Icon()
    {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y)
      {
        Canvas cv = new Canvas(g);
        cv.fillRect(new Bounds3(x + M - 1, y + M - 1, W - 2 * M + 2, H - 2 * M + 2), Color3.WHITE);

        // A width of zero is shown as a thin gray diagonal from the top-left to the bottom-right
        // of the inset box.
        if (strokeWidth <= 0)
        {
          cv.drawLine(new LineSegment(x + M, y + M, x + M + W - 2 * M, y + M + H - 2 * M), Color3.GRAY, 1);
        }
        else
        {
          // The bar is centred by integer division: width 3 gives a top of y+26-1 = y+25, so it
          // spans y+25..y+28.
          cv.fillRect(new Bounds3(
            x + M,
            y + H / 2 - strokeWidth / 2,
            W - 2 * M,
            strokeWidth), Color3.GRAY);
        }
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

    // The current width, rounded, is preselected in the dialog.
    String widthStr = String.valueOf(Math.round(width));
    String[] options = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "12", "14", "16", "18", "20"};
    Object objWidth = BaseDialog.showStringDialog(src, icon(),
      "Stroke Width", "Select a stroke width", widthStr, options);

    // -1 is the fallback given to the parser, and any negative result leaves the width, the icon
    // and the command value unchanged.
    float newWidth = NumberParser.parse(objWidth, -1.0);
    if (newWidth >= 0)
    {
      width = newWidth;
      updateIcon();
      src.commands.set(command(), width);
    }
  }
}
