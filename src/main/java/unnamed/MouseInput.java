/*
 * Holds one mouse event in a single form whether it was built from a JavaFX or an AWT MouseEvent:
 * position, button in AWT numbering, click count, popup flag, wheel rotation, a type string and
 * the source. An optional AffineMatrix maps the position to another coordinate space. localize or
 * setLocal stores an offset used as drag displacement, which the scaled getters multiply by the
 * matrix scale. The fields event, controlDown and timestamp come from InputState.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;

import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import garrovel.common.interfaces.XYizable;

public class MouseInput extends InputState implements XYizable {
  /**
   * The is* methods compare type against these with equals; the default "" matches none of them.
   */
  public static final String UP = "up";
  public static final String DOWN = "down";
  public static final String CLICK = "click";
  public static final String OVER = "over";
  public static final String OUT = "out";
  public static final String WHEEL = "wheel";
  public static final String MOVE = "move";
  public static final String DRAG = "drag";
  public static final String POPUP = "popup";

  //awt.event.MouseEvent constants
  public static final int NO_BUTTON = 0;
  /**
   * The JavaFX constructor maps its buttons onto these AWT values, so getButton compares the same
   * way for either event source.
   */
  public static final int BUTTON_PRIMARY = java.awt.event.MouseEvent.BUTTON1;
  public static final int BUTTON_MIDDLE = java.awt.event.MouseEvent.BUTTON2;
  public static final int BUTTON_SECONDARY = java.awt.event.MouseEvent.BUTTON3;
  public static final int BUTTON1_MASK = 1024;
  public static final int BUTTON2_MASK = 2048;
  public static final int BUTTON3_MASK = 4096;

  public float posX, posY;
  public float localX, localY; //offset from a reference point, used as drag displacement
  public int button; //one of the button constants above
  public int clickCount; //0 = no click, 1 = single click, >1 = double+ click
  public boolean popupTrigger;
  public float wheelRotation; //mouse wheel rotation clicks
  public boolean active;
  public Object source;
  public AffineMatrix transform;
  public String type = "";


  public MouseInput() {
  }

  public MouseInput(float x, float y) {
    this.posX = x;
    this.posY = y;
  }

  public MouseInput(MouseEvent event, String type, AffineMatrix transform) {
    // Stores the event directly instead of passing it to super; popupTrigger and wheelRotation
    // keep their defaults of false and 0.
    this.event = event;
    this.type = type;
    active = true;
    this.posX = (float) event.getX();
    this.posY = (float) event.getY();

    MouseButton b = event.getButton();
    // Any other JavaFX button value, including NONE, becomes NO_BUTTON.
    if (b == MouseButton.PRIMARY) button = BUTTON_PRIMARY;
    else if (b == MouseButton.SECONDARY) button = BUTTON_SECONDARY;
    else if (b == MouseButton.MIDDLE) button = BUTTON_MIDDLE;
    else button = NO_BUTTON;

    clickCount = event.getClickCount();
    // A JavaFX source is not an AWT Component, so getComponent returns null for these events.
    source = event.getSource();
    this.transform = transform;
  }

  public MouseInput(java.awt.event.MouseEvent event, String type, AffineMatrix transform) {
    super(event);
    this.type = type;
    active = true;
    this.posX = (float) event.getX();
    this.posY = (float) event.getY();
    this.button = event.getButton();
    this.clickCount = event.getClickCount();
    popupTrigger = event.isPopupTrigger();
    source = event.getComponent();
    this.transform = transform;
    if (event instanceof MouseWheelEvent) {
      // Only wheel events carry a rotation; AWT gives whole clicks as an int, stored here as a
      // float.
      wheelRotation = ((MouseWheelEvent) event).getWheelRotation();
    }
  }

  public boolean isPrimaryButton() {
    return button == BUTTON_PRIMARY;
  }

  public boolean isSecondaryButton() {
    return button == BUTTON_SECONDARY;
  }

  /**
   * With add false the point is subtracted: position (10,10) and point (3,4) give (7,6).
   */
  public void translate(Point2D point, boolean add) {
    posX += add ? point.getX() : -point.getX();
    posY += add ? point.getY() : -point.getY();
  }


  public void setLocal(double x, double y) {
    localX = (float) x;
    localY = (float) y;
  }

  public MouseInput localize(Point2D point) {
    // Position (120,80) localized to point (100,50) gives an offset of (20,30); a null point
    // resets the offset to 0.
    localX = point == null ? 0 : posX - (float) point.getX();
    localY = point == null ? 0 : posY - (float) point.getY();
    return this;
  }

  public Component getComponent() {
    return (source instanceof Component) ? ((Component) source) : null;
  }

  public Object getSource() {
    return source;
  }

  public boolean isPopupTrigger() {
    return popupTrigger;
  }

  public boolean isSingleClick() {
    return clickCount == 1;
  }

  /**
   * Click counts are matched exactly, so an event with a count of 3 is a triple click and not a
   * double click.
   */
  public boolean isDoubleClick() {
    return clickCount == 2;
  }

  public boolean isTripleClick() {
    return clickCount == 3;
  }

  public int getClickCount() {
    return clickCount;
  }

  public VectorPoint getPoint() {
    return new VectorPoint(posX, posY);
  }

  public float getX() {
    return posX;
  }

  public float getY() {
    return posY;
  }

  @Override
  public VectorPoint xy() {
    return new VectorPoint(posX, posY);
  }

  public void setPosition(Point2D point) {
    posX = (float) point.getX();
    posY = (float) point.getY();
  }

  public float getTransformedX() {
    // Each call builds and transforms a new point; getTransformedX and getTransformedY transform
    // separately.
    return getTransformedPoint().x;
  }

  public float getTransformedY() {
    return getTransformedPoint().y;
  }

  public VectorPoint getTransformedPoint() {
    // Without a transform the raw position is returned as a new point.
    return transform == null ? xy() : transform.transform(xy());
  }

  public int getRoundedX() {
    return Math.round(posX);
  }

  public int getRoundedY() {
    return Math.round(posY);
  }

  public float getScaledLocalX() {
    // Multiplies by the matrix's scaleX only, without translation; localX 20 with scaleX 0.5 gives
    // 10.
    return transform == null ? localX : (float) (transform.scaleX() * localX);
  }

  public float getScaledLocalY() {
    return transform == null ? localY : (float) (transform.scaleY() * localY);
  }

  public int getRoundedLocalX() {
    return Math.round(localX);
  }

  public int getRoundedLocalY() {
    return Math.round(localY);
  }

  public int getButton() {
    return button;
  }

  public int getWheelDelta() {
    // An AWT rotation is stored from an int, so rounding returns it unchanged; JavaFX events give
    // 0.
    return Math.round(wheelRotation);
  }

  public boolean isUp() {
    return UP.equals(type);
  }

  public boolean isDown() {
    return DOWN.equals(type);
  }

  public boolean isClick() {
    return CLICK.equals(type);
  }

  public boolean isOver() {
    return OVER.equals(type);
  }

  public boolean isOut() {
    return OUT.equals(type);
  }

  public boolean isWheel() {
    return WHEEL.equals(type);
  }

  public boolean isMove() {
    return MOVE.equals(type);
  }

  public boolean isDrag() {
    return DRAG.equals(type);
  }

  public boolean isPopup() {
    return POPUP.equals(type);
  }

  @Override
  public String toString() {
    // controlDown and timestamp are inherited from InputState; OXY shows the transformed position
    // and Drag the rounded local offset.
    return getClass().getSimpleName()
        + "[" + getRoundedX() + "," + getRoundedY() + "]"
        + "\nOXY[" + getTransformedX() + "," + getTransformedY() + "]"
        + "\nDrag[" + getRoundedLocalX() + "," + getRoundedLocalY() + "]"
        + "\nClicks[" + clickCount + "]"
        + "\nWheel[" + wheelRotation + "]"
        + "\nCtrl[" + controlDown + "]"
        + "\nPopup[" + popupTrigger + "]"
        + "\nTransform[" + (transform == null ? "null" : transform) + "]"
        + "\nTimestamp[" + timestamp + "]"
        + "\nState[" + type + "]";
  }

}
