/*
 * Wraps an OCDAnnot as a NodeArea whose extent starts as the annotation's bounds. Moves, resizes
 * and updates all go through update, which writes the extent back into the annotation's bounds.
 * wrap returns the shared NULL instance for any node that is not an annotation.
 */
package garrovel.ocd.enlighter.ribbon.media;

import garrovel.ocd.OCD;
import garrovel.ocd.enlighter.ribbon.NodeArea;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDNode;

public class AnnotArea<T extends OCDAnnot> extends NodeArea<T> {

    /**
     * This shared instance has no tab or node and stands in for "nothing wrapped", so callers
     * never hold null.
     */
    public static final AnnotArea NULL = new AnnotArea();

    private AnnotArea() {
        super();
    }

    public AnnotArea(RibbonTab tab, T annot) {
        super(tab, annot, annot.bounds().extent());
    }

    public OCDAnnot annot() {
        return (OCDAnnot)node;
    }

    @Override
    public void areaMoved() {
        update();
    }

    @Override
    public void areaResized() {
        update();
    }

    @Override
    public void update() {
        // The extent is the live value while editing; this copies it into the model.
        annot().setBounds(extent.toBounds());
    }

    public static AnnotArea wrap(RibbonTab tab, OCDNode node) {
        return OCD.isAnnot(node) ? new AnnotArea(tab, (OCDAnnot)node) : NULL;
    }
}
