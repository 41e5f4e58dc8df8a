package garrovel.common.collection;

/**
 * Cut positions along an axis.
 */
public class Cuts extends DocumentList<Integer> {
	/** Adds both ends, rounded. */
	public void addRange(float from, float to) {
		// Math.round rounds half up: 2.5 gives 3, -2.5 gives -2.
		add(Math.round(from));
		add(Math.round(to));
	}
}
