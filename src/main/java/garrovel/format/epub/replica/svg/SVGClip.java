/*
 * Builds an SVG clipPath element whose only child is a path node made from an outline. One
 * constructor takes the outline from an OCDClip and moves it into coordinates relative to the clip
 * bounds. The other two attach the clip to the page's defs node. When written, the id is the clip
 * id followed by the page's view index, and children() supplies the single path node.
 */
package garrovel.format.epub.replica.svg;

import java.util.Collection;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDClip;
import garrovel.ocd.object.OCDNode;

import unnamed.Bounds3;
import unnamed.Outline;

public class SVGClip extends OCDNode
{
    public static final String TAG = "clipPath";

    public static final String NONE = "c0";

    private OCDNode pathNode;

    private String clipId;

    private SVGPage page;

    public SVGClip(OCDNode parent, SVGPage page, OCDClip clip, Bounds3 clipBounds, boolean offset)
    {
        super(TAG, parent);
        this.page = page;

        Outline path = clip.path();

        // move the clip path into the local coordinates of the clip bounds
        path = path.translate(-clipBounds.x, -clipBounds.y);

        // With clip bounds at x=10, y=20, an outline point at (15, 25) arrives here as (5, 5).
        this.pathNode = new SVGClipPath(path);

        this.clipId = clip.id();
    }

    public SVGClip(SVGPage page, Bounds3 clipRect, String clipID)
    {
        this(page, new Outline(clipRect), clipID);
    }

    public SVGClip(SVGPage page, Outline clipPath, String clipID)
    {
        super(TAG, page.defs());

        this.page = page;

        this.pathNode = new SVGClipPath(clipPath);

        this.clipId = clipID;
    }


    @Override
    public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
    {
        // Appending the view index keeps ids distinct when the same clip is written for several
        // views, e.g. clip id "k" on view 2 gives "k2"; a null clip id writes no id at all.
        if (clipId != null) writer.writeId(clipId + page.viewIndex());

        return children();
    }

    @Override
    public Collection<? extends OCDNode> children()
    {
        // A new one-element list is built on each call, holding only the path node.
        return new DocumentList<OCDNode>(pathNode);
    }


    public class SVGClipPath extends OCDNode
    {
        public static final String TAG = "path";

        private Outline path;

        public SVGClipPath(Outline path)
        {
            super(TAG, SVGClip.this);

            this.path = path;
        }

        @Override
        public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
        {
            writer.writeAttribute("d", OCD.path2xml(path, writer.precision()));

            // Outlines that do not use the nonzero rule get evenodd; otherwise the attribute is
            // left out and SVG's default nonzero clip rule applies.
            if (!path.isNonZero()) writer.writeAttribute("clip-rule", "evenodd");

            return children();
        }
    }


    public class SVGClipRect extends OCDNode
    {
        public static final String TAG = "rect";

        private Bounds3 rect;

        public SVGClipRect(Bounds3 rect)
        {
            super(TAG, SVGClip.this);
            this.rect = rect;
        }

        @Override
        public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
        {
            writer.writeAttribute("x", rect.x);
            writer.writeAttribute("y", rect.y);
            writer.writeAttribute("width", rect.width);
            writer.writeAttribute("height", rect.height);

            writer.writeAttribute("shape-rendering", "geometricPrecision");

            return children();
        }
    }
}
