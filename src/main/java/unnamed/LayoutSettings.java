/*
 * Holds the anchored-object settings of one element, filled one attribute at a time through
 * setAttribute and read back through the getters. Position, alignment and reference-point values
 * keep the attribute text as given. The space and offsets go through IdmlUtil.parseDouble, and the
 * three flags through IdmlUtil.parseBoolean. An unknown key is reported and skipped rather than
 * thrown, so one odd attribute does not stop the caller's loop.
 */
package unnamed;

public class LayoutSettings {

  private String anchoredPosition;
  private String anchorPoint;
  /**
   * Numeric and flag fields start at 0 and false, so an element without the attribute reads as
   * that; the string fields stay null until set.
   */
  private double anchorSpaceAbove = 0;
  private double anchorXOffset = 0;
  private double anchorYOffset = 0;
  private String horizontalAlignment;
  private String horizontalReferencePoint;
  private boolean lockPosition = false;
  private boolean pinPosition = false;
  private boolean spineRelative = false;
  private String verticalAlignment;
  private String verticalReferencePoint;
  private String self;

  /**
   * Keys are compared exactly and case-sensitively; note the lowercase "o" in "AnchorXoffset" and
   * "AnchorYoffset". A repeated key overwrites the earlier value. Nothing here catches, so
   * anything the IdmlUtil parsers throw reaches the caller.
   */
  public void setAttribute(String key, String value) throws Exception {
    // <AnchoredObjectSettings AnchoredPosition="InlinePosition"
    // AnchorPoint="BottomLeftAnchor" AnchorSpaceAbove="0" AnchorXoffset="0"
    // AnchorYoffset="0" HorizontalAlignment="LeftAlign"
    // HorizontalReferencePoint="TextFrame"
    // LockPosition="false"
    // PinPosition="false"
    // SpineRelative="true"
    // VerticalAlignment="TopAlign" VerticalReferencePoint="ColumnBounds" />

    if (key.equals("Self")) {
      self = value;
    }
    else if (key.equals("AnchoredPosition")) {
      anchoredPosition = value;
    }
    else if (key.equals("AnchorPoint")) {
      anchorPoint = value;
    }
    else if (key.equals("AnchorSpaceAbove")) {
      anchorSpaceAbove = IdmlUtil.parseDouble(value);
    }
    else if (key.equals("AnchorXoffset")) {
      anchorXOffset = IdmlUtil.parseDouble(value);
    }
    else if (key.equals("AnchorYoffset")) {
      anchorYOffset = IdmlUtil.parseDouble(value);
    }
    else if (key.equals("HorizontalAlignment")) {
      horizontalAlignment = value;
    }
    else if (key.equals("HorizontalReferencePoint")) {
      horizontalReferencePoint = value;
    }
    else if (key.equals("LockPosition")) {
      lockPosition = IdmlUtil.parseBoolean(value);
    }
    else if (key.equals("PinPosition")) {
      pinPosition = IdmlUtil.parseBoolean(value);
    }
    else if (key.equals("SpineRelative")) {
      spineRelative = IdmlUtil.parseBoolean(value);
    }
    else if (key.equals("VerticalAlignment")) {
      verticalAlignment = value;
    }
    else if (key.equals("VerticalReferencePoint")) {
      verticalReferencePoint = value;
    }
    else {
      // An unknown key is written both to standard output and through IdmlUtil.log at level 1 in
      // the General category; no field changes.
      System.out.println(getClass().getName() + ": unknown attribute " + key + "=\"" + value  + "\"");
      IdmlUtil.log(getClass().getName() + ": unknown attribute " + key + "=\"" + value
          + "\"'", 1, LogCategory.General);
    }

  }

  public String getAnchoredPosition() {
    return anchoredPosition;
  }

  public String getAnchorPoint() {
    return anchorPoint;
  }

  public double getAnchorSpaceAbove() {
    return anchorSpaceAbove;
  }

  public double getAnchorXOffset() {
    return anchorXOffset;
  }

  public double getAnchorYOffset() {
    return anchorYOffset;
  }

  public String getHorizontalAlignment() {
    return horizontalAlignment;
  }

  public String getHorizontalReferencePoint() {
    return horizontalReferencePoint;
  }

  public boolean isLockPosition() {
    return lockPosition;
  }

  public boolean isPinPosition() {
    return pinPosition;
  }

  public boolean isSpineRelative() {
    return spineRelative;
  }

  public String getVerticalAlignment() {
    return verticalAlignment;
  }

  public String getVerticalReferencePoint() {
    return verticalReferencePoint;
  }

  public String getSelf() {
    return self;
  }

}
