package garrovel.format.epub.replica.svg;

import java.util.Collection;
import java.util.Comparator;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlWriter;
import garrovel.format.epub.EpubWriter;
import garrovel.format.epub.content.xhtml.HTMLNode;
import garrovel.format.epub.liquid.NormalizedMap;
import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDPaintableLeaf;
import garrovel.ocd.object.OCDPath;
import garrovel.ocd.object.OCDText;

import unnamed.Bounds3;

/**
 * The graphics of a page, or of one node of it, as an inline SVG element: paths and texts as
 * vectors, images as the image files, each placed by its transform.
 */
public class SVGPage extends HTMLNode
{
    /**
     * Written as the style attribute of the svg element; empty by default.
     */
    public String pageStyle = "";

    private final OCDPage page;
    private final EpubWriter writer;
    private Bounds3 viewBox;
    private OCDPaintable viewNode;
    private int viewIndex = 0;
    /**
     * Made with this element as its parent. create adds it first, so the definitions come before
     * the drawings.
     */
    private final HTMLNode defs = new HTMLNode("defs", this);

    public SVGPage(OCDPage page, EpubWriter writer)
    {
        // The cast picks the constructor that takes a parent node. The element is made without a
        // parent.
        super("svg", (OCDNode)null);
        this.page = page;
        this.writer = writer;
        // Defaults to the page's box; viewBox() replaces it.
        this.viewBox = page.viewBox();
    }

    public SVGPage viewBox(Bounds3 box) { viewBox = box; return this; }

    /** The node drawn; without one the whole page is. */
    public SVGPage viewNode(OCDPaintable node) { viewNode = node; return this; }

    /** The number of the view in its document, which keeps the ids of its definitions apart. */
    public SVGPage viewCounter(int index) { viewIndex = index; return this; }

    public int viewIndex() { return viewIndex; }

    /** The sections of the pages; the drawn graphics hold no links, so the map is not read. */
    public SVGPage relinks(NormalizedMap sections) { return this; }

    public HTMLNode defs() { return defs; }

    /** Draws the node, or the page, into this element. */
    public SVGPage create()
    {
        // Each call to create adds the defs again and draws every leaf again.
        addChild(defs);
        DocumentList<OCDPaintableLeaf> leaves = new DocumentList<>();
        // Without a view node, the whole content of the page is drawn.
        collect(viewNode == null ? page.content() : viewNode, leaves);
        // Leaves are drawn in ascending zOrder, so a leaf with a higher zOrder paints over one
        // with a lower.
        leaves.sort(Comparator.comparingDouble(leaf -> leaf.zOrder));
        for(OCDPaintableLeaf leaf : leaves)
            draw(leaf);
        return this;
    }

    /**
     * Flattens groups depth-first. A node that is neither a leaf nor a group is left out, with
     * everything under it.
     */
    private static void collect(OCDPaintable node, DocumentList<OCDPaintableLeaf> leaves)
    {
        if(node instanceof OCDPaintableLeaf)
            leaves.add((OCDPaintableLeaf)node);
        else if(node.isGroup())
            for(OCDPaintable child : node.asGroup())
                collect(child, leaves);
    }

    private void draw(OCDPaintableLeaf leaf)
    {
        double[] m = new double[6];
        leaf.transform().getMatrix(m);
        // SVG's matrix(a b c d e f) maps a point to (a·x + c·y + e, b·x + d·y + f).
        String matrix = "matrix(" + m[0] + " " + m[1] + " " + m[2] + " " + m[3] + " " + m[4] + " " + m[5] + ")";
        // An unfilled or unstroked path gets "none" for that paint, so it is not painted with the
        // SVG default.
        if(leaf instanceof OCDPath)
            add("path", "d", OCD.path2xml(((OCDPath)leaf).path(), 2), "transform", matrix,
                "fill", leaf.isFilled() ? leaf.fillColor().cssHexValue() : "none",
                "stroke", leaf.isStroked() ? leaf.strokeColor().cssHexValue() : "none", "stroke-width", "" + leaf.strokeWidth());
        else if(leaf instanceof OCDText)
        {
            OCDText text = (OCDText)leaf;
            add(SVGTextSpan.TAG, "transform", matrix, "font-size", "" + text.fontsize(), "font-family", text.fontname(),
                "fill", text.fillColor().cssHexValue(), text.string());
        }
        else if(leaf instanceof OCDImage && ((OCDImage)leaf).data() != null)
        {
            OCDImage image = (OCDImage)leaf;
            // The view index keeps files of different views apart: view 2 with a.png gives
            // images/svg-2-a.png.
            String name = "images/svg-" + viewIndex + "-" + image.filename();
            writer.addEntry("OEBPS/" + name, image.data());
            // The extension is checked in any case; any name not ending in .png is typed
            // image/jpeg.
            writer.addItem("OEBPS/" + name, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
            add("image", "href", name, "width", "" + image.width(), "height", "" + image.height(), "transform", matrix);
        }
    }

    @Override
    public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
    {
        writer.writeAttribute("xmlns", "http://www.w3.org/2000/svg");
        // SVG's order for the box: min-x, min-y, width, height.
        writer.writeAttribute("viewBox", viewBox.x + " " + viewBox.y + " " + viewBox.width + " " + viewBox.height);
        writer.writeAttribute("style", pageStyle);
        // This element's own attributes are written before the inherited ones.
        return super.writeAttributes(writer);
    }
}
