package garrovel.format.ocr.omnipage;

import garrovel.format.ocr.omnipage.object.OmniEntry;

/**
 * Told of each entry that OmniWriter has written.
 */
public interface WriteTracker
{
	/**
	 * Called after the entry is fully written.
	 */
	void written(OmniEntry entry);
}
