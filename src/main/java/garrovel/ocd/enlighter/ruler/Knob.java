package garrovel.ocd.enlighter.ruler;

/**
 * A marker on a ruler at a page coordinate, which the user drags along the ruler.
 */
public class Knob {

  public final String name;
  /**
   * In page units; the ruler rewrites it while the knob is being dragged.
   */
  public double value;

  public Knob(String name, double value) {
    this.name = name;
    this.value = value;
  }

}
