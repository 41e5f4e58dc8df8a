package garrovel.common.collection;

import java.util.ArrayList;

/**
 * Ranges of integers written as "10-12,14": a single number or a low-high pair, both ends
 * included, separated by commas.
 */
public class IntRanges {
	private final ArrayList<int[]> ranges = new ArrayList<>();

	/** Blank parts are skipped; a part that is not a number or a pair throws. */
	public IntRanges(String spec) {
		// An empty spec splits to one blank part and gives no ranges.
		for(String part : spec.split(",")) {
			if(part.isBlank())continue;
			// Searching from index 1 reads a leading minus as a sign: "-3" is one number, "-5-2"
			// runs from -5 to 2.
			int dash = part.indexOf('-', 1);
			int low = Integer.parseInt((dash < 0 ? part : part.substring(0, dash)).trim());
			ranges.add(new int[] { low, dash < 0 ? low : Integer.parseInt(part.substring(dash + 1).trim()) });
		}
	}
	public boolean isPopulated() { return !ranges.isEmpty(); }
	/** True when there are ranges and none holds the value. */
	public boolean excludes(int value) { return isPopulated() && !contains(value); }
	/**
	 * A range written high-low, such as "12-10", holds nothing. With no ranges, excludes() is
	 * false for every value.
	 */
	public boolean contains(int value) {
		for(int[] r : ranges) {
			if(value >= r[0] && value <= r[1])return true;
		}
		return false;
	}
}
