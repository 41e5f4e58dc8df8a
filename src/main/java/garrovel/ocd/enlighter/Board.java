package garrovel.ocd.enlighter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import garrovel.common.graphics.Canvas;
import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDPage;

import unnamed.AffineMatrix;
import unnamed.Bounds3;
import unnamed.KeyInputState;
import unnamed.MouseInput;
import unnamed.VectorPoint;

/**
 * Shows one page: the page is rendered once into an image at the scale of the document's view
 * props, and every key, mouse and paint event is handed to the listener. View coordinates are
 * pixels on the board; page coordinates are those of the page, its view box starting at 0,0.
 */
@SuppressWarnings("serial")
public class Board extends JPanel {

  public interface Listener {

    void boardKeyState(KeyInputState key, Board board);

    void boardMouseState(MouseInput mouse, Board board);

    void boardState(BoardState state, Board board);

    void boardPaint(Canvas canvas, Board board);
  }

  /**
   * With no listener, or no page, events go nowhere.
   */
  public Listener listener;
  public OCDPage page;
  /** The last mouse event, its transform mapping the board to the page. */
  public MouseInput mouse = new MouseInput();
  private BufferedImage image;
  private VectorPoint last;

  public Board(Listener listener) {
    this.listener = listener;
    setBackground(Color.WHITE);
    setFocusable(true);
    MouseAdapter m = new MouseAdapter() {
      // Takes focus on press so key events reach the board.
      @Override public void mousePressed(MouseEvent e)  { requestFocusInWindow(); fire(e, MouseInput.DOWN); }
      @Override public void mouseReleased(MouseEvent e) { fire(e, MouseInput.UP); }
      @Override public void mouseClicked(MouseEvent e)  { fire(e, MouseInput.CLICK); }
      @Override public void mouseEntered(MouseEvent e)  { fire(e, MouseInput.OVER); }
      @Override public void mouseExited(MouseEvent e)   { fire(e, MouseInput.OUT); }
      @Override public void mouseMoved(MouseEvent e)    { fire(e, MouseInput.MOVE); }
      @Override public void mouseDragged(MouseEvent e)  { fire(e, MouseInput.DRAG); }
      @Override public void mouseWheelMoved(MouseWheelEvent e) {
        fire(e, MouseInput.WHEEL);
        // Handed on, so the scroll pane around the board scrolls too.
        if (getParent() != null) getParent().dispatchEvent(SwingUtilities.convertMouseEvent(Board.this, e, getParent()));
      }
    };
    addMouseListener(m);
    addMouseMotionListener(m);
    addMouseWheelListener(m);
    addKeyListener(new KeyAdapter() {
      @Override public void keyPressed(KeyEvent e) {
        OCDPage shown = page;
        fire(new KeyInputState(e, KeyInputState.ACTION_DOWN));
        // A key that turned the page is not also the scroll pane's, so Page Down does not scroll.
        if (page != shown) e.consume();
      }
      @Override public void keyReleased(KeyEvent e) { fire(new KeyInputState(e, KeyInputState.ACTION_UP)); }
      @Override public void keyTyped(KeyEvent e)    { fire(new KeyInputState(e, KeyInputState.ACTION_TYPE)); }
    });
  }

  private void fire(MouseEvent e, String type) {
    MouseInput input = new MouseInput(e, type, fromView());
    // The local offset is the move since the last event, so a drag translates by it.
    input.localize(last);
    last = input.xy();
    mouse = input;
    // The mouse is still recorded without a page, only not passed on.
    if (listener != null && page != null) listener.boardMouseState(input, this);
  }

  private void fire(KeyInputState key) {
    if (listener != null && page != null) listener.boardKeyState(key, this);
  }

  private void fire(String state) {
    // Board states reach the listener even without a page, so "dispose" is heard.
    if (listener != null) listener.boardState(new BoardState(state), this);
  }

  /** The view props of the page's document, shared by every view of it. */
  public OCD.ViewProps viewProps() {
    // Without a document, fresh default props, shared with nothing.
    return page == null || page.document() == null ? new OCD.ViewProps() : page.document().viewProps;
  }

  /** Page to board: the view box's corner goes to 0,0, then the scale applies. */
  public AffineMatrix toView() {
    OCD.ViewProps props = viewProps();
    Bounds3 box = page == null ? new Bounds3() : page.viewBox(props);
    double s = props.scale;
    // With scale 2 and the view box at 10,20, page point 15,20 maps to 10,0.
    return new AffineMatrix(s, 0, 0, s, -box.x * s, -box.y * s);
  }

  public AffineMatrix fromView() {
    try {
      // A scale of 0 cannot be inverted; identity is returned instead.
      return new AffineMatrix(toView().createInverse());
    } catch (NoninvertibleTransformException e) {
      return new AffineMatrix();
    }
  }

  public Bounds3 toView(Bounds3 box) {
    // The bounding box of the transformed box.
    return new Bounds3(toView().createTransformedShape(box).getBounds2D());
  }

  public Shape toView(Shape shape) {
    return toView().createTransformedShape(shape);
  }

  public VectorPoint toView(VectorPoint p) {
    return toView().transform(p);
  }

  public VectorPoint fromView(VectorPoint p) {
    return fromView().transform(p);
  }

  /** The board's corner on the screen. */
  public VectorPoint screenXY() {
    // getLocationOnScreen throws while the board is not showing, hence 0,0.
    Point p = isShowing() ? getLocationOnScreen() : new Point();
    return new VectorPoint(p.x, p.y);
  }

  public void updatePage(OCDPage page) {
    // "dispose" goes out while the old page is still set, "updated" after the new one is.
    if (this.page != null) fire("dispose");
    OCDPage old = this.page;
    this.page = page;
    image = null;
    // Swing sends no event when old and new are the same page.
    firePropertyChange("page", old, page);
    if (page != null) fire("updated");
  }

  /** Draws the page image anew at the current scale and sizes the board to it. */
  public void render() {
    image = null;
    if (page != null) {
      image = page.createImage(viewProps());
      // The board takes the image's size, so a surrounding scroll pane fits it.
      setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
      revalidate();
      fire("rendered");
    }
    repaint();
  }

  public void refresh() {
    revalidate();
    repaint();
  }

  /** Drops the page image, so the next paint renders the page again. */
  public void clearCache() {
    image = null;
  }

  /**
   * Gives the board that size; true when it changed, the board then being painted again at the
   * new size.
   */
  public boolean redimension(Canvas canvas, Dimension size) {
    if (size.equals(getPreferredSize())) return false;
    setPreferredSize(size);
    revalidate();
    repaint();
    return true;
  }

  /** Paints the page image; false without a page. */
  public boolean paintBoard(Canvas canvas) {
    if (page == null) return false;
    // Renders lazily after clearCache, without resizing the board or firing "rendered".
    if (image == null) image = page.createImage(viewProps());
    canvas.drawImage(image);
    return true;
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // The board paints only its background; the listener draws the page, through paintBoard.
    if (listener != null && page != null) listener.boardPaint(new Canvas(g), this);
  }

}
