/*
 * Turns paintable leaves, text and images into PDF content-stream operators appended to a caller's
 * StringBuilder. It remembers the stroke settings last written, so an unchanged line width, cap,
 * join, miter limit or dash pattern is not written again. beginState writes q and resets that
 * memory to the defaults, which forces the next leaf to write everything; endState writes Q and
 * then rewrites every remembered setting. writeText sets a text matrix, switches font only on a
 * change and then hands off to writeLeaf. Colours are written as RGB, or normalized when the
 * options name cmyk.
 */
package unnamed;

import java.awt.Transparency;
import java.text.DecimalFormat;

import garrovel.common.graphics.Color3;
import garrovel.common.graphics.StrokeStyle;
import garrovel.ocd.object.OCDClip;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPaintableLeaf;
import garrovel.ocd.object.OCDText;

public class PageContentWriter implements ContentSink
{

  // flips the y axis
  private static final float[] FLIP_Y_MATRIX = new float[]{
      1.00f, .00f, .00f, -1.00f,
      .00f, .00f
  };

  /**
   * Holds the six values a b c d e f in content-stream order. currentMatrix starts here, and
   * writeTransform writes nothing for a matrix that equals this one within epsilon.
   */
  private static final float[] IDENTITY_MATRIX = new float[]{
      1.00f, .00f,
      .00f, 1.00f,
      .00f, .00f
  };

  private static final String SAVE_STATE = "q";

  private static final String RESTORE_STATE = "Q";

  // constants according to the pdf spec

  // butt cap style
  private static final int CAP_BUTT = 0;

  // round cap style
  private static final int CAP_ROUND = 1;

  // projecting square cap style
  private static final int CAP_SQUARE = 2;

  // miter join style
  private static final int JOIN_MITER = 0;

  // round join style
  private static final int JOIN_ROUND = 1;

  // bevel join style
  private static final int JOIN_BEVEL = 2;

  // content stream operators
  private static final String OP_CONCAT_MATRIX = "cm";

  private static final String OP_LINE_WIDTH = "w";

  private static final String OP_LINE_CAP = "J";

  private static final String OP_LINE_JOIN = "j";

  private static final String OP_MITER_LIMIT = "M";

  private static final String OP_DASH = "d";

  private static final String OP_STROKE_RGB = "RG";

  private static final String OP_FILL_RGB = "rg";

  private static final String OP_STROKE_CMYK = "K";

  private static final String OP_FILL_CMYK = "k";

  private static final String OP_TEXT_MATRIX = "Tm";

  private static final String OP_FONT = "Tf";

  private static final String OP_CLIP_EO = "W*";

  private static final String OP_CLIP_NONZERO = "W";

  private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#");

  static
  {
    DECIMAL_FORMAT.setMaximumFractionDigits(8);
  }

  // current graphic state
  private float[] currentMatrix = IDENTITY_MATRIX;

  private float[] strokeColor = {0, 0, 0};

  private float[] fillColor = {0, 0, 0};

  private float lineWidth = 1.0f;

  private int lineCap = CAP_BUTT;

  private int lineJoin = JOIN_MITER;

  private float miterLimit = 10.0f;

  private float[] dashArray = new float[0];

  private float dashPhase = 0;

  private PdfFont currentFont;

  /**
   * A negative sentinel; together with a null currentFont it makes the next writeText emit Tf, and
   * endState sets both back.
   */
  private float currentFontSize = -1f;

  private OCDClip currentClip;

  // forces the whole state to be written on the next leaf
  private boolean forceNextState = false;

  // forces the line width to be written on the next leaf
  private boolean stateDirty = true;

  // tolerance for float comparison
  private double epsilon = 1e-5;

  // Color space configuration
  private PdfOptions options;

  public PageContentWriter(PdfOptions options)
  {
    this.options = options;
    // In cmyk mode the remembered colours start as the four components 0 0 0 1 instead of the
    // three-component RGB black.
    if(options.getColorSpace() == "cmyk")
    {
      strokeColor = new float[]{0, 0, 0, 1};
      fillColor = new float[]{0, 0, 0, 1};
    }
  }

  /**
   * Returns this for chaining; the flag lasts only until the end of the next writeLeaf, which
   * clears it.
   */
  public PageContentWriter forceState()
  {
    this.forceNextState = true;
    return this;
  }

  /**
   * Forces the line width to be written again on the next leaf.
   */
  public void markDirty()
  {
    this.stateDirty = true;
  }

