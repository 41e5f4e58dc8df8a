/*
 * Draws a scale for the board's page along one axis and lets the user drag knobs that the selected
 * ribbon tab supplies. Positions go between page coordinates and ruler pixels through the board's
 * view transform and the board's offset inside the ruler, so the scale follows zoom and scrolling.
 * A press picks a knob and each drag moves it in page units. The release hands the knob to the tab
 * and repaints both rulers through the window. While a knob is held, painting keeps the same knob
 * list instead of asking the tab for a new one.
 */
package garrovel.ocd.enlighter.ruler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import garrovel.common.collection.ItemList;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.object.OCDPage;

import unnamed.AffineMatrix;
import unnamed.Bounds3;
import unnamed.FontFile;
import unnamed.MouseInput;

/**
 * The scale along the top or the left of the board, in the environment's metric, with the knobs of
 * the selected tab: dragging a knob and letting go hands it to the tab.
 */
@SuppressWarnings("serial")
public class Ruler extends JComponent {

  /** What a ruler asks of the selected tab. */
  public interface Handler {

    ItemList<Knob> knobs(Ruler ruler);

    void rulerAction(Ruler ruler, Knob knob);

    void rulerPainted(Ruler ruler, Canvas canvas);

    /**
     * Returns true when the tab showed its own popup menu, which stops the press or release from
     * acting on knobs.
     */
    boolean rulerPopup(MouseInput mouse);
  }

  /**
   * The thickness in pixels of either ruler, and the length of its long ticks.
   */
  public static final int SIZE = 20;

  public final boolean horizontal;
  private final OldEnvironment env;
  private ItemList<Knob> knobs = new ItemList<>();
  /**
   * The knob held by the mouse between press and release, or null.
   */
  private Knob dragged;

  public Ruler(OldEnvironment env, boolean horizontal) {
    this.env = env;
    this.horizontal = horizontal;
    setOpaque(true);
    MouseAdapter m = new MouseAdapter() {
      @Override public void mousePressed(MouseEvent e) {
        if (popup(e)) return;
        dragged = null;
        // A knob counts as hit within 5 pixels; when several are hit, the last one in the list
        // wins.
        for (Knob k : knobs)
          if (Math.abs(toRuler(k.value) - along(e)) <= 5) dragged = k;
      }
      @Override public void mouseDragged(MouseEvent e) {
        if (dragged == null) return;
        dragged.value = fromRuler(along(e));
        repaint();
      }
      @Override public void mouseReleased(MouseEvent e) {
        // The popup trigger is tested on both press and release, since platforms fire it on either
        // one.
        if (popup(e) || dragged == null || handler() == null) return;
        handler().rulerAction(Ruler.this, dragged);
        dragged = null;
        env.gui.refreshRulers();
      }
    };
    addMouseListener(m);
    addMouseMotionListener(m);
  }

  private boolean popup(MouseEvent e) {
    return e.isPopupTrigger() && handler() != null && handler().rulerPopup(new MouseInput(e, MouseInput.POPUP, null));
  }

  private Handler handler() {
    return env.tab;
  }

  private double along(MouseEvent e) {
    return horizontal ? e.getX() : e.getY();
  }

  private Board board() {
    return env.board;
  }

  /** A page coordinate to a position on this ruler. */
  public double toRuler(double v) {
    AffineMatrix m = board().toView();
    Point o = SwingUtilities.convertPoint(board(), 0, 0, this);
    // For example, with the board's origin at 20 in the ruler, scale 2 and translation 0, page
    // value 50 maps to 20 + 50 * 2 + 0 = 120.
    return horizontal ? o.x + v * m.getXScaleSigned() + m.getXTranslation() : o.y + v * m.getYScaleSigned() + m.getYTranslation();
  }

  public double fromRuler(double p) {
    AffineMatrix m = board().toView();
    Point o = SwingUtilities.convertPoint(board(), 0, 0, this);
    // This is the inverse of toRuler; with the same numbers, 120 gives (120 - 20 - 0) / 2 = 50.
    return horizontal ? (p - o.x - m.getXTranslation()) / m.getXScaleSigned() : (p - o.y - m.getYTranslation()) / m.getYScaleSigned();
  }

  @Override
  public Dimension getPreferredSize() {
    // Follows the board's parent, the padded panel, so the ruler spans the same scrolled length;
    // it uses the board itself before the board is added.
    Dimension d = board().getParent() == null ? board().getPreferredSize() : board().getParent().getPreferredSize();
    return horizontal ? new Dimension(d.width, SIZE) : new Dimension(SIZE, d.height);
  }

  @Override
  protected void paintComponent(Graphics g) {
    Canvas canvas = new Canvas(g);
    canvas.fillRect(new Bounds3(0, 0, getWidth(), getHeight()), Color3.DUST_WHITE);
    OCDPage page = board().page;
    // Without a page, only the blank background is drawn.
    if (page == null) return;
    canvas.setColor(Color.DARK_GRAY);
    canvas.setFont(FontFile.DEFAULT.derive(9.0));
    // A tick every 10 units of the metric, a label every 50.
    double unit = env.metric().convertBack(10);
    double end = horizontal ? page.width : page.height;
    for (int i = 0; i * unit <= end; i++) {
      // Flooring and adding 0.5 centres the 1-pixel line on a pixel, so it stays sharp.
      double p = Math.floor(toRuler(i * unit)) + 0.5;
      // Every fifth tick is full height and labelled i * 10, so i = 5 gives 50; the other ticks
      // are a third of SIZE.
      double len = i % 5 == 0 ? SIZE : SIZE / 3.0;
      if (horizontal) canvas.drawLine(p, SIZE - len, p, SIZE, 1);
      else canvas.drawLine(SIZE - len, p, SIZE, p, 1);
      if (i % 5 == 0) {
        String s = String.valueOf(i * 10);
        if (horizontal) canvas.drawString(s, p + 2, 9);
        else canvas.drawString(s, 1, p + 10);
      }
    }
    Handler h = handler();
    if (h == null) return;
    // While a knob is dragged, the held list is kept; fetching a new one would draw the dragged
    // knob back at its old place.
    if (dragged == null) knobs = h.knobs(this);
    for (Knob k : knobs) {
      double p = toRuler(k.value);
      Path2D.Double t = new Path2D.Double();
      // A 10-pixel-wide triangle whose point sits on the ruler edge that faces the board.
      if (horizontal) { t.moveTo(p - 5, SIZE - 8); t.lineTo(p + 5, SIZE - 8); t.lineTo(p, SIZE); }
      else { t.moveTo(SIZE - 8, p - 5); t.lineTo(SIZE - 8, p + 5); t.lineTo(SIZE, p); }
      t.closePath();
      canvas.fill(t, Color3.BURNT_ORANGE);
    }
    // The tab paints last, over the ticks and knobs.
    h.rulerPainted(this, canvas);
  }

}
