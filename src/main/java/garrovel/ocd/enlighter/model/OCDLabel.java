package garrovel.ocd.enlighter.model;

/**
 * The tag that the model gives a block, with its confidence; UNDEF_LABEL when the model has no
 * samples yet.
 */
public class OCDLabel {

  public static final OCDLabel UNDEF_LABEL = new OCDLabel("", 0);

  private final String name;
  public final double confidence;

  public OCDLabel(String name, double confidence) {
    // A null name is stored as empty, so that label counts as undefined too.
    this.name = name == null ? "" : name;
    this.confidence = confidence;
  }

  public String name() {
    return name;
  }

  public boolean isUndefined() {
    return name.isEmpty();
  }

}
