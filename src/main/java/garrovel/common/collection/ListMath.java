package garrovel.common.collection;

import java.util.Collections;
import java.util.List;

public class ListMath {
	public static void sortValues(List<Float> values) { Collections.sort(values); }
	/** The middle value of the sorted values, the mean of the two middle ones for an even count; 0 for none. */
	public static float median(List<Float> values) {
		DocumentList<Float> sorted = new DocumentList<>(values);
		Collections.sort(sorted);
		int n = sorted.size();
		// [3, 1, 2] gives 2 and [4, 1, 3, 2] gives 2.5. The input order is left as it was, and a
		// null value throws.
		return n == 0 ? 0 : n % 2 == 1 ? sorted.get(n / 2) : (sorted.get(n / 2 - 1) + sorted.get(n / 2)) / 2;
	}
}
