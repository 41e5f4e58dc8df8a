package unnamed;

import garrovel.common.collection.DocumentList;

/**
 * The blobs found on one frame, as BlobRegion.detectBlobs returns them.
 */
public class BlobList extends DocumentList<BlobRegion>
{
	/** The box around every blob, or null when there is none. */
	public Bounds3 bounds()
	{
		// Stays null when the list is empty; otherwise it starts from the first blob's box.
		Bounds3 b = null;
		for(BlobRegion blob : this)
			if(b == null) b = blob.box();
			else b.add(blob.box());
		return b;
	}
}
