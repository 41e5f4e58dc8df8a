/*
 * String constants shared by name: a negation symbol and the input-bias label.
 */
package unnamed;

public interface NetworkConstants
{
	String NEGATION_SYMBOL   = "\u00AC";
	String INPUT_BIAS_NAME   = "input-bias";
}