  /**
   * A null clip writes nothing. Winding rule 0 selects the even-odd W* and any other value the
   * nonzero W, and n ends the path without painting it, so the path only acts as a clip.
   */
  public void writeClip(OCDClip clip, RenderContext context, StringBuilder buffer)
  {
    if(clip == null) return;
    currentClip = clip;
    Resources resources = context.getResources();
    // clip path (uses current CTM)
    resources.pathWriter.writePath(buffer, clip.path(), new AffineMatrix());
    // winding mode operator
    buffer.append(clip.path().getWindingRule() == 0 ?
        OP_CLIP_EO : OP_CLIP_NONZERO).append("\n");
    // end path with no-op
    buffer.append("n").append("\n");
  } // writeClip()

  public int writeImage(RenderContext context, OCDImage image, StringBuilder buffer)
      throws PdfException
  {
    // clip path (uses current CTM)
    writeClip(image.clip(), context, buffer);
    // calc transform matrix
    AffineMatrix matrix = new AffineMatrix();
    matrix.concatenate(image.transform());
    matrix.concatenate(new AffineMatrix(new float[]{
        1.00f, .00f, .00f, -1.00f,
        .00f, image.height()
    }));
    matrix.concatenate(new AffineMatrix(new float[]{
        image.width(), .00f, .00f,
        image.height(), .00f, .00f
    }));
    // Nothing is written when the product equals the identity.
    writeTransform(buffer, matrix.getValues());
    // register image asset
    Resources resources = context.getResources();
    int imgidx = resources.images.register(image);
    // register image as current XObject
    String xobject = "I" + imgidx;
    context.addXObject(imgidx, xobject);
    // return image asset index
    return imgidx;
  } // writeImage()

  /**
   * No clip is written here, and writeLeaf adds one only for leaves that do not report themselves
   * as text; the text matrix is written on every call.
   */
  public void writeText(RenderContext context, OCDText text, StringBuilder buffer, boolean first)
      throws PdfException
  {
    Resources resources = context.getResources();
    PdfFont font = resources.fonts.resolve(text.fontname());
    // infer text matrix
    currentMatrix = text.transform().getValues();
    writeTextMatrix(buffer, currentMatrix);
    // switch fonts, if required
    if(currentFont == null || currentFont.getId() != font.getId() ||
        text.fontsize() != currentFontSize)
    {
      currentFont = font;
      context.addFont(currentFont);
      // get font resource name
      String fontresName = "F" + currentFont.getId();
      currentFontSize = text.fontsize();
      StringBuilder sbuf = new StringBuilder();
      sbuf.append("/").append(fontresName).append(" ").append(formatNumber(currentFontSize))
          .append(" ").append(OP_FONT).append("\n");
      buffer.append(sbuf.toString());
    }
    // stroke and color state
    writeLeaf(context, text, buffer);
  } // writeText()

  /**
   * Compares each stroke setting with the value last written and emits it only when it changed or
   * the force flag is set; line width is also rewritten while the dirty flag is set. Colours are
   * written on every call. Both flags are cleared at the end, so forcing covers exactly one leaf.
   */
  public void writeLeaf(RenderContext context, OCDPaintableLeaf leaf, StringBuilder buffer)
  {
    // clip path (uses current CTM)
    if(!leaf.is("text")) writeClip(leaf.clip(), context, buffer);
    StrokeStyle strokeInfo = leaf.stroke();
    // line width
    float[] m = leaf.transform().getValues();
    // Scales the stroke width by the square root of the absolute determinant of the transform,
    // which is its area scale. Width 2 under 3 0 0 3 gives det 9, root 3 and a written width of 6;
    // a mirrored transform gives the same result.
    float lineWidth = Math.abs(strokeInfo.getLineWidth() *
        (float) Math.sqrt(Math.abs(m[0] * m[3] - m[1] * m[2])));
    if(forceNextState || differs(this.lineWidth, lineWidth) || stateDirty)
    {
      StringBuilder sbuf = new StringBuilder();
      this.lineWidth = lineWidth;
      buffer.append(sbuf.append(formatNumber(lineWidth)).append(" ")
          .append(OP_LINE_WIDTH).append("\n").toString());
    }
    // line cap style
    int capStyle = capStyleCode(strokeInfo.getEndCap());
    if(forceNextState || this.lineCap != capStyle)
    {
      StringBuilder sbuf = new StringBuilder();
      lineCap = capStyle;
      buffer.append(sbuf.append(capStyle).append(" ")
          .append(OP_LINE_CAP).append("\n").toString());
    }
    // line join style
    int joinStyle = joinStyleCode(strokeInfo.getLineJoin());
    if(forceNextState || lineJoin != joinStyle)
    {
      StringBuilder sbuf = new StringBuilder();
      lineJoin = joinStyle;
      buffer.append(sbuf.append(joinStyle).append(" ")
          .append(OP_LINE_JOIN)
          .append("\n").toString());
    }
    // miter limit
    float miterLimit = strokeInfo.getMiterLimit();
    if(forceNextState || differs(this.miterLimit, miterLimit))
    {
      StringBuilder sbuf = new StringBuilder();
      this.miterLimit = miterLimit;
      buffer.append(sbuf.append(formatNumber(miterLimit)).append(" ")
          .append(OP_MITER_LIMIT)
          .append("\n").toString());
    }
    // dash pattern
    float[] dashArray = strokeInfo.getDashArray();
    float dashPhase;
    // A null dash array counts as empty, so it matches the initial state and, when written, comes
    // out as [] 0 d, the solid line.
    if(dashArray == null) dashArray = new float[0];
    dashPhase = strokeInfo.getDashPhase();
    // Arrays of different length always count as changed; arrays of equal length are compared
    // element by element within epsilon.
    if(forceNextState || !arraysEqual(this.dashArray, dashArray) || differs(this.dashPhase,
        dashPhase))
    {
      this.dashArray = dashArray;
      this.dashPhase = dashPhase;
      buffer.append("[");
      for(int i = 0; i < dashArray.length; i++)
      {
        if(i > 0) buffer.append(" ");
        buffer.append(NumberWriter.format(dashArray[i]));
      }
      buffer.append("] ").append(NumberWriter.format(dashPhase));
      buffer.append(" ").append(OP_DASH).append("\n");
    }
    Color3 strokeColor = leaf.strokeColor();
    Color3 fillColor = leaf.fillColor();
    writeColors(strokeColor, fillColor, buffer);
    // Cleared only after the colours are written, so writeColors also sees the forced state for
    // this leaf.
    forceNextState = false;
    stateDirty = false;
  } // writeLeaf()

