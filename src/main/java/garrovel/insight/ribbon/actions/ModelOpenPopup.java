/*
 * Context popup with Open and Close entries that forward to the given model dialog; Attach
 * registers a popup handler on a node that builds and shows a fresh popup at that node each time.
 */
package garrovel.insight.ribbon.actions;

import javafx.scene.Node;

import garrovel.common.fx.event.FxHandle;
import garrovel.common.fx.menus.FxPopup;
import garrovel.insight.ribbon.toolbox.model.ModelDialog;

public class ModelOpenPopup extends FxPopup {
	
	public ModelOpenPopup(ModelDialog dialog) {
		item(" Open ").act(e -> dialog.openModel());
		item(" Close ").act(e -> dialog.closeModel());
	}
	
// HELPERs

	public static void Attach(ModelDialog dialog, Node node) {
		FxHandle.Get(node).popup(e -> new ModelOpenPopup(dialog).show(node));
	}

}
