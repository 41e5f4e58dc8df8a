/*
 * Base for items placed on a spread. It keeps the raw attribute values of an item, filled one name
 * and value pair at a time through applyProperty, together with resolved fill and stroke colors,
 * an optional geometry and text-wrap settings. Subclasses supply paint, toPaintables and
 * applyTransform. paintTransformed wraps paint in the item's own transform and puts the previous
 * transform back afterwards. resolveColorProperty is a separate pass: it looks swatch names up in
 * the loader's colors map to set the resolved Color fields, and it can keep an earlier color when
 * handed Swatch/None.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;

import garrovel.ocd.object.OCDPaintable;

public abstract class PageItem extends IdmlElement {
  public PageItem(ItemType type, Spread parent) {
    itemType = type;
    this.parent = parent;
  }

  /**
   * Set by the constructor; besides identifying the kind, it decides whether unknown properties
   * are also printed to standard output.
   */
  public ItemType itemType;
  public Spread parent;
  
  /**
   * Stays null until setGeometry is called, so subclasses must check it before they draw.
   */
  private GeometryHolder geometry = null;
  private TextWrapPreference wrapSettings = null;

  public boolean allowOverrides;
  public String appliedObjectStyle;
  public String bottomLeftCornerOption;
  public double bottomLeftCornerRadius;
  public String bottomRightCornerOption;
  public double bottomRightCornerRadius;
  public String contentType;
  public String endCap;
  public String endJoin;
  public String fillColor;
  /**
   * Written only by resolveColorProperty; it is null when no lookup ran or the named swatch was
   * not in the loader's map.
   */
  public Color  resolvedFillColor;
  public double fillTint;
  public String gapColor;
  public double gapTint;
  public double gradientFillAngle;
  public double gradientFillHiliteAngle;
  public double gradientFillHiliteLength;
  public double gradientFillLength;
  public String gradientFillStart;
  public double gradientStrokeAngle;
  public double gradientStrokeHiliteAngle;
  public double gradientStrokeHiliteLength;
  public double gradientStrokeLength;
  public String gradientStrokeStart;
  public String itemLayer;
  /**
   * Must be set before paintTransformed. There it goes to AffineTransform(double[]), which reads
   * four values, or six when the array is longer than five.
   */
  public double[] itemTransform;
  public String leftLineEnd;
  public String localDisplaySetting;
  public double miterLimit;
  public boolean nonprinting;
  public boolean overprintFill;
  public boolean overprintGap;
  public boolean overprintStroke;
  public String rightLineEnd;
  public String storyTitle;
  public String strokeAlignment;
  public String strokeColor;
  public Color  resolvedStrokeColor;
  public String strokeCornerAdjustment;
  public String strokeDashAndGap;
  public double strokeTint;
  public String strokeType;
  public double strokeWeight;
  public String topLeftCornerOption;
  public double topLeftCornerRadius;
  public String topRightCornerOption;
  public double topRightCornerRadius;

  @Override
  public void applyProperty(String property, String value) throws Exception {
    if (property.equals("Self")) {
      setId(value);
    } else if (property.equals("AllowOverrides")) {
      allowOverrides = IdmlUtil.parseBoolean(value);
    } else if (property.equals("AppliedObjectStyle")) {
      appliedObjectStyle = value;
    } else if (property.equals("BottomLeftCornerOption")) {
      bottomLeftCornerOption = value;
    } else if (property.equals("BottomLeftCornerRadius")) {
      bottomLeftCornerRadius = IdmlUtil.parseDouble(value);
    } else if (property.equals("BottomRightCornerOption")) {
      bottomRightCornerOption = value;
    } else if (property.equals("BottomRightCornerRadius")) {
      bottomRightCornerRadius = IdmlUtil.parseDouble(value);
    } else if (property.equals("ContentType")) {
      contentType = value;
    } else if (property.equals("EndCap")) {
      endCap = value;
    } else if (property.equals("EndJoin")) {
      endJoin = value;
    } else if (property.equals("FillColor")) {
      fillColor = value;
    } else if (property.equals("FillTint")) {
      fillTint = IdmlUtil.parseDouble(value);
    } else if (property.equals("GapColor")) {
      gapColor = value;
    } else if (property.equals("GapTint")) {
      gapTint = IdmlUtil.parseDouble(value);
    } else if (property.equals("GradientFillAngle")) {
      gradientFillAngle = IdmlUtil.parseDouble(value);
    } else if (property.equals("GradientFillHiliteAngle")) {
      gradientFillHiliteAngle = IdmlUtil.parseDouble(value);
    } else if (property.equals("GradientFillHiliteLength")) {
      gradientFillHiliteLength = IdmlUtil.parseDouble(value);
    } else if (property.equals("GradientFillLength")) {
      gradientFillLength = IdmlUtil.parseDouble(value);
    } else if (property.equals("GradientFillStart")) {
      gradientFillStart = value;
    } else if (property.equals("GradientStrokeAngle")) {
      gradientStrokeAngle = IdmlUtil.parseDouble(value);
    } else if (property.equals("GradientStrokeHiliteAngle")) {
      gradientStrokeHiliteAngle = IdmlUtil.parseDouble(value);
    } else if (property.equals("GradientStrokeHiliteLength")) {
      gradientStrokeHiliteLength = IdmlUtil.parseDouble(value);
    } else if (property.equals("GradientStrokeLength")) {
      gradientStrokeLength = IdmlUtil.parseDouble(value);
    } else if (property.equals("GradientStrokeStart")) {
      gradientStrokeStart = value;
    } else if (property.equals("ItemLayer")) {
      itemLayer = value;
    } else if (property.equals("ItemTransform")) {
      // Parsed into a double array that paintTransformed later uses as an affine matrix.
      itemTransform = IdmlUtil.parseDoubles(value);
    } else if (property.equals("LeftLineEnd")) {
      leftLineEnd = value;
    } else if (property.equals("LocalDisplaySetting")) {
      localDisplaySetting = value;
    } else if (property.equals("MiterLimit")) {
      miterLimit = IdmlUtil.parseDouble(value);
    } else if (property.equals("Nonprinting")) {
      nonprinting = IdmlUtil.parseBoolean(value);
    } else if (property.equals("OverprintFill")) {
      overprintFill = IdmlUtil.parseBoolean(value);
    } else if (property.equals("OverprintGap")) {
      overprintGap = IdmlUtil.parseBoolean(value);
    } else if (property.equals("OverprintStroke")) {
      overprintStroke = IdmlUtil.parseBoolean(value);
    } else if (property.equals("RightLineEnd")) {
      rightLineEnd = value;
    } else if (property.equals("StoryTitle")) {
      storyTitle = value;
    } else if (property.equals("StrokeAlignment")) {
      strokeAlignment = value;
    } else if (property.equals("StrokeColor")) {
      strokeColor = value;
    } else if (property.equals("StrokeCornerAdjustment")) {
      strokeCornerAdjustment = value;
    } else if (property.equals("StrokeDashAndGap")) {
      strokeDashAndGap = value;
    } else if (property.equals("StrokeTint")) {
      strokeTint = IdmlUtil.parseDouble(value);
    } else if (property.equals("StrokeType")) {
      strokeType = value;
    } else if (property.equals("StrokeWeight")) {
      strokeWeight = IdmlUtil.parseDouble(value);
    } else if (property.equals("TopLeftCornerOption")) {
      topLeftCornerOption = value;
    } else if (property.equals("TopLeftCornerRadius")) {
      topLeftCornerRadius = IdmlUtil.parseDouble(value);
    } else if (property.equals("TopRightCornerOption")) {
      topRightCornerOption = value;
    } else if (property.equals("TopRightCornerRadius")) {
      topRightCornerRadius = IdmlUtil.parseDouble(value);
    } else {
      // Unknown names are never rejected. For Rectangle and Group items they are also printed to
      // standard output, and for every type they are passed to IdmlUtil.log with 1 and
      // LogCategory.Item.
      if (ItemType.Rectangle.equals(itemType) ||
          ItemType.Group.equals(itemType)) {
        System.out.println(this + " (id " + getId() + ", type " +
          itemType + "): not yet implemented '" + property +
          "=\"" + value + "\"'");
      }
      IdmlUtil.log(this + " (id-" + getId() + "): not yet implemented '" +
          property + "=\"" + value + "\"'", 1, LogCategory.Item);
    }
  }

  public void setGeometry(GeometryHolder geometry) {
    this.geometry = geometry;
  }

  public GeometryHolder getGeometry() {
    return geometry;
  }

  public TextWrapPreference getWrapSettings() {
    return wrapSettings;
  }

  public void setWrapSettings(TextWrapPreference settings) {
    wrapSettings = settings;
  }

  protected abstract void paint(Graphics2D gfx);

  public void paintTransformed(Graphics2D gfx) {
    // Saving the current transform first lets the final setTransform undo both the item transform
    // and any transform change paint makes.
    AffineTransform t = gfx.getTransform();
    // Graphics2D.transform concatenates the item matrix after the current one, so item coordinates
    // are mapped by itemTransform first and then by the transform already on the graphics.
    gfx.transform(new AffineTransform(itemTransform));
    paint(gfx);
    gfx.setTransform(t);
  }

  /**
   * Handles only FillColor and StrokeColor and ignores any other name. A value beginning with
   * Color/ is looked up in loader.colors, and a missing entry sets the resolved color to null. For
   * Swatch/None, if a color was already resolved, the previous raw value is kept so the earlier
   * color stays; if none was resolved, the value is stored as given.
   */
  public void resolveColorProperty(String property, String value,
                                   DocumentLoader loader) {
    if (property.equals("FillColor")) {
      if (value.startsWith("Color/")) {
        Swatch colors = loader.colors.get(value);
        resolvedFillColor = (colors == null) ? null : colors.getDisplayColor();
      } else if ("Tint/C=60 M=20 Y=0 K=30 20%25".equals(value)) {
        Swatch colors = loader.colors.get("Color/C=60 M=20 Y=0 K=30");
        resolvedFillColor = (colors == null) ? null : colors.getDisplayColor();
      } else if (resolvedFillColor != null && "Swatch/None".equals(value)) {
          // Reassigning value makes the assignment below write the unchanged fillColor back.
          value = fillColor;
      }
      fillColor = value;
    } else if (property.equals("StrokeColor")) {
      if (value.startsWith("Color/")) {
        Swatch colors = loader.colors.get(value);
        resolvedStrokeColor = (colors == null) ? null : colors.getDisplayColor();
      } else if (resolvedStrokeColor != null && "Swatch/None".equals(value)) {
          value = strokeColor;
      }
      strokeColor = value;
    }
  }
  
  public abstract ArrayList<OCDPaintable> toPaintables(FontResolver fontsCache,
      AffineTransform base);
  
  public abstract void applyTransform(AffineTransform t);

}
