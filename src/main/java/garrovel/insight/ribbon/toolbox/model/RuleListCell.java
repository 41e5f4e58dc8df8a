/*
 * A list cell that shows one model rule as an editable row: a 1-based position field, a color
 * picker and a name field, each writing straight into the rule. Typing a number in the position
 * field, or dragging one row onto another, moves a rule within the list returned by items(). Drag
 * and drop carries the rule's id as text and finds the rule again by that id. The owning
 * ModelDialog supplies the rule's position, selects the rule when its name field changes focus,
 * and repaints after a color change; updateItem rebinds the reused cell to each new rule.
 */
package garrovel.insight.ribbon.toolbox.model;

import javafx.beans.binding.Bindings;
import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.SnapshotParameters;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.BorderPane;

import garrovel.common.Log;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.containers.FxHBox;
import garrovel.common.fx.controls.FxColorPicker;
import garrovel.common.fx.controls.FxLabel;
import garrovel.common.fx.controls.FxListCell;
import garrovel.common.fx.controls.FxTextField;
import garrovel.common.graphics.Color3;
import garrovel.common.xml.NumberParser;
import garrovel.ocd.analysis.model.ModelRule;

////////////////////////////////////////////////////////////////////////////////////////////////////

public class RuleListCell extends FxListCell<ModelRule> {

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private ModelDialog modelPanel;
    /**
     * Shows the rule's 1-based position; pressing Enter moves the rule to the typed position.
     */
    private FxTextField index = new FxTextField().width(30).style("-fx-text-fill: #000;");
    private FxColorPicker picker = new FxColorPicker()
        .width(30)
        .style("-fx-color-label-visible: false; -fx-base:transparent;");
    private FxTextField field = new FxTextField().style("-fx-text-fill: #000;-fx-margin:0px 8px 0px 8px;");
    /**
     * Row graphic, built once and reused for every rule this cell shows.
     */
    private FxHBox box;
    private BorderPane icon = new BorderPane();

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public RuleListCell( ModelDialog mp ) {
        super();
        this.modelPanel = mp;

        setAlignment(Pos.CENTER_LEFT);

        box = new FxHBox().add(index,picker,Fx.Space(),field,Fx.Space(),icon).align(Pos.CENTER_LEFT);

        style("-fx-border-width: 2px 0px 0px 0px; -fx-border-color:transparent;");

        picker.setOnAction( ev -> {
            // Stores the picked color as a hex string on the rule, then repaints through the
            // dialog.
            item.color.set(Color3.Get(picker.getValue()).hexValue());
            modelPanel.tabRefresh();
        });
        index.setOnAction( ev -> {
            // Typed positions are 1-based, so 3 gives iRule 2 and the rule becomes the third
            // entry; text that does not parse falls back to the default 0, giving -1, which is
            // ignored.
            int iRule = NumberParser.toInt(index.getText(), 0) - 1;
            ObservableList<ModelRule> rList = items();
            ModelRule mr = rule();
            // The range is checked against the size before removal; after remove the list is one
            // shorter, so the largest allowed index puts the rule at the end.
            if(mr != null && iRule > -1 && iRule < rList.size()) {
                rList.remove(mr);
                rList.add(iRule,mr);
            }
        });

        // Any focus change in the name field, gained or lost, selects this row's rule so that the
        // editor shows the rule being renamed.
        field.focusedProperty().addListener( ( obs, oldFocus, newFocus ) -> {
            ModelRule r = rule();
            if(r != null) {
                if(!modelPanel.isSelected(r)) {
                    modelPanel.select(r);
                }
            }
        });
        // Writes every keystroke to the rule's name; setText in updateItem also fires this, but
        // super.updateItem has already set the item, so it only stores the rule's own name back.
        field.textProperty().addListener( ( obs, oldName, newName ) -> {
            ModelRule r = rule();
            if(r != null) {
                r.name.set(field.getText());
            }
        });

        setOnDragDetected( ev -> {
            ModelRule thisRule = getItem();

            Log.debug(this,".drag: rule=" + thisRule);

            if(thisRule == null) {
                return;
            }

            // The payload is the rule's id as plain text, and the drop handler looks the rule up
            // by that id.
            Dragboard db = startDragAndDrop(TransferMode.MOVE,TransferMode.LINK);
            db.setDragView(snapshot(new SnapshotParameters(),null));
            ClipboardContent cc = new ClipboardContent();
            cc.putString(thisRule.id());
            db.setContent(cc);

            ev.consume();
        });

        setOnDragOver( ev -> {
            // Only drags from another cell or source are accepted, so a row cannot be dropped on
            // itself.
            if(ev.getGestureSource() != RuleListCell.this) {
                ev.acceptTransferModes(TransferMode.MOVE);
            }
            ev.consume();
        });
        setOnDragEntered( ev -> {
            if(ev.getGestureSource() != RuleListCell.this) {
                // A gray top border marks the insertion point, which is above this row.
                style("-fx-border-width: 2px 0px 0px 0px; -fx-border-color:gray;");
            }
            // Dims the row's content while a drag hovers over it, including the cell the drag
            // started in.
            box.setOpacity(0.3);
        });
        setOnDragExited( ev -> {
            if(ev.getGestureSource() != RuleListCell.this) {
                style("-fx-border-width: 2px 0px 0px 0px; -fx-border-color:transparent;");
            }
            box.setOpacity(1);
        });

        setOnDragDropped( ev -> {
            // A drop on an empty cell returns without completing.
            ModelRule dropRule = getItem();
            if(dropRule == null) {
                return;
            }

            Dragboard db = ev.getDragboard();
            if(db.hasString()) {
                ObservableList<ModelRule> rList = items();

                ModelRule dragedRule = null;

                for(ModelRule r : rList) {
                    if(r.isID(db.getString().trim())) {
                        dragedRule = r;
                        if(dragedRule != null) {
                            break;
                        }
                    }
                }

                if(dragedRule != null) {
                    // The dragged rule is removed first, so the target's index is counted in the
                    // shortened list and the rule lands just above the target: with A,B,C,D,
                    // dropping D on B gives A,D,B,C, and dropping A on C gives B,A,C,D.
                    rList.remove(dragedRule);

                    int iRule = 0;

                    for(ModelRule r : rList) {
                        if(r.isID(dropRule.id())) {
                            break;
                        }
                        iRule++;
                    }

                    rList.add(iRule,dragedRule);

                }
                // The drop counts as completed whenever text was carried, even if no rule matched
                // the id.
                ev.setDropCompleted(true);
            } else {
                ev.setDropCompleted(false);
            }
            ev.consume();
        });

        setOnDragDone( ev -> {
            ev.consume();
        });

    } // end CONSTRUCTOR

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public ModelRule rule() {
        // Returns null when the cell is empty.
        return getItem();
    } // end rule

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void focus( boolean flag ) {
    } // end focus


    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void updateItem(final ModelRule rule, final boolean empty ) {
        super.updateItem(rule,empty);
        // Cells are reused for other rules, so the opacity binding to the previous rule's active
        // flag is dropped first; empty cells stay unbound.
        opacityProperty().unbind();
        if(empty) {
            setText("");
            // A blank label 30 high keeps empty rows the same height as filled ones.
            setGraphic(new FxLabel("").height(30));
        } else if(rule != null) {
            setText("");
            // The position is looked up by identity in the dialog's rule list and shown 1-based.
            index.setText((modelPanel.ruleIndex(rule) + 1) + "");
            picker.setValue(rule.color().fx());
            field.setText(rule.name.get());
            // Rules whose active flag is off are drawn at half opacity.
            opacityProperty().bind(Bindings.when(rule.active).then(1).otherwise(0.5));
            setGraphic(box.height(30));
        }
    } // end updateItem

    ////////////////////////////////////////////////////////////////////////////////////////////////

} // end RuleListCell

////////////////////////////////////////////////////////////////////////////////////////////////////
