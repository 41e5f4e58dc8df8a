/*
 * Tracks a rubber-band drag on the board as a line segment from the press point to the current
 * pointer and reports it to one listener. `start` arms it, first cancelling any earlier selection.
 * Mouse down fixes the start, drag or move update the end, and mouse up finalizes and notifies
 * with canceled=false. It is active exactly while a listener is held, and only then handles events
 * or paints the band as a rectangle.
 */
package garrovel.ocd.enlighter.ribbon;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Stroke;
import garrovel.ocd.OCD;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.enlighter.BoardState;

import unnamed.Bounds3;
import unnamed.ExtendedCursor;
import unnamed.KeyInputState;
import unnamed.LineSegment;
import unnamed.MouseInput;

public class Selector implements Board.Listener {

  private Listener listener;
  private LineSegment extent;
  private boolean mousePressed;

  /**
   * `extent` is null while inactive, so call this only between `start` and completion.
   */
  public Bounds3 bounds() { return extent.bounds(); }
  
  public Selector start( Listener listener ){
    // A running selection is cancelled first, so its listener is told canceled=true before the new
    // one replaces it.
    if( this.listener != null ) cancel();
    extent = new LineSegment();
    this.listener = listener;
    mousePressed = false;
    return this;
  }

  public void cancel() {
    if( listener != null ){
      // The listener is notified before `stop`, so it can still read `extent()` from the callback.
      listener.selectionDone(this, true);
      stop();
    }
  }

  private void stop() {
    extent = null;
    listener = null;
    mousePressed = false;
  }

  @Override
  public void boardKeyState(KeyInputState k, Board board) {

  }

  @Override
  public void boardMouseState(MouseInput mouse, Board board) {
    // Events arriving while inactive are ignored.
    if( isActive()) switch( mouse.type ) {
      case "down":
        ExtendedCursor.applyCrosshair( board);
        extent.setLine(mouse.getTransformedPoint(), mouse.getTransformedPoint());
        mousePressed = true;
        break;
      case "drag":
        ExtendedCursor.applyCrosshair( board);
        extent.setEnd(mouse.getTransformedPoint());
        break;
      case "move":
        // Moves before a press are ignored; after one they extend the selection like a drag.
        if( mousePressed ) extent.setEnd(mouse.getTransformedPoint());
        break;
      case "up":
        // A release without a preceding press is ignored, and the selection stays armed.
        if( mousePressed ){
          ExtendedCursor.applyDefault( board);
          extent.setEnd(mouse.getTransformedPoint());
          listener.selectionDone(this, false);
          stop();
        }
        break;
    }
  }

  @Override
  public void boardState(BoardState state, Board board) {
    
  }

  @Override
  public void boardPaint(Canvas canvas, Board board) {
    if( isActive() ){
      Bounds3 ext = extent.bounds();
      // Snapping the corner to a half pixel keeps the stroke sharp.
      ext.setXY((int)ext.x + 0.5, (int)ext.y + 0.5);
      canvas.setStroke( Stroke.STROKE_THICK);
      canvas.setColor( OCD.SELECT_COLOR.alpha(0.8));
      canvas.draw(board.toView( ext ));
    }
  }

  public LineSegment extent() { return extent.copy(); }
  
  public boolean isActive()  { return listener != null; }
  public boolean isInactive(){ return listener == null; }

  public interface Listener {

    void selectionDone(Selector selector, boolean canceled);

  }
  
}