  /**
   * After "q" the tracked state is reset to PDF defaults, and the next leaf writes every setting
   * again.
   */
  public void beginState(StringBuilder buffer)
  {
    buffer.append(SAVE_STATE).append("\n");
    this.lineWidth  = 1;
    this.lineCap = CAP_BUTT;
    this.lineJoin = JOIN_MITER;
    this.miterLimit = 10f;
    this.dashArray = new float[0];
    this.dashPhase = 0;
    // Both fields point at one array here; writeColors replaces them with new arrays rather than
    // writing into them, so neither update changes the other.
    this.strokeColor = this.fillColor = options.getColorSpace() == "cmyk"?
      new float[]{0f, 0f, 0f, 1f} : new float[]{0f, 0f, 0f};
    this.forceNextState = true;
  }

  /**
   * Q returns the viewer to the state saved by the matching q, and this writer keeps no copy of
   * that state. Every remembered setting and both colours are therefore written again, so the
   * stream agrees with what is tracked. Font and size are cleared so the next text emits Tf.
   */
  public void endState(StringBuilder buffer)
  {
    buffer.append(RESTORE_STATE).append("\n");
    this.currentFont = null;
    this.currentFontSize = -1f;
    buffer.append(NumberWriter.format(this.lineWidth)).append(" ").append(OP_LINE_WIDTH).append("\n");
    buffer.append(this.lineCap).append(" ").append(OP_LINE_CAP).append("\n");
    buffer.append(this.lineJoin).append(" ").append(OP_LINE_JOIN).append("\n");
    buffer.append(NumberWriter.format(this.miterLimit)).append(" ").append(OP_MITER_LIMIT).append("\n");
    buffer.append("[");
    for (int i = 0; i < this.dashArray.length; i++)
    {
      if (i > 0) buffer.append(" ");
      buffer.append(NumberWriter.format(this.dashArray[i]));
    }
    buffer.append("] ").append(NumberWriter.format(this.dashPhase));
    buffer.append(" ").append(OP_DASH).append("\n");
    for(int i = 0; i < this.strokeColor.length; i++)
    {
      buffer.append(NumberWriter.format(this.strokeColor[i]) + " ");
    }
    if(options.getColorSpace() == "cmyk") buffer.append(OP_STROKE_CMYK).append("\n");
    else                                  buffer.append(OP_STROKE_RGB).append("\n");
    for(int i = 0; i < this.fillColor.length; i++)
    {
      buffer.append(NumberWriter.format(this.fillColor[i]) + " ");
    }
    if(options.getColorSpace() == "cmyk") buffer.append(OP_FILL_CMYK).append("\n");
    else                                  buffer.append(OP_FILL_RGB).append("\n");
  }

