package unnamed;

import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.dexter.PDFDisplayProps;

public class ShadingPattern extends Pattern2 {
  private int patternType;
  private Shading shading;
  private PdfTransform matrix;
  private ExtGState extGState;

  public ShadingPattern(BaseState state, String resName, Attribute shading_dict) {
    super(state);

    reference = shading_dict.reference();

    this.resourceName = resName;

    // PatternType defaults to 2 (shading pattern)
    patternType = shading_dict.get(new String[]{"PatternType"}).intValue(2);

    shading = Shading.create(this, resName, shading_dict.get(new String[]{"Shading"}).asDict());

    // Matrix defaults to the identity matrix [1 0 0 1 0 0]
    matrix = new PdfTransform(shading_dict.get(new String[]{"Matrix"}).asArray().floats(new float[]{1F, 0F, 0F, 1F, 0F, 0F}));

    // optional graphics state applied while the shading pattern is used
    if (shading_dict.has("ExtGState")) {
      // The inner has check repeats the outer one, so extGState stays null only when the key is
      // absent.
      extGState = shading_dict.has("ExtGState") ? new ExtGState(this, resName, shading_dict.get(new String[]{"ExtGState"}).asDict()) : null;
    }

    // Shading.create may return null; the matrix is only pushed when a shading exists.
    if (shading != null )
      shading.setMatrix(matrix);

    addChild(shading);
  }

  @Override
  public Color3 getFillColor() {
    // Without a shading, white is reported as the fill color.
    return shading==null ? Color3.WHITE : shading.getColorSpace().getFillColor();
  }

  @Override
  public ArgbBitmap getRaster(BoxBounds clip, PDFDisplayProps transform, PdfTransform pattern, boolean adjust) {
    // Matrix is reapplied before every raster call; without a shading the raster stays empty, as
    // in getFillColor the null shading is tolerated.
    if (shading == null)
      return new ArgbBitmap(clip.intWidth(), clip.intHeight(), true);
    shading.setMatrix(matrix);

    return shading.getRaster(clip,transform,pattern,adjust);
  }

  @Override
  public void paintTo(Canvas canvas, PDFDisplayProps transform) {
    // Clears the solid fill so the pattern paint set next is what fills the clip.
    canvas.setFillColor(null);

    canvas.setPaint(this.createPaint(transform));

    canvas.fill(canvas.clipBounds());
  }

  public String toString() {
    return label + "[" + name + "]\n"+
        "PatternType["+patternType+"]\n"+
        "Transform["+matrix+"]";
  }

}
