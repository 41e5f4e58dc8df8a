/*
 * Builds an SVG filter element from a fixed sequence of effect primitives, writing only its id and
 * then handing back the effects as its children.
 */
package garrovel.format.epub.replica.svg;

import java.util.Collection;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDNode;

public class SVGFilter extends OCDNode
{
    public static final String TAG = "filter";

    public DocumentList<SVGFilterEffect> effects = new DocumentList<SVGFilterEffect>();

    public SVGFilter(String filterID, SVGFilterEffect... effects)
    {
        super(TAG, null);

        this.id = filterID;

        for (SVGFilterEffect effect : effects)
        {
            // Each effect is re-parented to this filter and kept in argument order, which is the
            // order the primitives are written in.
            effect.setParent(this);
            this.effects.add(effect);
        }
    }

    @Override
    public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
    {
        writer.writeId(id);

        return children();
    }

    @Override
    public Collection<? extends OCDNode> children()
    {
        return effects;
    }
}
