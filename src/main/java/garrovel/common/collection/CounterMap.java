package garrovel.common.collection;

/**
 * Named counters of a page.
 */
public class CounterMap extends TallyMap {
	public int count(String name) { return countOf(name); }
	public void reset() { clear(); }
}
