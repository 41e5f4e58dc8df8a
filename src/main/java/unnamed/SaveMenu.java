package unnamed;

import javafx.scene.Node;

import garrovel.common.fx.event.FxHandle;
import garrovel.common.fx.menus.FxPopup;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;

/// Pop Up Menu for file management
public class SaveMenu extends FxPopup {

    public SaveMenu(FxRibbon ribbon) {

        // Both actions capture this ribbon and its environment, so each menu saves through the
        // ribbon it was built for.
        FxEnvironment fxe = ribbon.env();
        fxe.ocd.file();

        // Insert static items for file operation
        item(" Save ") .act( e -> fxe.saveOCD(ribbon) );
        item(" Save as... ") .act( e -> fxe.saveAsOCD(ribbon) );
        separator();

    }

    /// Link a new save popup to the given node; each popup request builds a fresh menu
    public static void showSaveMenu(FxRibbon ribbon, Node node) {
        FxHandle.Get(node).popup(c -> new SaveMenu(ribbon).show(node));
    }
}
