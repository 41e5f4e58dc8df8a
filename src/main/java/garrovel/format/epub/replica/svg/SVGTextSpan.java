package garrovel.format.epub.replica.svg;

import garrovel.ocd.object.OCDNode;

/**
 * A span of text on an SVG page.
 */
public class SVGTextSpan extends SVGPaintable
{
    /**
     * The SVG text element; SVGPage also uses this tag for the texts it draws.
     */
    public static final String TAG = "text";

    public SVGTextSpan(OCDNode parent, SVGPage page)
    {
        super(TAG, parent, page);
    }
}
