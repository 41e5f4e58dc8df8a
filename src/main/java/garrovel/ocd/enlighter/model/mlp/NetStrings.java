/*
 * Shared string constants: a negation-sign prefix and an input bias name.
 */
package garrovel.ocd.enlighter.model.mlp;

public interface NetStrings {
  public static final String NOT_PREFIX = "\u00AC";
  
  public static final String INPUT_BIAS = "input-bias";
}
