/*
 * Writes an SVG foreignObject over a rectangle, using the integer forms of its bounds, with a
 * fixed XHTML body as its content.
 */
package garrovel.format.epub.replica.svg;

import java.util.Collection;

import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDNode;

import unnamed.Bounds3;

public class SVGForeign extends SVGPaintable
{
    public static final String TAG = "foreignObject";

    protected Bounds3 rect;


    public SVGForeign(OCDNode parent, SVGPage page, Bounds3 rect, String id)
    {
        super(TAG, parent, page);
        this.rect = rect;
        this.id = id;
    }


    @Override
    public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
    {
        // The id is written as a plain attribute, unlike the writeId calls in the clip and filter
        // nodes.
        writer.writeAttribute("id", id);

        writer.writeAttribute("x", rect.intX());
        writer.writeAttribute("y", rect.intY());

        writer.writeAttribute("width", rect.intWidth());
        writer.writeAttribute("height", rect.intHeight());


        // The XHTML namespace on body makes the embedded markup render as HTML inside the SVG.
        writer.writeText("<body xmlns=\"http://www.w3.org/1999/xhtml\"><p>Here is a paragraph that requires word wrap</p></body>", false);

        return children();
    }
}
