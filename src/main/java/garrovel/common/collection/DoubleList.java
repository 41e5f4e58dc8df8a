/*
 * Numbers kept boxed, unboxed into a fresh double array on demand.
 */
package garrovel.common.collection;

/**
 * A list of numbers.
 */
public class DoubleList extends DocumentList<Double> {
	public double[] toDoubleArray() {
		return stream().mapToDouble(Double::doubleValue).toArray();
	}
}
