/*
 * Opens a non-modal page navigator window for a FedLex3Validator. It creates the owner's previous
 * and next buttons and its three text labels, and stores them straight into the owner's fields. It
 * must be built before the owner's showPage runs, because showPage writes into those labels. Each
 * button asks the owner to show the page one before or after its current index.
 */
package garrovel.app.validation;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;
import javafx.stage.Window;

import garrovel.common.fx.dialogs.FxWindow;

// Show navigation buttons, and text labels to show the current, previous and next pages.

class NavigationDialog extends FxWindow
{
    final FedLex3Validator owner;

    public NavigationDialog(FedLex3Validator owner, Window parent)
    {
        super("title navigator", false, parent);
        this.owner = owner;
        minSize(240,160);
        noModality();

        owner.previousButton = new Button("previous");
        // showPage clamps the index, so pressing previous on the first page just reloads page 0;
        // the same holds for next on the last page.
        owner.previousButton.setOnAction((e) -> owner.showPage(owner.index-1));
        owner.nextButton = new Button("next");
        owner.nextButton.setOnAction((e) -> owner.showPage(owner.index+1));
        GridPane g = new GridPane();
        g.setAlignment(Pos.CENTER);
        g.setHgap(20);
        g.add(owner.previousButton, 0, 0);
        g.add(owner.nextButton, 1, 0);

        owner.currentText = new Text();
        owner.previousText = new Text();
        owner.nextText = new Text();
        GridPane g2 = new GridPane();
        g2.setAlignment(Pos.CENTER);
        g2.setVgap(10);
        g2.setPadding(new Insets(25, 25, 25, 25));
        g2.add(owner.currentText,0,0);
        g2.add(g,0,1);
        g2.add(owner.previousText,0,2);
        g2.add(owner.nextText,0,3);

        set(g2);
        show();
    }
}
