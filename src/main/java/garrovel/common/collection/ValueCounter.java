package garrovel.common.collection;

/**
 * Weights of the values seen for one property; top gives the heaviest.
 */
public class ValueCounter extends TallyMap {
	/**
	 * Weights for the same value add up: 2 and then 3 for "x" give 5.
	 */
	public void count(String value, int weight) { add(value, weight); }
}
