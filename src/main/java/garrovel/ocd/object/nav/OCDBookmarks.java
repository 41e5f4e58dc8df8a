package garrovel.ocd.object.nav;

import garrovel.ocd.object.OCDNode;

/**
 * The bookmarks of a document, such as the start and end of a table.
 */
public class OCDBookmarks extends OCDNavItem
{
	public static final String TAG = "bookmarks";

	public OCDBookmarks(OCDNode parent)
	{
		// Its own tag lets OCDNavigation.newChild tell it from the table of contents when reading.
		super(TAG, parent);
	}
}
