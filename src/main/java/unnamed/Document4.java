package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import garrovel.common.Log;

/**
 * A PDF document: the objects of its file, read as they are asked for through a PdfLoader, its
 * trailer, catalog and pages. The document stands for its own catalog. A consumer can be handed
 * the document, then each page parsed in turn, so that only one page is in memory at a time.
 */
public class Document4 extends BaseState
{
	/** The document of nodes read apart from any file. */
	static final Document4 DETACHED = new Document4();

	/** The last array read from a content stream, that the next one may share its values with. */
	public ArrayValue current;
	/** The pages, which also find the address of a page by its number. */
	public final PageList destinations = new PageList(this);
	/**
	 * The node that every object of the file is read under; the constructor gives it this
	 * document.
	 */
	private final Node2 root = new Node2(NodeKind.Other);
	private final Map<Destination, Node2> objects = new HashMap<>();
	private PdfLoader loader;
	private Attribute trailer = Attribute.EMPTY;
	private Resources resources;
	private File file;

	public Document4()
	{
		super("Document", null);
		// Lets the nodes read under the root find the document they belong to.
		root.doc = this;
	}

	/** Reads the document of the source; a file that cannot be read gives a document without pages. */
	public Document4(DocumentSource source)
	{
		this();
		file = source.file;
		try
		{
			load(new PdfLoader().open(source.file), false);
		}
		catch (PdfException e)
		{
			Log.warn(this, " - " + source.file + ": " + e.getMessage());
		}
	}

	/** Reads the cross-reference, the trailer and the page tree; with true each page is parsed too. */
	public Document4 load(PdfLoader loader, boolean parsePages) throws PdfException
	{
		this.loader = loader;
		// Earlier objects and pages are dropped, so loading again does not mix in those of another
		// file.
		objects.clear();
		destinations.getChildren().clear();
		loader.load(root);
		// Cleared again once the cross-reference is read, so later reads of an object go through
		// the loader afresh.
		objects.clear();
		trailer = loader.trailer();
		addPages(catalogDict().get("Pages").asDict(), 0);
		// A page tree that yields no page fails the load; the constructor logs this and keeps a
		// document without pages.
		if (destinations.childCount() == 0)
			throw new PdfException("no pages");
		if (parsePages)
			for (Page p : pages())
				p.parse();
		return this;
	}

	private void addPages(Attribute node, int depth)
	{
		// Past 64 levels the tree is cut off, so kids that refer back to an ancestor cannot
		// recurse without end; invalid nodes are skipped.
		if (depth > 64 || !node.isValid())
			return;
		// A node typed Page, or one without Kids, becomes a page, numbered from 1 in tree order.
		if (node.type().equals("Page") || !node.has("Kids"))
			destinations.addChild(new Page(destinations, node, destinations.childCount() + 1));
		else
			for (Node2 kid : node.get("Kids").asArray())
				addPages(kid.asDict(), depth + 1);
	}

	/** The root node that the objects of the file are read under. */
	Node2 root()
	{
		return root;
	}

	/** The object at the address, read once; NULL when the file lacks it. */
	public Node2 object(Destination d)
	{
		Node2 o = objects.get(d);
		if (o == null && loader != null)
		{
			// NULL is stored first, so an object whose reading asks for itself again gets NULL
			// instead of recursing; it is then replaced by the object read.
			objects.put(d, Node2.NULL);
			o = loader.object(root, d);
			objects.put(d, o);
		}
		// Never null: NULL also stands for an object the loader did not give, or for a document
		// without a loader.
		return o == null ? Node2.NULL : o;
	}

	public Attribute trailer()
	{
		return trailer;
	}

	public Attribute catalogDict()
	{
		return trailer.get("Root").asDict();
	}

	/** The document information dictionary. */
	public Attribute info()
	{
		return trailer.get("Info").asDict();
	}

	public Document4 catalog()
	{
		return this;
	}

	public List<Page> pages()
	{
		return destinations.getPages();
	}

	public int getPageCount()
	{
		return destinations.childCount();
	}

	public File file()
	{
		return file;
	}

	/** The tagged structure of the document, null when it has none. */
	public StructureElement getStructureInfo()
	{
		Attribute s = catalogDict().get("StructTreeRoot").asDict();
		return s.isValid() ? new StructureElement(this, s) : null;
	}

	/** The resources of the content being read. */
	public Resources getResources()
	{
		return resources;
	}

	/** Sets the resources of the content being read; gives the former ones. */
	public Resources setResources(Resources r)
	{
		// The former resources are handed back so that the caller can restore them when the nested
		// content is done.
		Resources former = resources;
		resources = r;
		return former;
	}

	/** Hands the document, then each page parsed, to the consumer. */
	public void consume(DocumentConsumer consumer)
	{
		consumer.consumeTrailer(this);
		for (Page p : pages())
		{
			p.parse();
			consumer.consumePage(p);
			// Unloaded once the consumer returns, so only one page is held parsed at a time.
			p.unload();
		}
	}

	/** Reads the file and hands each page, parsed, to the action, telling the progress. */
	public static void forEachPage(File file, PageDistillerBase progress, Consumer<Page> action)
	{
		// A file that cannot be read gives no pages, so the loop is skipped and finish still runs.
		Document4 doc = new Document4(new DocumentSource(file));
		progress.start("Reading " + file.getName());
		progress.setTotal(doc.getPageCount());
		for (Page p : doc.pages())
		{
			// Cancelling is checked before each page; finish is called on cancel too.
			if (progress.isCanceled())
				break;
			p.parse();
			action.accept(p);
			p.unload();
			progress.update(p.number(), "Page " + p.number() + " of " + doc.getPageCount());
		}
		progress.finish();
	}

	@Override
	public String sticker()
	{
		return file == null ? "Document" : file.getName();
	}
}
