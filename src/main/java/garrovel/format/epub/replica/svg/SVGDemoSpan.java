/*
 * Text span that writes the fixed text " DEMO " with SVGClip.NONE as its class.
 */
package garrovel.format.epub.replica.svg;

import java.util.Collection;

import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDNode;

public class SVGDemoSpan extends SVGTextSpan
{
    public SVGDemoSpan(SVGPage page)
    {
        super(null, page);
        // The largest float value puts this span after every other node in any ascending zOrder
        // sort.
        this.zOrder = Float.MAX_VALUE;
    }

    @Override
    public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
    {
        writer.writeAttribute("class", SVGClip.NONE);

        writer.writeText(" DEMO ", false);

        return children();
    }
}
