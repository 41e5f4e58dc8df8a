/*
 * Detects when the most recent values, fed in one at a time, equal a fixed pattern.
 */
package unnamed;

import garrovel.common.collection.ArrayUtils;

public class SequenceMatcher {	
	private int[] pattern;
	private int[] window;

	private int length;

	private int matchIndex;
	private int writeIndex;

	public SequenceMatcher(String pattern) {
		// Each character's code point is compared with the raw value fed in, so an ASCII text
		// pattern matches stream bytes.
		this(pattern.codePoints().toArray());
	}

	public SequenceMatcher( int... pattern) {
		this.pattern = pattern;
		this.length = pattern.length;
		this.window = new int[length];
	}  
	public int[] getPattern() {
		return pattern;
	}
	// keeps the last values in a ring buffer and compares them backwards with the pattern
	public boolean matches(int value) {
		// Trace for pattern ab fed x, a, b: after b, the newest slot holds b and the one before it
		// holds a, both equal the pattern read from the end, so the result is true.
		matchIndex = writeIndex;
		window[writeIndex] = value;

		writeIndex++;
		if (writeIndex >= length) {
			writeIndex = 0;
		}

		for(int patternIndex = length - 1 ; patternIndex >= 0 ; patternIndex--) {
			if (window[matchIndex] != pattern[patternIndex]) {
				return false;
			}

			matchIndex--;
			if (matchIndex < 0) {
				matchIndex = length - 1;
			}
		}
		return true;
	}  

	@Override
	public String toString() {
		return new String(window, 0, window.length) + "[" + ArrayUtils.format(pattern) + "]";
	}	

	public static SequenceMatcher of(String pattern) {
		return new SequenceMatcher(pattern);
	}
}
