package garrovel.ocd.object;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.EntryMap;
import garrovel.ocd.object.lists.OCDBlocks;
import garrovel.ocd.object.lists.OCDLines;
import garrovel.ocd.object.lists.OCDPaintables;
import garrovel.ocd.object.lists.OCDTables;
import garrovel.ocd.object.lists.OCDTexts;

/**
 * A content group: what a page or a sub-content holds, with lookups over its whole tree.
 */
public class OCDContent extends OCDGroup<OCDPaintable>
{
	public static final String TYPE = "content";

	public OCDContent(OCDNode parent)
	{
		super(TYPE, parent);
	}

	protected OCDContent(String type, OCDNode parent)
	{
		super(type, parent);
	}

	public boolean isPageContent()
	{
		return false;
	}

	/** Every node of the tree below that is of the class, in document order. */
	protected <X> DocumentList<X> all(Class<X> c, DocumentList<X> into)
	{
		collect(this, c, into);
		return into;
	}

	/**
	 * Walks the children depth first, each node before its own children, so lists come in document
	 * order; the content itself is never included.
	 */
	@SuppressWarnings("unchecked")
	private static <X> void collect(OCDPaintable node, Class<X> c, DocumentList<X> into)
	{
		for (OCDPaintable child : node.children())
		{
			if (c.isInstance(child)) into.add((X) child);
			collect(child, c, into);
		}
	}

	public OCDBlocks blocks() { return (OCDBlocks) all(OCDTextBlock.class, new OCDBlocks()); }
	public OCDTexts allTexts() { return (OCDTexts) all(OCDText.class, new OCDTexts()); }
	public OCDLines textlines() { return (OCDLines) all(OCDTextLine.class, new OCDLines()); }
	public OCDTables tables() { return (OCDTables) all(OCDTable.class, new OCDTables()); }
	public DocumentList<OCDPath> allPaths() { return all(OCDPath.class, new DocumentList<>()); }
	public DocumentList<OCDImage> allImages() { return all(OCDImage.class, new DocumentList<>()); }

	public DocumentList<OCDTextBlock> paragraphs(int max)
	{
		// A negative max keeps every block; otherwise the list is cut to its first max blocks.
		DocumentList<OCDTextBlock> l = blocks();
		while (max >= 0 && l.size() > max) l.removeLast();
		return l;
	}

	/** The groups of those types, at any depth. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public DocumentList<OCDGroup> groups(String... types)
	{
		DocumentList<OCDGroup> l = new DocumentList<>();
		// A group is added once for each matching type, so a type given twice lists it twice.
		for (OCDGroup g : all(OCDGroup.class, new DocumentList<>()))
			for (String type : types)
				if (type.equals(g.type())) l.add(g);
		return l;
	}

	public NodeIt<OCDText> textIt()
	{
		return new NodeIt<>(allTexts());
	}

	/** The leaves sorted by z order, document order kept among equal z. */
	public DocumentList<OCDPaintableLeaf> zOrderedLeaves()
	{
		// The sort keeps equal elements in place, which keeps document order among equal z.
		DocumentList<OCDPaintableLeaf> l = all(OCDPaintableLeaf.class, new DocumentList<>());
		l.sort(ZOrderComparator());
		return l;
	}

	/** Numbers the z order of every node in document order, from the start value on. */
	public int zOrderize(int start)
	{
		// Gives the next free value: start 10 over three nodes numbers them 10, 11, 12 and returns
		// 13.
		for (OCDPaintable p : all(OCDPaintable.class, new DocumentList<>())) p.zOrder = start++;
		return start;
	}

	/** Adds the node above every other. */
	public void addOnTop(OCDPaintable node)
	{
		// Starts at 0, so in an empty content, or one whose z orders are all negative, the node
		// gets 1.
		float z = 0;
		for (OCDPaintable p : all(OCDPaintable.class, new DocumentList<>())) z = Math.max(z, p.zOrder);
		node.zOrder = z + 1;
		add(node);
	}

	public DocumentList<OCDPaintable> nodes()
	{
		return children;
	}

	/** The children in z order, as they are painted. */
	public DocumentList<OCDPaintable> syncGraphics()
	{
		// Sorts the children in place, so nodes() sees the painting order afterwards.
		children.sort(ZOrderComparator());
		return children;
	}

	public OCDPaintables<OCDPaintable> graphics()
	{
		OCDPaintables<OCDPaintable> l = new OCDPaintables<>();
		// A copy: changing it leaves the children as they are until setGraphics.
		l.addAll(children);
		return l;
	}

	public void setGraphics(OCDPaintables<OCDPaintable> graphics)
	{
		// The children are cleared first, so the list replaces them rather than adding to them.
		children.clear();
		for (OCDPaintable p : graphics) add(p);
	}

	public void removeTable(OCDTable table)
	{
		// Removed from its own parent, which may be a nested group rather than this content.
		OCDNode p = table.parent();
		if (p != null) p.delete(table);
	}

	public void removeTables()
	{
		// tables() builds a new list, so deleting while looping does not disturb the loop.
		for (OCDTable t : tables()) removeTable(t);
	}

	public OCDTextBlock newBlock()
	{
		OCDTextBlock b = new OCDTextBlock(this);
		add(b);
		return b;
	}

	public OCDTable newTable()
	{
		OCDTable t = new OCDTable(this);
		add(t);
		return t;
	}

	public OCDPath newPath()
	{
		OCDPath p = new OCDPath(this);
		add(p);
		return p;
	}

	public OCDFootnote newFootnote()
	{
		OCDFootnote f = new OCDFootnote(this);
		add(f);
		return f;
	}

	public void blockNeedIDs()
	{
		for (OCDTextBlock b : blocks()) b.needID();
	}

	/** The images that have an id, by id. */
	public EntryMap<String, OCDImage> imagesMap()
	{
		EntryMap<String, OCDImage> m = new EntryMap<>();
		for (OCDImage i : allImages()) if (i.id() != null) m.put(i.id(), i);
		return m;
	}

	/** The sub-contents that have an id, by id. */
	public EntryMap<String, OCDContent> subContentsMap()
	{
		EntryMap<String, OCDContent> m = new EntryMap<>();
		// Footnotes are contents too, so they are listed here as well.
		for (OCDContent c : all(OCDContent.class, new DocumentList<>())) if (c.id() != null) m.put(c.id(), c);
		return m;
	}
}
