package garrovel.ocd.object;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import garrovel.common.collection.DocumentList;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.interfaces.Glyph;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.OCD;
import garrovel.ocd.object.lists.OCDBlocks;
import garrovel.ocd.object.lists.OCDTexts;

import unnamed.Margins;
import unnamed.Bounds3;
import unnamed.FileRef;

/**
 * A page of an OCD document: an XML entry of the archive, under pages/. It holds its definitions
 * (clips), its content and its annotations; it is read when first needed and can be let go of
 * once written.
 */
public class OCDPage extends OCDNode
{
	public static final String TAG = "page";

	/** Told when a page has been written. */
	public interface SaveListener
	{
		void saving(OCDPage page);
	}

	public float width, height;
	public Margins margins = new Margins();
	public String type;
	public String entryPath;
	/** CRC of the entry as last read or written. */
	public String checksum;

	protected String prod;
	protected OCDDefinitions defs;
	protected OCDPageContent content;
	protected OCDAnnotations annots;
	protected boolean inMemory = false, modified = false;
	protected int number = 0;
	/**
	 * Never reset, not even by clear(), so ids are not handed out twice while this page object
	 * lives.
	 */
	private int autoCounter = 0;

	public OCDPage(OCDDocument document, String entryPath)
	{
		super(TAG, document);
		this.entryPath = entryPath;
	}

	@Override
	public OCDPage page()
	{
		return this;
	}

	public OCDDocument doc()
	{
		return document();
	}

	@Override
	public OCDDocument document()
	{
		return parent instanceof OCDDocument ? (OCDDocument) parent : null;
	}

	public String entryFilename()
	{
		return FileRef.nameOf(entryPath);
	}

	// ---- numbering ----

	/** The page number, from 1. */
	public int number()
	{
		OCDDocument doc = document();
		// The position in the document's page list when attached, counted from 1. Otherwise the
		// stored number.
		int i = doc == null ? -1 : doc.pageHandler.indexOf(this);
		return i < 0 ? number : i + 1;
	}

	public int pageNb()
	{
		return number();
	}

	public int nbOfPages()
	{
		OCDDocument doc = document();
		return doc == null ? 1 : doc.nbOfPages();
	}

	public boolean hasNext()
	{
		return number() < nbOfPages();
	}

	public OCDPage next()
	{
		OCDDocument doc = document();
		return doc == null ? null : doc.getPage(number() + 1);
	}

	/** A new id with the prefix, unused in this page. */
	public String autoID(String prefix)
	{
		// Loads the page first, so ids read from the file are counted.
		ensureInMemory();
		java.util.Set<String> ids = new java.util.HashSet<>();
		collectIDs(content(), ids);
		for (OCDAnnot a : annots()) if (a.id() != null) ids.add(a.id());
		String id;
		// Skips taken ids: with "text-3" taken, the next is "text-4".
		do id = prefix + "-" + (++autoCounter); while (ids.contains(id));
		return id;
	}

	private static void collectIDs(OCDPaintable node, java.util.Set<String> ids)
	{
		if (node.id() != null) ids.add(node.id());
		for (OCDPaintable c : node.children()) collectIDs(c, ids);
	}

	// ---- memory ----

	public boolean isInMemory()
	{
		return inMemory;
	}

	public void setInMemory(boolean inMemory)
	{
		this.inMemory = inMemory;
		// A page built in memory has nothing to read back, so it counts as changed and is not let
		// go of before it is written.
		if (inMemory) modified = true;
	}

	/** Marks the page as changed, so it is not let go of before it is written. */
	public OCDPage modify()
	{
		ensureInMemory();
		modified = true;
		return this;
	}

	boolean isModified()
	{
		return modified;
	}

	/** Told by the writer once the page is written: it can be let go of and read again. */
	public void written(String crc)
	{
		modified = false;
		checksum = crc;
	}

