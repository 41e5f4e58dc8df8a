package unnamed;

/**
 * An enum class representing different bullet styles
 *
 */
public enum BulletStyle {
	SQUARE,
	ROUND,
	NUMBER_ROMAN;

	public static BulletStyle[] copyValues() {
		// Cloning keeps callers from changing a shared values array.
		return values().clone();
	}

	public static BulletStyle fromName(String s) {
		// Throws IllegalArgumentException for an unknown name and NullPointerException for null.
		return Enum.valueOf(BulletStyle.class, s);
	}
}
