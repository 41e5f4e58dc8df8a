/*
 * Describes a link area as an SVG rect that has the link reference as its id and is tagged with
 * the sc-link-box class.
 */
package garrovel.format.epub.replica.svg;

import java.util.Collection;

import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDNode;

import unnamed.Bounds3;

public class SVGLinkBox extends SVGPaintable
{
    public static final String TAG = "rect";

    public static final String CLASS = "sc-link-box";

    protected Bounds3 rect;

    public SVGLinkBox(double left, double top, double right, double bottom)
    {
        // A link box is created with neither a parent nor a page.
        super(TAG, null, null);

        this.rect = new Bounds3(left, top, right, bottom);
    }

    public SVGLinkBox(String linkRef, double left, double top, double right, double bottom)
    {
        // Only this constructor sets the id; boxes from the four-coordinate constructor keep
        // whatever id OCDNode starts with.
        this(left, top, right, bottom);

        this.id = linkRef;
    }


    public Bounds3 rect()
    {
        return rect;
    }


    @Override
    public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
    {
        writer.writeAttribute("id", id);

        // Position and size are written in the integer forms from Bounds3, not as the stored
        // doubles.
        writer.writeAttribute("x", rect.intX());
        writer.writeAttribute("y", rect.intY());
        writer.writeAttribute("width", rect.intWidth());
        writer.writeAttribute("height", rect.intHeight());

        writer.writeAttribute("class", CLASS);

        return children();
    }
}
