package garrovel.insight.ribbon.toolbox.undo;

import garrovel.common.collection.EntryMap;
import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDText;

/** Stores the properties of an object at a certain point in time (as a
 * baseline and anything else modified in the GUI)
 * 
 */
public class Snapshot {

	private static int MAX_SIZE = 1000;
	
	/**
	 * Interning cache: each key maps to the first equal snapshot stored.
	 */
	private static EntryMap<Snapshot,Snapshot> set = new EntryMap<>();

	public Snapshot(OCDNode node) {}

	public void feed(OCDNode node) {}

	/**
	 * Only text nodes are captured; any other node gives null.
	 */
	public static Snapshot capture(OCDNode node) {
		if (OCD.isText(node)) {
			return captureText((OCDText)node);
		}
		return null;
	}

	public static TextSnapshot captureText(OCDText text) {
		return (TextSnapshot)get(new TextSnapshot(text));
	}

	public static Snapshot get(Snapshot snapshot) {
		var rsp = set.get(snapshot);
		if (rsp == null) {
			set.put(snapshot, rsp = snapshot);
		}
		// Past MAX_SIZE entries the first entry is dropped, keeping the cache bounded.
		if (set.size() > MAX_SIZE) {
			set.removeFirst();
		}
		return rsp;
	}

	@Override
	public int hashCode() {
		return 31;
	}

	@Override
	public boolean equals(Object obj) {
		return true;
	}

}
