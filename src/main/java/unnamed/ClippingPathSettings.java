/*
 * Holds the clipping path attributes of an IDML element, filled one key-value pair at a time
 * through setAttribute and read back through the getters. Each field keeps its default until a
 * matching key arrives, and a key given twice keeps its last value.
 */
package unnamed;

public class ClippingPathSettings {
  private String appliedPathName;
  private String clippingType;
  private boolean includeInsideEdges=false;
  /**
   * Stays -1 until an Index attribute is read; appliedPathName and clippingType stay null until
   * set.
   */
  private int index=-1;
  private double insetFrame = 0;
  private boolean invertPath = false;
  private boolean restrictToFrame = false;
  private double threshold = 0;
  private double tolerance = 0;
  /**
   * Starts true, unlike the other flags, which start false.
   */
  private boolean useHighResolutionImage = true;

  /**
   * Keys match exactly and case-sensitively; an exception from an IdmlUtil parser is not caught
   * here, so it reaches the caller and the field keeps its old value.
   */
  public void setAttribute(String key, String value) throws Exception {
    if (key.equals("AppliedPathName")) {
      appliedPathName = value;
    }
    else if (key.equals("ClippingType")) {
      clippingType = value;
    }
    else if (key.equals("IncludeInsideEdges")) {
      includeInsideEdges = IdmlUtil.parseBoolean(value);
    }
    else if (key.equals("Index")) {
      index = IdmlUtil.parseInteger(value);
    }
    else if (key.equals("InsetFrame")) {
      insetFrame = IdmlUtil.parseDouble(value);
    }
    else if (key.equals("InvertPath")) {
      invertPath = IdmlUtil.parseBoolean(value);
    }
    else if (key.equals("RestrictToFrame")) {
      restrictToFrame = IdmlUtil.parseBoolean(value);
    }
    else if (key.equals("Threshold")) {
      threshold = IdmlUtil.parseDouble(value);
    }
    else if (key.equals("Tolerance")) {
      tolerance = IdmlUtil.parseDouble(value);
    }
    else if (key.equals("UseHighResolutionImage")) {
      useHighResolutionImage = IdmlUtil.parseBoolean( value);
    }
    else {
      // An unknown key is reported on standard output and in the log, but it changes no field and
      // throws nothing, so the caller can go on passing attributes.
      System.out.println(getClass().getName() + ": unknown attribute " + key + "=\"" + value  + "\"");
      IdmlUtil.log(getClass().getName() + ": unknown attribute " + key + "=\"" + value
          + "\"'", 1, LogCategory.General);
    }
  }

  public String getAppliedPathName() {
    return appliedPathName;
  }

  public String getClippingType() {
    return clippingType;
  }

  public boolean isIncludeInsideEdges() {
    return includeInsideEdges;
  }

  public int getIndex() {
    return index;
  }

  public double getInsetFrame() {
    return insetFrame;
  }

  public boolean isInvertPath() {
    return invertPath;
  }

  public boolean isRestrictToFrame() {
    return restrictToFrame;
  }

  public double getThreshold() {
    return threshold;
  }

  public double getTolerance() {
    return tolerance;
  }

  public boolean isUseHighResolutionImage() {
    return useHighResolutionImage;
  }

}
