/*
 * Holds an ordered list of runs; append builds a new list copying this one plus the given run, so
 * the receiver stays unchanged.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.collection.DocumentList;

public class OmniRunList extends DocumentList<OmniRun> {
	public OmniRunList() {
	}

	public OmniRunList(final Iterable<OmniRun> coll) {
		super(coll);
	}

	public OmniRunList append(final OmniRun run) {
		OmniRunList list = new OmniRunList(this);
		list.add(run);
		return list;
	}

}
