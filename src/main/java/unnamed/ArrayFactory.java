package unnamed;

/**
 * Supplies the flat backing array for matrices of given dimensions.
 */
public interface ArrayFactory<T> {

	/**
	 * 
	 * @param m
	 * @param n
	 * @return array allocated for m * n elements
	 */
	public T[] newArray(int m, int n);
}
