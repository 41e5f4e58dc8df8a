package garrovel.format.epub.replica.svg;

import garrovel.ocd.object.OCDNode;

/**
 * An element drawn on an SVG page, in the order of its zOrder.
 */
public class SVGPaintable extends OCDNode
{
    protected SVGPage page;
    /**
     * Leaves are drawn in ascending zOrder; it starts at 0.
     */
    public float zOrder = 0;

    public SVGPaintable(String tag, OCDNode parent, SVGPage page)
    {
        super(tag, parent);
        this.page = page;
    }
}
