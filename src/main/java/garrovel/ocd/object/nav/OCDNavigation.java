/*
 * Holds a document's table of contents and bookmarks as two OCDNavItem trees. populatePagesTOC
 * rebuilds the contents from the pages, copy duplicates both trees, and reading replaces the tree
 * a child's tag names.
 */
package garrovel.ocd.object.nav;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;

/**
 * The navigation of a document, nav.xml: its table of contents and its bookmarks.
 */
public class OCDNavigation extends OCDNode
{
	public static final String TAG = "nav";
	public static final String ENTRY = "nav.xml";

	public OCDNavItem toc;
	protected OCDBookmarks bookmarks;

	public OCDNavigation(OCDNode document)
	{
		super(TAG, document);
		// Tagged "toc", not "item", so entries added directly to it get level 1.
		toc = new OCDNavItem("toc", this);
		bookmarks = new OCDBookmarks(this);
	}

	public OCDBookmarks bookmarks()
	{
		return bookmarks;
	}

	/** Makes the table of contents one entry a page, linking to its entry. */
	public void populatePagesTOC()
	{
		// Clearing first stops repeated calls from piling up entries; without a document the
		// contents stay empty.
		toc.children().clear();
		OCDDocument doc = document();
		if (doc != null)
			for (OCDPage p : doc)
				toc.add("Page " + p.number(), p.entryFilename());
	}

	public OCDNavigation copy()
	{
		OCDNavigation n = new OCDNavigation(parent());
		// copyTo builds new entries, so the copy shares none with this navigation.
		toc.copyTo(n.toc);
		bookmarks.copyTo(n.bookmarks);
		return n;
	}

	@Override
	public Collection<? extends OCDNode> children()
	{
		List<OCDNode> l = new ArrayList<>();
		l.add(toc);
		l.add(bookmarks);
		return l;
	}

	@Override
	public XmlChild newChild(XmlReader reader)
	{
		// Any tag but bookmarks replaces the contents tree.
		return OCDBookmarks.TAG.equals(reader.tag()) ? (bookmarks = new OCDBookmarks(this)) : (toc = new OCDNavItem("toc", this));
	}
}