	/** Reads the page from the document's file, when it is not read yet; true when it was read now. */
	public boolean ensureInMemory()
	{
		if (inMemory) return false;
		// Set before reading, so a call back into content(), defs() or annots() during the read
		// returns at once instead of reading again.
		inMemory = true;
		OCDDocument doc = document();
		// Without a document or entry, the page stays empty in memory; no error.
		InputStream in = doc == null ? null : doc.openEntry(entryPath);
		if (in != null)
		{
			// Drops parts from an earlier load before the new read fills them.
			clear();
			try
			{
				readNode(in);
			}
			finally
			{
				OCDDocument.close(in);
			}
		}
		// A fresh read is not a change.
		modified = false;
		return true;
	}

	private void clear()
	{
		defs = null;
		content = null;
		annots = null;
	}

	/** Lets go of the content when it can be read again from the file. */
	public void freeFromMemory()
	{
		freeFromMemory(false);
	}

	/** With true, the content goes even when it was changed and not written. */
	public void freeFromMemory(boolean force)
	{
		// Unless forced, only an unchanged page goes; the next access reads it again.
		if (inMemory && (force || !modified))
		{
			clear();
			inMemory = false;
		}
	}

	public void forceFreeFromMemory()
	{
		freeFromMemory(true);
	}

	// ---- parts ----

	public OCDDefinitions defs()
	{
		ensureInMemory();
		// A missing part is made empty on first use.
		if (defs == null) defs = new OCDDefinitions(this);
		return defs;
	}

	public OCDDefinitions definitions()
	{
		return defs();
	}

	public OCDPageContent content()
	{
		ensureInMemory();
		if (content == null) content = new OCDPageContent(this);
		return content;
	}

	public OCDAnnotations annots()
	{
		ensureInMemory();
		if (annots == null) annots = new OCDAnnotations(this);
		return annots;
	}

	public OCDAnnotations annotations()
	{
		return annots();
	}

	public OCDAnnot addAnnotation(String id, String name, Bounds3 box)
	{
		return annots().addAnnotation(id, name, box);
	}

	public OCDBlocks blocks()
	{
		return content().blocks();
	}

	public OCDTexts texts()
	{
		return content().allTexts();
	}

	public DocumentList<OCDImage> images()
	{
		return content().allImages();
	}

	/** The image whose role is background, else the first image that covers most of the page. */
	public OCDImage backgroundImage()
	{
		for (OCDImage i : images())
			if (i.isRole("background")) return i;
		return null;
	}

