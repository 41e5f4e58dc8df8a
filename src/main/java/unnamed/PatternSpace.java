package unnamed;

/*
 * Required for Pattern color space:
 */
public class PatternSpace extends PdfColorSpace {
  public PatternSpace(BaseState state) {
    super(state,"Pattern",1);
    awtColorSpace = new PatternColorSpace();
  }
}