  /**
   * Null or transparent colours write nothing. Opaque colours take their RGB components, others
   * read red, green and blue directly, and cmyk mode passes the components through normalize. The
   * operator is appended every time, and the remembered copy is what endState rewrites.
   */
  private void writeColors(Color3 strokeColor, Color3 fillColor, StringBuilder buffer)
  {
    boolean isCMYK = options.getColorSpace() == "cmyk";

    if(strokeColor != null && strokeColor.isTransparent() != true)
    {
      float[] components;
      if(strokeColor.getTransparency() == Transparency.OPAQUE)
      {
        components = strokeColor.getRGBColorComponents(new float[3]);
        if(isCMYK) components = normalize(components);
        if(forceNextState || !arraysEqual(this.strokeColor, components))
        {
          this.strokeColor = components;
        }
      }
      else
      {
        components = new float[]{strokeColor.red(), strokeColor.green(), strokeColor.blue()};
        if(isCMYK) components = normalize(components);
        this.strokeColor = components;
      }
      for(int i = 0; i < components.length; i++)
      {
        buffer.append(NumberWriter.format(components[i]) + " ");
      }
      if(isCMYK) buffer.append(OP_STROKE_CMYK).append("\n");
      else       buffer.append(OP_STROKE_RGB).append("\n");
    }
    if(fillColor != null && fillColor.isTransparent() != true)
    {
      float[] components;
      if(fillColor.getTransparency() == Transparency.OPAQUE)
      {
        components = fillColor.getRGBColorComponents(new float[3]);
        if(isCMYK) components = normalize(components);
        if(forceNextState || !arraysEqual(this.fillColor, components))
        {
          this.fillColor = components;
        }
      }
      else
      {
        components = new float[]{fillColor.red(), fillColor.green(), fillColor.blue()};
        if(isCMYK) components = normalize(components);
        this.fillColor = components;
      }
      for(int i = 0; i < components.length; i++)
      {
        buffer.append(NumberWriter.format(components[i]) + " ");
      }
      if(isCMYK) buffer.append(OP_FILL_CMYK).append("\n");
      else       buffer.append(OP_FILL_RGB).append("\n");
    }
  } // writeColors()

  /**
   * A matrix of any other length never equals the identity, so it is written value by value as
   * given, followed by cm.
   */
  public void writeTransform(StringBuilder buffer, float[] matrix)
  {
    if(arraysEqual(matrix, IDENTITY_MATRIX)) return;
    for(int i = 0; i < matrix.length; i++)
    {
      buffer.append(NumberWriter.format(matrix[i]) + " ");
    }
    buffer.append(OP_CONCAT_MATRIX).append("\n");
  }
  
  /**
   * Tm replaces the text matrix rather than concatenating with it, so each call stands alone. The
   * transform is combined with FLIP_Y_MATRIX and every value is rounded by FloatRounder before
   * output.
   */
  private void writeTextMatrix(StringBuilder buffer, float[] current)
  {
    AffineMatrix matrix = new AffineMatrix();
    matrix.concatenate(new AffineMatrix(current));
    // flip y axis
    matrix.concatenate(new AffineMatrix(FLIP_Y_MATRIX)); 
    float[] values = matrix.getValues();
    for(int i = 0; i < values.length; i++)
    {
      buffer.append(NumberWriter.format(FloatRounder.round(values[i])) + " ");
    }
    buffer.append(OP_TEXT_MATRIX).append("\n");
  }
  
  // 0 = butt, 1 = round, 2 = square
  private int capStyleCode(int type)
  {
    switch(type)
    {
      case 0:
        return CAP_BUTT;
      case 1:
        return CAP_ROUND;
      case 2:
        return CAP_SQUARE;
      default:
        return CAP_BUTT;
    }
  }

  // 0 = miter, 1 = round, 2 = bevel
  private int joinStyleCode(int type)
  {
    switch(type)
    {
      case 0:
        return JOIN_MITER;
      case 1:
        return JOIN_ROUND;
      case 2:
        return JOIN_BEVEL;
      default:
        return JOIN_MITER;
    }
  }

  /**
   * Two nulls count as equal and a single null as different, so the length check below never sees
   * null.
   */
  private boolean arraysEqual(float[] a, float[] b)
  {
    if((a == null && b != null) || (a != null && b == null)) return false;
    if(a == null && b == null) return true;
    if(a.length != b.length) return false;
    for(int i = 0; i < a.length; i++)
    {
      if(differs(a[i], b[i])) return false;
    }
    return true;
  }

  /**
   * Compares by absolute difference above epsilon, so 1.0 and 1.000004 differ by 4e-6 and count as
   * equal.
   */
  private boolean differs(double a, double b)
  {
    return Math.abs(a - b) > epsilon;
  }

  public PdfFont getCurrentFont()
  {
    return currentFont;
  }

  public float[] normalize(float... components)
  {
      return FloatArrayUtil.normalize(components);
  }

  private static String formatNumber(double value)
  {
      return NumberWriter.format(value);
  }

} // PageContentWriter
