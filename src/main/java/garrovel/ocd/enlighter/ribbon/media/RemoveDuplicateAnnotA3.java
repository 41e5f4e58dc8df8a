/*
 * A ribbon action that removes one given annotation from the current page by its id, then repaints
 * the board.
 */
package garrovel.ocd.enlighter.ribbon.media;

import java.awt.event.ActionEvent;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.resources.icons.shared.IconsDolores;

public	class				RemoveDuplicateAnnotA3
extends		EnlighterAction {

    private OCDAnnot annot;

    public RemoveDuplicateAnnotA3(RibbonTab tab, OCDAnnot annot) {
        super(tab, "Remove Duplicata", IconsDolores.class, "delete-24.png");
        this.annot = annot;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A null annotation and an annotation with a null id both end in a no-op rather than a
        // removal call.
        String id = annot == null ? null : annot.id();

        if(id != null) {
            env.page().annots().removeAnnotation(id);
            env.board.repaint();
        }
    }
}