	/** Puts the image file as the background of the page, under its content. */
	public void setBackgroundImage(FileRef file)
	{
		try
		{
			BufferedImage img = javax.imageio.ImageIO.read(file);
			if (img == null) return;
			OCDImage i = new OCDImage(content());
			// The file name picks the encoding: JPEG at 0.9 for .jpg or .jpeg, else PNG.
			i.setImage(file.getName(), img, 0.9);
			i.setRole("background");
			// Stretches the image over the page. A 612-unit page over 2550 pixels scales by 0.24.
			i.setTransform(width / img.getWidth(), 0, 0, height / img.getHeight(), 0, 0);
			// z -1 and index 0 put the image under the content in both z and children order.
			i.zOrder = -1;
			content().children().add(0, i);
		}
		catch (java.io.IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void deleteTexts()
	{
		for (OCDTextBlock b : blocks()) b.remove();
		for (OCDText t : texts()) t.remove();
	}

	public void deletePaths()
	{
		for (OCDPath p : content().allPaths()) p.remove();
	}

	/** Copies the content of the other page into this one: graphics, texts, or both. */
	public void inject(OCDPage other, boolean graphics, boolean texts)
	{
		for (OCDPaintable p : other.content().children())
		{
			// Flows count as text.
			boolean text = p.isText() || p.isTextLine() || p.isTextBlock() || p instanceof OCDFlow;
			if (text ? texts : graphics) content().add(p.copy());
		}
		// content() has loaded the page, so marking it changed keeps the injected nodes from being
		// let go of.
		modified = true;
	}

	// ---- size and boxes ----

	public void setSize(double width, double height)
	{
		this.width = (float) width;
		this.height = (float) height;
	}

	public void setSize(Bounds3 box)
	{
		setSize(box.width, box.height);
	}

	/** Sets the view boxes to the page size and the clip "c0" to the page box. */
	public void setSizeViewBoxesAndClip()
	{
		Bounds3 b = bounds();
		annots().addViewboxAnnot(b, "ViewBox");
		annots().addViewboxAnnot(b, "CanvasBox");
		annots().addViewboxAnnot(b, "DataBox");
		defs().addDefinition(new OCDClip(defs(), b, "c0"));
	}

	@Override
	public Bounds3 bounds()
	{
		// Loads first, so width and height come from the file.
		ensureInMemory();
		return new Bounds3(0, 0, width, height);
	}

	/** The view box: what is shown of the page. */
	public Bounds3 viewBox()
	{
		return annots().bounds("ViewBox", bounds());
	}

	public Bounds3 viewBox(OCD.ViewProps props)
	{
		// props.box names which annotation box to use; a missing one falls back to the page box.
		return annots().bounds(props == null || props.box == null ? "ViewBox" : props.box, bounds());
	}

	@Override
	public Bounds3 viewBounds()
	{
		return viewBox();
	}

	public Bounds3 viewBounds(OCD.ViewProps props)
	{
		return viewBox(props);
	}

	public Bounds3 displayBounds()
	{
		return viewBox();
	}

	public float width() { return width; }

	public void setViewBox(Bounds3 box)
	{
		annots().addViewboxAnnot(box, "ViewBox");
	}

	/** The class names of the layout annotations that hold the box. */
	public String[] layoutClassnames(Bounds3 box)
	{
		List<String> l = new ArrayList<>();
		for (OCDAnnot a : annots().layouts())
			if (a.bounds().contains(box) && a.classname() != null) l.add(a.classname());
		return l.toArray(new String[0]);
	}

	/** The named box on the board, as OCDNode.viewBounds() maps a node's bounds. */
	public Bounds3 viewBounds(String box)
	{
		return toView(annots().bounds(box, bounds()));
	}

	/** Page points on the board, as Board.toView() maps them: less the view box corner, times the document's view scale. */
	public Bounds3 toView(Bounds3 bounds)
	{
		OCD.ViewProps props = document() == null ? new OCD.ViewProps() : document().viewProps;
		Bounds3 view = viewBox(props);
		// View box at (50, 50) and scale 2 take (150, 100, 10, 10) to (200, 100, 20, 20).
		return bounds.shift(-view.x, -view.y).scale(props.scale);
	}

	/** Paints the content, in page coordinates. */
	@Override
	public void paint(garrovel.common.graphics.Canvas canvas, OCD.ViewProps props)
	{
		content().paint(canvas, props);
	}

	/** Ungroups: the nodes of the group take its place in its parent. */
	@SuppressWarnings("unchecked")
	public void removeGroup(OCDGroup<?> group)
	{
		// Only a group whose parent is a group is ungrouped; otherwise nothing happens.
		if (!(group.parent() instanceof OCDGroup)) return;
		OCDGroup<OCDPaintable> parent = (OCDGroup<OCDPaintable>) group.parent();
		// The index is taken before the delete, so the nodes land where the group was. A group at
		// 3 holding A and B leaves A at 3 and B at 4.
		int i = parent.children().indexOf(group);
		group.delete();
		for (OCDPaintable p : new ArrayList<OCDPaintable>(group.children()))
		{
			p.setParent(parent);
			parent.children().add(i++, p);
		}
	}

	/** The last annotation of that type under the point. */
	public OCDAnnot annotationAt(java.awt.geom.Point2D point, String type)
	{
		OCDAnnot found = null;
		for (OCDAnnot a : annots()) if (a.isType(type) && a.viewBounds().contains(point)) found = a;
		return found;
	}

	public OCDText textAt(java.awt.geom.Point2D point)
	{
		OCDPaintable p = content().paintAt(point);
		return p instanceof OCDText ? (OCDText) p : null;
	}

	/** The last image under the point, even under a text. */
	public OCDImage imageAt(java.awt.geom.Point2D point)
	{
		OCDImage found = null;
		for (OCDImage i : content().allImages()) if (i.viewBounds().contains(point)) found = i;
		return found;
	}

	/** The topmost node under the point that an edit takes: its paragraph when it is a text. */
	public OCDPaintable paintAt(java.awt.geom.Point2D point)
	{
		OCDPaintable p = content().paintAt(point);
		// A text in a paragraph gives the paragraph.
		return p instanceof OCDText && ((OCDText) p).textBlock() != null ? ((OCDText) p).textBlock() : p;
	}

	public OCDPaintable nodeAt(java.awt.geom.Point2D point)
	{
		return paintAt(point);
	}

	public OCDTextBlock blockAt(java.awt.geom.Point2D point)
	{
		OCDTextBlock found = null;
		for (OCDTextBlock b : blocks()) if (b.viewBounds().contains(point)) found = b;
		return found;
	}

	/** The last annotation under the point, view boxes left aside. */
	public OCDAnnot annotAt(java.awt.geom.Point2D point)
	{
		OCDAnnot found = null;
		for (OCDAnnot a : annots()) if (!a.isViewbox() && a.viewBounds().contains(point)) found = a;
		return found;
	}

	public String type() { return type; }
	public String type(String def) { return type == null ? def : type; }
	public void setType(String type) { this.type = type; }
	/** The type of page, naming the set of rules that the canonizer applies to it. */
	public String canon() { return type(""); }
	public String spread() { return props().get("spread", ""); }
	public String prod() { return prod; }
	public void setProd(String prod) { this.prod = prod; }

	// ---- images ----

	public ArgbBitmap createImage()
	{
		return createImage(1.0);
	}

	public ArgbBitmap createImage(double scale)
	{
		OCD.ViewProps p = new OCD.ViewProps();
		p.scale = (float) scale;
		return createImage(p);
	}

	/** Renders the view box of the page at the scale of the props, on white. */
	public ArgbBitmap createImage(OCD.ViewProps props)
	{
		ensureInMemory();
		Bounds3 box = viewBox(props);
		double s = props.scale;
		// At least one pixel each way; gray when colours are off.
		ArgbBitmap img = new ArgbBitmap(Math.max(1, (int) Math.ceil(box.width * s)), Math.max(1, (int) Math.ceil(box.height * s)),
				props.use_colors ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_BYTE_GRAY);
		Graphics2D g = img.createGraphics();
		g.setColor(java.awt.Color.WHITE);
		// RGB and gray have no alpha, so the background is filled white before painting.
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		paint(g, content().children(), box, s, props);
		g.dispose();
		return img;
	}

	/** Renders the nodes over the box at the scale, on a transparent image. */
	static BufferedImage paint(Collection<? extends OCDPaintable> nodes, Bounds3 box, double scale, OCD.ViewProps props)
	{
		BufferedImage img = new BufferedImage(Math.max(1, (int) Math.ceil(box.width * scale)), Math.max(1, (int) Math.ceil(box.height * scale)), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		paint(g, nodes, box, scale, props);
		g.dispose();
		return img;
	}

	private static void paint(Graphics2D g, Collection<? extends OCDPaintable> nodes, Bounds3 box, double scale, OCD.ViewProps props)
	{
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		// Scale, then translate: a page point p lands at (p - box corner) × scale.
		g.scale(scale, scale);
		g.translate(-box.x, -box.y);
		List<OCDPaintableLeaf> leaves = new ArrayList<>();
		for (OCDPaintable p : nodes) leaves(p, leaves);
		// Leaves from every depth are sorted together, so z order works across group boundaries.
		leaves.sort(OCDPaintable.ZOrderComparator());
		for (OCDPaintableLeaf leaf : leaves) paint(g, leaf, props);
	}

	static void paint(Graphics2D g, OCDPaintable node, OCD.ViewProps props)
	{
		List<OCDPaintableLeaf> leaves = new ArrayList<>();
		// The node itself is painted even when hidden from the page, as the editor's area is.
		if (node instanceof OCDPaintableLeaf) leaves.add((OCDPaintableLeaf) node);
		else for (OCDPaintable c : node.children()) leaves(c, leaves);
		leaves.sort(OCDPaintable.ZOrderComparator());
		for (OCDPaintableLeaf leaf : leaves) paint(g, leaf, props);
	}

	private static void leaves(OCDPaintable p, List<OCDPaintableLeaf> into)
	{
		// A hidden node or an annotation drops its whole subtree.
		if (!p.isVisible() || p.isAnnot()) return;
		if (p instanceof OCDPaintableLeaf) into.add((OCDPaintableLeaf) p);
		for (OCDPaintable c : p.children()) leaves(c, into);
	}

	private static void paint(Graphics2D g0, OCDPaintableLeaf leaf, OCD.ViewProps props)
	{
		// Works on a copy, so one leaf's clip and transform do not carry over to the next.
		Graphics2D g = (Graphics2D) g0.create();
		// smooth, as the page image is: a glyph under a pixel wide, such as an i at zoom 1, would else fill no pixel
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		OCDClip clip = leaf.clip();
		// The clip is set before the leaf transform, so the clip path is in page coordinates.
		if (clip != null && clip.path() != null) g.clip(clip.path());
		g.transform(leaf.awt());
		g.setComposite(java.awt.AlphaComposite.SrcOver);
		if (leaf instanceof OCDImage)
		{
			ArgbBitmap bmp = ((OCDImage) leaf).bitmap();
			// Drawn into the pixel box (0, 0, width, height); the leaf transform maps it onto the
			// page.
			if (bmp != null) g.drawImage(bmp, 0, 0, ((OCDImage) leaf).width(), ((OCDImage) leaf).height(), null);
		}
		else if (leaf instanceof OCDPath)
		{
			Shape s = ((OCDPath) leaf).path();
			if (leaf.isFilled())
			{
				g.setColor(new java.awt.Color(leaf.fill, true));
				g.fill(s);
			}
			if (leaf.isStroked())
			{
				g.setColor(new java.awt.Color(leaf.strokeColor, true));
				// BasicStroke rejects a miter limit below 1.
				g.setStroke(new java.awt.BasicStroke(leaf.strokeWidth, leaf.strokeCap, leaf.strokeJoin, Math.max(1, leaf.strokeMiter), leaf.strokeDash, 0));
				g.draw(s);
			}
		}
		else if (leaf instanceof OCDText && (props == null || props.paint_text))
		{
			OCDText t = (OCDText) leaf;
			Glyph[] glyphs = t.glyphs();
			float[] shifts = t.shifts(glyphs);
			float x = t.scriptDx, size = t.scriptSize();
			// A null fill paints opaque black.
			g.setColor(new java.awt.Color(t.fill == null ? 0xFF000000 : t.fill, true));
			for (int i = 0; i < glyphs.length; i++)
			{
				Shape outline = glyphs[i].path(size);
				if (outline != null)
				{
					AffineTransform at = AffineTransform.getTranslateInstance(x, t.scriptDy);
					at.scale(t.xScale, 1);
					g.fill(at.createTransformedShape(outline));
				}
				// x advances whether or not the glyph has an outline, so blank glyphs still take
				// their space.
				x += shifts[i];
			}
			// an underline an eighth of the size under the baseline, a line-through at three tenths above it
			String d = String.valueOf(t.decoration);
			// At size 16 the underline sits 2 below the baseline, the line-through 4.8 above it,
			// and the stroke is 1 wide.
			float under = t.scriptDy + size / 8, through = t.scriptDy - size * 0.3f;
			g.setStroke(new java.awt.BasicStroke(size / 16));
			if (d.contains("underline")) g.draw(new java.awt.geom.Line2D.Float(t.scriptDx, under, x, under));
			if (d.contains("line-through")) g.draw(new java.awt.geom.Line2D.Float(t.scriptDx, through, x, through));
		}
		g.dispose();
	}

	// ---- XML ----

	@Override
	public Collection<? extends OCDNode> children()
	{
		List<OCDNode> l = new ArrayList<>();
		// Definitions and annotations are written only when not empty; content is always written,
		// made empty if needed.
		if (defs != null && !defs.clips().isEmpty()) l.add(defs);
		l.add(content());
		if (annots != null && !annots.isEmpty()) l.add(annots);
		return l;
	}

	@Override
	public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		// Loads first, so a page not yet read is written with its content.
		ensureInMemory();
		writer.writeAttribute("width", num(width));
		writer.writeAttribute("height", num(height));
		// Written only when some margin is not zero, in the order top, right, bottom, left.
		if (margins.top != 0 || margins.right != 0 || margins.bottom != 0 || margins.left != 0)
			writer.writeAttribute("margins", nums(margins.top, margins.right, margins.bottom, margins.left));
		if (type != null) writer.writeAttribute("type", type);
		if (prod != null) writer.writeAttribute("prod", prod);
		// Writes the id and the free attributes that subclasses did not take.
		super.writeAttributes(writer);
		return children();
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		width = take("width", 0);
		height = take("height", 0);
		float[] m = toFloats(take("margins"));
		// Margins are set only when exactly four numbers are given.
		if (m.length == 4)
		{
			margins.top = m[0];
			margins.right = m[1];
			margins.bottom = m[2];
			margins.left = m[3];
		}
		type = take("type");
		prod = take("prod");
	}

	@Override
	public XmlChild newChild(XmlReader reader)
	{
		switch (reader.tag())
		{
			case OCDDefinitions.TAG: return defs = new OCDDefinitions(this);
			case OCDAnnotations.TAG: return annots = new OCDAnnotations(this);
			// A "g" directly under the page is read as its content.
			case OCDGroup.TAG: return content = new OCDPageContent(this);
			default: return null;
		}
	}

	@Override
	public String sticker()
	{
		return "Page[" + entryPath + "]";
	}

	/** This page and, with true, the pages after it, or only the pages after it. */
	public garrovel.common.collection.ItemList<OCDPage> remainingPages(boolean withThis)
	{
		garrovel.common.collection.ItemList<OCDPage> pages = new garrovel.common.collection.ItemList<>();
		// Pages numbered after this one; this page itself only with withThis.
		for (OCDPage p : document().pageHandler.array()) if (p.number() > number() || withThis && p == this) pages.add(p);
		return pages;
	}

	public OCDGroup<OCDPaintable> createGroup(String name, Bounds3 box, String id)
	{
		return createGroup(name, box, id, 0.5, null);
	}

	/**
	 * A group, not yet in the page, of the nodes of the content that the box covers by more than
	 * the ratio, taken out of the content; with a list, the texts and text blocks stay and go to
	 * that list instead.
	 */
	public OCDGroup<OCDPaintable> createGroup(String name, Bounds3 box, String id, double ratio, DocumentList<OCDPaintable> excluded)
	{
		// The group's parent is the content, but the group is not added to it.
		OCDGroup<OCDPaintable> group = new OCDGroup<>("graphics", content());
		group.setName(name);
		group.setID(id);
		if (box == null) return group;
		// Iterates a copy, since matching nodes are removed from the content.
		for (OCDPaintable p : new ArrayList<OCDPaintable>(content().children()))
		{
			Bounds3 b = p.bounds();
			// A node counts only when the box overlaps it by more than the ratio; at exactly the
			// ratio it stays.
			if (b == null || box.overlapThat(b) <= ratio) continue;
			// Listed texts and text blocks stay in the content and do not join the group.
			if (excluded != null && (p.isText() || p.isTextBlock())) excluded.add(p);
			else
			{
				content().remove(p);
				group.add(p);
			}
		}
		return group;
	}
}
