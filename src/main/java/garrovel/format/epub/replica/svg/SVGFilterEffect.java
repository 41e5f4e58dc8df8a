/*
 * Base node for a filter primitive named by its tag; it has no parent until an SVGFilter adopts
 * it, and it writes no attributes of its own.
 */
package garrovel.format.epub.replica.svg;

import java.util.Collection;

import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDNode;

public class SVGFilterEffect extends OCDNode
{
    public SVGFilterEffect(String tag)
    {
        super(tag, null);
    }

    @Override
    public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
    {
        return children();
    }
}
