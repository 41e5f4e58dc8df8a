/*
 * Wraps a document node in an editable area bound to a ribbon tab and an extent, and hides the
 * node while the area exists. The wrap factory picks the subclass by node kind, and the is*Area
 * checks default to false so each subclass overrides only its own.
 */
package garrovel.ocd.enlighter.ribbon.edit;

import garrovel.ocd.OCD;
import garrovel.ocd.enlighter.ribbon.NodeArea;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDPath;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.LineSegment;

public class EditArea<T extends OCDPaintable> extends NodeArea<T> {

    /**
     * Shared placeholder that wrap returns for nodes of no editable kind; it is built by the
     * private no-argument constructor, so it hides no paintable.
     */
    public static final EditArea NULL = new EditArea();

    private EditArea() {
        super();
    }

    public EditArea(RibbonTab tab, T paintable, LineSegment extent) {
        super(tab, paintable, extent);
        paintable().hide();
    }

    public T paintable() {
        return node;
    }

    public boolean isTextArea() {
        return false;
    }

    public boolean isPathArea() {
        return false;
    }

    public boolean isImageArea() {
        return false;
    }

    public static EditArea wrap(RibbonTab tab, OCDNode node) {
        if (OCD.isPath(node)) {
            return new PathArea(tab, (OCDPath) node);
        }
        if (OCD.isImage(node)) {
            return new ImageArea(tab, (OCDImage) node);
        }
        if (OCD.isFlow(node)) {
            return new TextArea(tab, (OCDFlow) node);
        }
        if (OCD.isTextBlock(node)) {
            OCDTextBlock block = (OCDTextBlock) node;
            OCDFlow flow;
            // A text block already inside a flow is edited through that flow; otherwise flowize
            // supplies one, so a TextArea is always given a flow.
            if (OCD.isFlow(block.parent())) {
                flow = (OCDFlow) block.parent();
            } else {
                flow = block.flowize();
            }
            return new TextArea(tab, flow);
        }
        return NULL;
    }
}
