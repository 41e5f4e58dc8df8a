package unnamed;

/**
 * Shifts of the range decoder's registers.
 */
final class BitOps {

	/** The value shifted by count bits: to the left for direction 0, else to the right. */
	static int shift(int value, int count, int direction) {
		// The right shift is unsigned, so zeros come in from the top. Java uses only the low 5
		// bits of count (6 for long), so a count of 32 shifts an int by 0.
		return direction == 0 ? value << count : value >>> count;
	}

	static long shift(long value, int count, int direction) {
		return direction == 0 ? value << count : value >>> count;
	}
}
