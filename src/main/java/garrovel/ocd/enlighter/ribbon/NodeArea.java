/*
 * Wraps an OCDNode in an editable rectangle on a Board, keeping a live extent that mouse input
 * changes through an Interactor and that commands and undo points update. A mouse press snapshots
 * the extent. A drag resizes it through an active anchor or moves it when selected. A release
 * records an UndoExtent if the extent changed, then calls recommand. Painting draws the node in
 * page coordinates, then a box, anchors in extent mode, and, while dragging, amber guide lines
 * with converted coordinate labels. An area built with isNull set returns early from its mouse,
 * paint, command and delete paths, and subclasses hook in through update, areaMoved, areaResized
 * and recommand.
 */
package garrovel.ocd.enlighter.ribbon;

import garrovel.common.collection.Command;
import garrovel.common.collection.CommandList;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.Metric;
import garrovel.common.graphics.StrokeStyle;
import garrovel.common.interfaces.Extentable;
import garrovel.common.interfaces.Interactable;
import garrovel.common.xml.NumberParser;
import garrovel.ocd.OCD;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.enlighter.BoardState;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.ribbon.edit.undo.UndoExtent;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;

import unnamed.AffineMatrix;
import unnamed.Bounds3;
import unnamed.FontFile;
import unnamed.KeyInputState;
import unnamed.LineSegment;
import unnamed.MouseInput;
import unnamed.PathShape;
import unnamed.VectorPoint;

/**********************************************************************************************************************
 * OCDNode Area
 * 
 * @param <T>
 */
@SuppressWarnings("unused")
public class NodeArea<T extends OCDNode> implements Extentable, Interactable, Board.Listener {

  /**
   * Owning tab; it supplies the command list, environment and undo points used below.
   */
  public       RibbonTab  tab;
  public Color3   selectedColor = OCD.SELECT_COLOR;
  public StrokeStyle selectedStroke = StrokeStyle.SELECTION;

  public T node = null;

  /**
   * Live rectangle in page coordinates; updateExtent and dragging change this object in place
   * rather than replacing it.
   */
  public LineSegment         extent            = new LineSegment();
  public Interactor interactor;
  /**
   * True from mouse down until the next move or up; in extent mode it switches painting to the
   * guide-line overlay.
   */
  public boolean             isDragging        = false;
  /**
   * Copy of the extent taken on mouse down and compared with the live extent on mouse up to decide
   * whether an undo point is needed.
   */
  public LineSegment         lastExtent;
  public boolean             isNull            = false;

  /**
   * Either "extent" or "edit"; any other string makes both mode checks false, so painting uses the
   * faint box and no anchors.
   */
  public String mode = "extent";

  /**
   * Builds a null area: tab, node, interactor and lastExtent stay null, so it relies on the isNull
   * checks in the methods that reach them.
   */
  protected NodeArea() {
    this(true);
  }

  protected NodeArea(boolean isNull) {
    this.isNull = isNull;
  }

  public NodeArea(RibbonTab tab,
                  T node,
                  LineSegment extent) {
    this.tab = tab;
    this.node   = node;
    // A null extent becomes an empty LineSegment, so the area always has an object to mutate.
    this.extent = (extent == null ? new LineSegment() : extent);

    // Gives the first mouse-up comparison a baseline even if no mouse-down was seen.
    lastExtent = this.extent.copy();

    // Created after extent is assigned, with this area as its owner.
    interactor = new Interactor(this);
  }

  public boolean isEmpty() {
    return false;
  }

  public CommandList commands() {
    return tab.commands;
  }

  public OldEnvironment env() {
    return tab.env;
  }

  /******************************************************************************************************************
   * Mode
   *****************************************************************************************************************/

  public void setMode(String mode) {
    this.mode = mode;
  }

  public boolean isModeEdit() {
    return mode.equals("edit");
  }

  public boolean isModeExtent() {
    return mode.equals("extent");
  }

  /******************************************************************************************************************
   * Query
   *****************************************************************************************************************/

  public boolean isNull() {
    return isNull;
  }

  public boolean isNotNull() {
    return !isNull;
  }

  /******************************************************************************************************************
   * Management
   *****************************************************************************************************************/

  public synchronized void dispose() {
    // The node's show is called before the reference is dropped; this method shares its lock with
    // both command overloads and recommand.
    if (node != null) {
      node.show();
    }
    node = null;
  }

  public boolean wraps(OCDNode node) {
    // Identity comparison; a null area never wraps any node, not even null.
    return !isNull && this.node == node;
  }

  /******************************************************************************************************************
   *
   * Extent
   *
   *****************************************************************************************************************/
  @Override
  public LineSegment extent() {
    return extent;
  }

  /******************************************************************************************************************
   * Update & Update Extent
   *****************************************************************************************************************/

