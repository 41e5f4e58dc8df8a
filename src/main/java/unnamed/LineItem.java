/*
 * Carries one composed element together with flags copied from the cursor and an optional
 * paragraph style. Each width helper returns 0 when the style is null or its flag is false, so
 * callers can add its result without checks.
 */
package unnamed;

public class LineItem {

  /**
   * Example: with a left indent of 10 and a first-line indent of 18, a leading item reserves 18.
   */
  public double leadingWidth() {
    return (metrics != null && leading)
        ? Math.max(metrics.getLeftIndent(), metrics.getFirstLineIndent())
        : 0;
  }

  public double trailingWidth() {
    return (metrics != null && trailing)
        ? metrics.getRightIndent()
        : 0;
  }

  /**
   * Also true when type was never set and is still null.
   */
  public boolean isNonText() {
    return type != BlockType.Text;
  }

  /**
   * Gives the style's justification value, or 0 when there is no style; LineComposer stores this
   * value as its lineIndex.
   */
  public int getLineIndex() {
    return (metrics != null) ? metrics.getJustification() : 0;
  }

  public boolean isLeading() {
    return leading;
  }

  public void setLeading(boolean leading) {
    this.leading = leading;
  }

  public boolean isTrailing() {
    return trailing;
  }

  public void setTrailing(boolean trailing) {
    this.trailing = trailing;
  }

  public BlockType getType() {
    return type;
  }

  public void setType(BlockType type) {
    this.type = type;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public RenderedBlock getContent() {
    return content;
  }

  public void setContent(RenderedBlock content) {
    this.content = content;
  }

  public ParagraphStyle getMetrics() {
    return metrics;
  }

  public void setMetrics(ParagraphStyle metrics) {
    this.metrics = metrics;
  }
  
  public boolean isLastInLine() {
    return lastInLine;
  }
  
  public void setLastInLine(boolean lastInLine) {
    this.lastInLine = lastInLine;
  }

  private boolean leading;
  private boolean trailing;
  private boolean lastInLine;
  private BlockType type;
  private int index;
  private RenderedBlock content;

  // Can be null
  private ParagraphStyle metrics;
}
