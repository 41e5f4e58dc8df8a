package garrovel.common.collection;

import java.util.Map;

/**
 * Counts per text key, in the order the keys came.
 */
public class TallyMap extends EntryMap<String,Integer> {
	/** Counts one more item of the key, out of the total of items tallied. */
	public void record(String key, int total) { add(key, 1); }
	/** Adds the amount to the key's count. */
	public void add(String key, int amount) { merge(key, amount, Integer::sum); }
	public int countOf(String key) { return get(key, 0); }
	/** The key of the highest count, the first one on ties; null when empty. */
	public String top() {
		Map.Entry<String,Integer> top = null;
		for(Map.Entry<String,Integer> e : entrySet()) {
			// The strict comparison keeps the earlier key on ties: a=2, b=3, c=3 gives b.
			if(top == null || e.getValue() > top.getValue())top = e;
		}
		return top == null ? null : top.getKey();
	}
}