  public LineSegment updateExtent(LineSegment extent) {
    // A null area leaves its own extent alone and hands the argument straight back.
    if (isNull) {
      return extent;
    }
    // Copies into the existing object so code holding the result of extent() sees the new values;
    // anchors are refreshed before the update hook runs.
    this.extent.setExtent(extent);
    interactor.updateAnchors();
    update();
    return this.extent;
  }

  public Bounds3 bounds() {
    return extent.bounds();
  }

  public PathShape shape() {
    return bounds();
  }

  public boolean contains(VectorPoint wp) {
    // A point counts as inside only when the interactor reports an anchor index of zero or more.
    return !isNull && interactor.hoveringAnchor(wp) >= 0;
  }

  /******************************************************************************************************************
   * Keyboard
   *
   * @param keyState
   * @param board
   *****************************************************************************************************************/
  @Override
  public void boardKeyState(KeyInputState keyState,
                            Board board) { }

  /******************************************************************************************************************
   * Mouse Interaction Events
   *
   * @param mouseState
   * @param board
   *****************************************************************************************************************/
  @Override
  public void boardMouseState(MouseInput mouseState,
                              Board board) {
    if (isNull) {
      return;
    }
    switch (mouseState.type) {
      case "up":
        // Changes under 0.001 are treated as no change; both extents are copied so later edits to
        // the live extent cannot alter the undo record.
        if (!extent.nearlyEquals(lastExtent, 0.001)) {
          tab.addUndoPoint(new UndoExtent(tab, node, extent.copy(), lastExtent.copy()));
        }
        interactor.boardMouseUp(mouseState, board);
        isDragging = false;
        // Runs after isDragging is cleared, so subclasses see the finished state.
        recommand();
        break;
      case "down":
        isDragging = true;
        // Snapshot taken before the interactor handles the press, so it holds the extent as it was
        // before any drag.
        lastExtent = extent().copy();
        interactor.boardMouseDown(mouseState, board);
        break;
      case "click":
        // A double click (clickCount above 1) switches to edit mode; setMode is the way back to
        // extent mode.
        if (mouseState.clickCount > 1) {
          mode = "edit";
        }
        break;
      case "move":
        interactor.boardMouseMove(mouseState, board);
        isDragging = false;
        break;
      case "drag":
        // A held anchor takes priority over moving: it resizes through the transformed pointer
        // position, while a plain selected drag translates by the scaled local deltas. Either way
        // the anchors are recomputed afterwards. Event types other than these five are ignored.
        if (interactor.hasActiveAnchor()) {
          interactor.updateAnchorCursor(board);
          interactor.dragAnchor(mouseState.getTransformedPoint(), board);
          areaResized();
        } else if (interactor.isSelected()) {
          extent.translate(mouseState.getScaledLocalX(), mouseState.getScaledLocalY());
          areaMoved();
          isDragging = true;
        }
        interactor.updateAnchors();
        break;
    }
  }

  /******************************************************************************************************************
   * Board State
   *
   * @param state
   * @param board
   *****************************************************************************************************************/
  @Override
  public void boardState(BoardState state, Board board) { }

