/*
 * Draws a numbered grey pin to the left of a text block and lets the user drop one pin onto
 * another to reorder blocks in the page content. The static DRAG holds the pin whose drag began
 * last. A target reads DRAG to draw a line from that pin to itself through the pager. On a drop,
 * the target checks the dragged order number against DRAG and then moves its own block. The label
 * is built from rOrder when boxing runs, and the constructor runs boxing while rOrder is still 0.
 */
package garrovel.insight.ribbon.toolbox.render;

import javafx.scene.SnapshotParameters;
import javafx.scene.effect.DropShadow;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.transform.Transform;

import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.base.FxText;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.fx.shapes.FxCircle;
import garrovel.common.fx.shapes.FxRect;
import garrovel.common.graphics.Color3;
import garrovel.common.xml.NumberParser;
import garrovel.insight.render.FxOCDNode;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.Bounds3;

public class OldToolROrderDnD extends FxOCDNode<OCDTextBlock>
{
  /**
   * DRAG is shared by every instance and is set when a drag starts. Nothing in this class resets
   * it.
   */
  public static OldToolROrderDnD DRAG = null;

  /**
   * R is both the pin radius and the label font size.
   */
  public static int  R    = 10;
  public static Font FONT = Font.font("Calibri", FontWeight.BOLD, R);

  public static Color WHITE = Color3.WHITE.fx();
  public static Color BLUE  = Color3.SC_BLUE.alpha(0.6).fx();

  public ToolPager pager;
  public FxCircle  pin;
  public int       rOrder = 0;

  //////////////////////////////////////////////////
  //////////////////////////////////////////////////

  public OldToolROrderDnD(ToolPager pager, OCDTextBlock block)
  {
    super(pager, block, "block-pin");
    this.pager = pager;

    handle().mouse(this::mouseEvent);

    boxing();
  }

  //////////////////////////////////////////////////
  //////////////////////////////////////////////////

  @Override
  public FxRect boxing()
  {
    Bounds3 box = bounds();

    // The circle's right edge lands at box.x - 1, one unit clear of the block.
    double cx = box.x - R - 1;
    double cy = box.cy();

    FxGroup group = new FxGroup();

    pin = new FxCircle(cx, cy, R).fill(Color3.LIGHT_GRAY);

    // The label is shifted left by R/3, R*2/3 or R for one, two or more digits. With R = 10,
    // integer division gives 3, 6 or 10, so order 7 at cx = 50 starts at x = 48. The y offset R /
    // 2.5 = 4 lowers the baseline toward the centre.
    FxText text = new FxText(cx + 1 - (rOrder < 10 ? R / 3 : rOrder < 100 ? (R * 2 / 3) : R), cy - 1 + R / 2.5, "" + rOrder);
    text.setFont(FONT);
    text.setFill(WHITE);

    group.add(pin);
    group.add(text);
    add(group);

    ///////////////////////////////////

    setOnMouseEntered(event -> setEffect(new DropShadow(2, Color.GRAY)));
    setOnMouseExited(event -> setEffect(null));

    setOnDragDetected(event ->
    {
      pager.interactor.reset();

      DRAG = this;

      Dragboard dragboard = startDragAndDrop(TransferMode.MOVE);

      SnapshotParameters parameters = new SnapshotParameters();
      parameters.setFill(Color3.TRANSPARENT.fx());
      // The snapshot is scaled by 2, so an offset of 2R puts the cursor near the centre of the
      // enlarged pin.
      parameters.setTransform(Transform.affine(2, 0, 0, 2, 0, 0));

      dragboard.setDragViewOffsetX(2 * R);
      dragboard.setDragViewOffsetY(2 * R);
      dragboard.setDragView(group.snapshot(parameters, null));

      ClipboardContent content = new ClipboardContent();
      // The payload is the class name followed by rOrder. The drop handler strips the class name
      // to recover the number.
      content.putString(OldToolROrderDnD.class.getName() + rOrder);
      dragboard.setContent(content);
      event.consume();
    });

    setOnDragDone(event ->
    {
      if (event.getTransferMode() == TransferMode.MOVE)
      {
      }

      event.consume();
    });

    ///////////////////////////////////

    setOnDragOver(event ->
    {
      if (dragOK(event))
      {
        event.acceptTransferModes(TransferMode.MOVE);
        // The line is redrawn on every drag-over event, so it follows the target while the pointer
        // moves within it.
        pager.dragLine(DRAG.pin.x(), DRAG.pin.y(), pin.x(), pin.y());
      }

      event.consume();
    });

    setOnDragEntered(event ->
    {
      if (dragOK(event))
      {
        pin.stroke(BLUE);
        pager.dragLine(DRAG.pin.x(), DRAG.pin.y(), pin.x(), pin.y());
      }

      event.consume();
    });

    setOnDragExited(event ->
    {
      pin.noStroke();

      // The exit handler runs even when dragOK fails, so it clears the stroke and the glass in
      // every case.
      pager.clearGlass();
      event.consume();
    });

    setOnDragDropped(event ->
    {
      Dragboard dragboard = event.getDragboard();

      if (dragOK(event))
      {
        event.setDropCompleted(true);
        // If the parse fails, the target's own rOrder is passed as the second argument to
        // parseInt.
        move(NumberParser.parseInt(dragboard.getString().replace(OldToolROrderDnD.class.getName(), "").trim(), rOrder));
      }
      else
        event.setDropCompleted(false);

      event.consume();
    });

    return null;
  }

  public boolean dragOK(DragEvent event)
  {
    // The check rejects a drop onto the source pin itself and any source that is not one of these
    // pins.
    return event.getGestureSource() != this && event.getGestureSource() instanceof OldToolROrderDnD;
  }

  //////////////////////////////////////////////////
  //////////////////////////////////////////////////

  @Override
  public void mouseEvent(FxMouse mouse)
  {
  }

  //////////////////////////////////////////////////
  //////////////////////////////////////////////////

  public void move(int order)
  {
    // The move happens only when the parsed order equals DRAG's rOrder. The target's own block is
    // then removed and re-added to the page content, with the dragged block as the reference node.
    // The tab is refreshed afterwards.
    if (DRAG != null && DRAG.rOrder == order)
    {
      node.remove();
      pager.page.content().add(node, DRAG.node, false);

      pager.tab.refresh();
    }
  }

  //////////////////////////////////////////////////
  //////////////////////////////////////////////////

  @Override
  public Bounds3 bounds()
  {
    // The bounds are the wrapped block's, which is why boxing can place the pin against the
    // block's left edge.
    return node.bounds();
  }

}
