package unnamed;

/**
 * An enum class representing different list sort orders
 *
 */
public enum ListOrdering {
	UNORDERER,
	NUMBERED;

	public static ListOrdering[] copyValues() {
		// Cloning keeps callers from changing a shared values array.
		return values().clone();
	}

	public static ListOrdering fromName(String s) {
		// Throws IllegalArgumentException for an unknown name and NullPointerException for null.
		return Enum.valueOf(ListOrdering.class, s);
	}
}