  /******************************************************************************************************************
   * Paint
   *
   * @param canvas
   * @param board
   *****************************************************************************************************************/
  @Override
  public void boardPaint(Canvas canvas, Board board) {
    if (isNull) {
      return;
    }

    // The node is painted first so the box, anchors and guides draw over it.
    paintArea(canvas, board);

    // Guides show only while dragging in extent mode; a page value v maps to view as v * scale +
    // offset, e.g. xmin 10 with scale 2 and offset 5 lands at x 25.
    if (isModeExtent() && isDragging) {
      Metric metric = tab.env.metric();
      OCDPage currentPage = board.page;
      AffineMatrix m = board.toView();
      Bounds3 vbb = currentPage.viewBox();
      double vw = vbb.width;
      double vh = vbb.height;
      double mxscale = m.getXScaleSigned();
      double myscale = m.getYScaleSigned();
      double mxoffset = m.getXTranslation();
      double myoffset = m.getYTranslation();
      double xmin = extent.minX();
      double ymin = extent.minY();
      double xmax = extent.maxX();
      double ymax = extent.maxY();

      // Dashed one-pixel stroke, 3 on and 2 off.
      canvas.setStroke(new StrokeStyle(1f, 0, 2, 0f, new float[]{3f, 2f}));
      canvas.setColor(Color3.AMBER);
      canvas.draw(new LineSegment(0d, ymin * mxscale + myoffset, vw * mxscale + mxoffset, ymin * mxscale + myoffset));
      canvas.draw(new LineSegment(0d, ymax * mxscale + myoffset, vw * mxscale + mxoffset, ymax * mxscale + myoffset));
      canvas.draw(new LineSegment(xmin * mxscale + mxoffset, 0d, xmin * mxscale + mxoffset, vh * myscale + myoffset));
      canvas.draw(new LineSegment(xmax * mxscale + mxoffset, 0d, xmax * mxscale + mxoffset, vh * myscale + myoffset));

      FontFile font = FontFile.DEFAULT.derive(12.0);
      canvas.setFont(font);
      // Each label is the coordinate converted by the environment's metric, formatted, suffixed
      // with its unit and padded with a space on both sides.
      String xminw = " "+ NumberParser.format(metric.convert(xmin))+metric.unit+" ";
      String yminw = " "+ NumberParser.format(metric.convert(ymin))+metric.unit+" ";
      String xmaxw = " "+ NumberParser.format(metric.convert(xmax))+metric.unit+" ";
      String ymaxw = " "+ NumberParser.format(metric.convert(ymax))+metric.unit+" ";

      Bounds3 ximinb = Canvas.stringBounds(xminw, font);
      Bounds3 yimminb = Canvas.stringBounds(yminw, font);
      Bounds3 bxmaxb = Canvas.stringBounds(xmaxw, font);
      Bounds3 bymaxb = Canvas.stringBounds(ymaxw, font);

      // Each label gets a translucent white backing of its own measured size, x labels along the
      // top edge and y labels along the left edge.
      canvas.setColor(Color3.WHITE.alpha(0.8));
      canvas.fill(new Bounds3(xmin * mxscale + mxoffset, 0, ximinb.width, ximinb.height));
      canvas.fill(new Bounds3(0, ymin * myscale + myoffset, yimminb.width, yimminb.height));
      canvas.fill(new Bounds3(xmax * mxscale + mxoffset, 0, bxmaxb.width, bxmaxb.height));
      canvas.fill(new Bounds3(0, ymax * myscale + myoffset, bymaxb.width, bymaxb.height));
      canvas.setColor(Color3.BURNT_ORANGE);
      // Subtracting the string bounds' x and y puts the text's top-left at the corner of its
      // backing rectangle.
      canvas.drawString(xminw, xmin * mxscale + mxoffset - ximinb.x, -ximinb.y);
      canvas.drawString(yminw, -yimminb.x, ymin * myscale + myoffset - yimminb.y);
      canvas.drawString(xmaxw, xmax * mxscale + mxoffset - bxmaxb.x, -bxmaxb.y);
      canvas.drawString(ymaxw, -bymaxb.x, ymax * myscale + myoffset - bymaxb.y);
    } else if (isModeExtent()) {
      // Extent mode without a drag shows a darker box than the edit-mode box below.
      interactor.paintBox(canvas, board, null, Color3.BLACK.alpha(.3), StrokeStyle.BOX);
    } else {
      interactor.paintBox(canvas, board, null, Color3.BLACK.alpha(.1), StrokeStyle.BOX);
    }

    // Anchors are painted only in extent mode, in view coordinates.
    if (isModeExtent()) {
      interactor.paintAnchors(canvas, board.toView());
    }

  }

  /******************************************************************************************************************
   * Paint
   *
   * @param canvas
   * @param board
   *****************************************************************************************************************/

  public void paintArea(Canvas canvas, Board board) {
    if (isNull) {
      return;
    }
    if (node != null) {
      // Saves the canvas transform, paints the node under the board's page-to-view transform, and
      // restores it so the overlays after this call draw in view coordinates.
      AffineMatrix s = canvas.getTransform();
      canvas.transform(board.toView());
      node.paint(canvas, board.viewProps());
      canvas.setTransform(s);
    }
  }

  /******************************************************************************************************************
   * Area Moved
   *****************************************************************************************************************/

  public void areaMoved() {
  }

  public void areaResized() {
  }

  /******************************************************************************************************************
   * Command
   *****************************************************************************************************************/

  public void command(Command command) {
    // Only "extent" commands are handled here; their value must be a LineSegment or the cast
    // throws.
    if (command.isOneOf("extent")) {
      updateExtent((LineSegment) command.value());
    }
  }

  /******************************************************************************************************************
   * Applies a command to this area and its node, then repaints the board
   *****************************************************************************************************************/

  public synchronized void command(Command command, Board board) {
    if (isNull) {
      return;
    }
    // The area applies the command first, then the node gets the same command, then the board
    // repaints; a null area does none of this.
    command(command);
    if (node != null) {
      node.command(command);
    }
    board.repaint();
  }

  /******************************************************************************************************************
   * Recommand
   *****************************************************************************************************************/

  public synchronized void recommand() {
  }

  /******************************************************************************************************************
   * Delete
   *****************************************************************************************************************/

  public void delete() {
    if (isNull) {
      return;
    }

    // The field is cleared before the node's delete runs, so the area already holds no node during
    // that call; a null area or one without a node does nothing.
    T n = node;
    node = null;
    if (n != null) {
      n.delete();
    }
  }

  /******************************************************************************************************************
   * Subclass Update
   *****************************************************************************************************************/

  public void update() {
  }

  /******************************************************************************************************************
   * Interactor
   *****************************************************************************************************************/

  @Override
  public Interactor interactor() {
    return interactor;
  }
}
