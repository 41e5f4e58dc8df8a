package garrovel.ocd.object.nav;

import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDNode;

/**
 * An entry of a table of contents: a text, a link (a page entry, with an anchor, or a URL), a
 * level from 1, and sub-entries.
 */
public class OCDNavItem extends OCDNode
{
	public static final String TAG = "item";

	public String text = "", link;
	public int level = 1;
	protected DocumentList<OCDNavItem> items = new DocumentList<>();

	public OCDNavItem(OCDNode parent)
	{
		this(TAG, parent);
	}

	protected OCDNavItem(String tag, OCDNode parent)
	{
		super(tag, parent);
	}

	public OCDNavItem add(String label, String link)
	{
		OCDNavItem i = new OCDNavItem(this);
		i.text = label;
		i.link = link;
		// Under an entry tagged "item" the level is one deeper. Under the "toc" or "bookmarks"
		// nodes it starts at 1.
		i.level = TAG.equals(tag) ? level + 1 : 1;
		items.add(i);
		return i;
	}

	public boolean hasLink() { return link != null && !link.isEmpty(); }
	/** A link to a file of the document rather than to a URL. */
	public boolean hasFileLink() { return hasLink() && !link.contains("://") && !link.startsWith("mailto:"); }
	public boolean isLevel(int level) { return this.level == level; }

	@Override
	public DocumentList<OCDNavItem> children()
	{
		return items;
	}

	/** This entry's sub-entries, depth first. */
	public DocumentList<OCDNavItem> list()
	{
		DocumentList<OCDNavItem> l = new DocumentList<>();
		for (OCDNavItem i : items)
		{
			l.add(i);
			// Each entry comes before its own sub-entries.
			l.addAll(i.list());
		}
		return l;
	}

	/** The entries that have a link, by link, depth first; the first entry of a link is kept. */
	public BaseValueList<OCDNavItem> linksMap()
	{
		BaseValueList<OCDNavItem> l = new BaseValueList<>();
		// A later entry with the same link is skipped.
		for (OCDNavItem i : list()) if (i.hasLink() && !l.containsKey(i.link)) l.put(i.link, i);
		return l;
	}

	protected void copyTo(OCDNavItem to)
	{
		to.text = text;
		to.link = link;
		to.level = level;
		for (OCDNavItem i : items)
		{
			// Copies are plain entries parented to the target; levels are copied, not worked out
			// again.
			OCDNavItem c = new OCDNavItem(to);
			i.copyTo(c);
			to.items.add(c);
		}
	}

	@Override
	public java.util.Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		writer.writeAttribute("label", text);
		// A null link is left out, while an empty one is written.
		if (link != null) writer.writeAttribute("link", link);
		writer.writeAttribute("level", "" + level);
		return super.writeAttributes(writer);
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		text = take("label");
		link = take("link");
		// A missing level reads as 1.
		level = (int) take("level", 1);
	}

	@Override
	public XmlChild newChild(XmlReader reader)
	{
		// Every child element is read as an entry, whatever its tag.
		return new OCDNavItem(this);
	}

	@Override
	public void endChild(XmlChild child)
	{
		// Entries are appended to any already there.
		if (child instanceof OCDNavItem) items.add((OCDNavItem) child);
	}
}
