/*
 * Keeps the latest snapshot per path, evicting the earliest entries beyond limit; swapSnapshot
 * returns the previous snapshot or null.
 */
package unnamed;

import garrovel.common.collection.BaseValueList;

public class SnapshotCache
extends BaseValueList<FileSnapshot> {

	private int limit ;

	public SnapshotCache(int limit) {
		super() ;
		this.limit = limit ;
	}


	public FileSnapshot swapSnapshot(FileSnapshot snap) {
		FileSnapshot old = get(snap.path, null) ;

		while(size() > limit) {
			removeFirst() ;
		}
		put(snap.path, snap) ;

		return old ;
	}
}
