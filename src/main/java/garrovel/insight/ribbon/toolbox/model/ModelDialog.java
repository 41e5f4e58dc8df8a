/*
 * A non-modal window for editing the modeler's list of model rules. The left list shows each rule
 * through RuleListCell, and selecting a rule builds a header and loads that rule's own editor pane
 * on the right. The list's items wrap env.modeler.rules directly, so adding, removing, duplicating
 * or reordering entries changes the modeler's rules; tabRefresh then repaints either the open rule
 * pane or the ribbon tab while auto refresh is on. The top buttons open and save the model file,
 * add rules and page through the document, and the active toggle is bound both ways to the
 * modeler's isActive flag until the window closes. Attach keeps one dialog per ribbon tab in
 * tab.modelDialog and brings it to the front on later clicks.
 */
package garrovel.insight.ribbon.toolbox.model;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.SplitPane;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.BorderPane;

import garrovel.common.Log;
import garrovel.common.Decimals;
import garrovel.common.collection.DocumentList;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.containers.FxHBox;
import garrovel.common.fx.controls.FxLabel;
import garrovel.common.fx.controls.FxOnOff;
import garrovel.common.fx.controls.FxTextField;
import garrovel.common.fx.dialogs.FxWindow;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.fx.menus.FxPopup;
import garrovel.common.graphics.Color3;
import garrovel.common.interfaces.OnClose;
import garrovel.common.xml.XmlWriter;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.IS;
import garrovel.insight.ribbon.actions.ModelOpenPopup;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.ocd.analysis.model.ModelRule;
import garrovel.ocd.analysis.model.ModelRulePane;
import garrovel.res.icons.Icon;

import unnamed.FileRef;

////////////////////////////////////////////////////////////////////////////////////////////////////

public class ModelDialog extends FxWindow {

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @FXML private SplitPane splitPane;
    @FXML private BorderPane leftPane;
    @FXML private BorderPane rightPane;
    @FXML private Button openBt;
    @FXML private Button saveBt;
    @FXML private Button addBt;
    @FXML private Button prevBt;
    @FXML private Button nextBt;
    @FXML private ToggleButton activeBt;
    @FXML private ToggleButton refreshBt;
    @FXML private ListView<ModelRule> ruleList;

    private FxEnvironment env;
    private ToolboxRibbon tab;
    private FxPopup popup;
    /**
     * Observable wrapper over env.modeler.rules, replaced on every refresh(); it is null until the
     * constructor's refresh() runs, and the popup handlers and addRule read it.
     */
    private ObservableList<ModelRule> rules;
    /**
     * Editor of the selected rule; it is null before the first selection or when the last selected
     * rule had no pane, and tabRefresh refreshes it instead of the whole tab when it is set.
     */
    private ModelRulePane rulePane;
    /**
     * Tab opened in each newly loaded rule pane; changing it affects only panes loaded afterwards.
     */
    public int tabIndex = 0;

    //----------------------------------------------------------------------------------------------

    public ModelDialog( ToolboxRibbon tab, OnClose onClose ) {
        // The title set here is replaced by refreshTitle() at the end of the constructor.
        super("Model Styles - " + tab.env().modeler.name,true,tab.window());
        this.tab = tab;
        this.env = tab.env();

        IS.InsightCSS(windowPane);
        icon(Icon.Image(Icon.TAGS,48, Color3.ORANGE_PURE));
        minSize(300,400);
        noModality();

        ruleList.setCellFactory( view -> new RuleListCell(this) );
        // Multiple selection lets Duplicate and Remove act on several rules, while the editor
        // follows only the selection model's single selected item.
        ruleList.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        ruleList.getSelectionModel().selectedItemProperty().addListener( ( obj, oRule, nRule ) -> {
            ruleSelected(nRule);
        });

        ruleList.setContextMenu(popup = new FxPopup());
        popup.item(" Dupliquate ",Icon.Awesome(Icon.COPY,18,Color3.BLACK)).act( ev -> {
            // Copies of all selected rules are inserted together right after the first selected
            // rule, and the first copy becomes the selection.
            if(selected().length > 0) {
                addRule(duplicate());
            }
        });
        popup.separator();
        popup.item(" Remove ",Icon.Awesome(Icon.REMOVE,18,Color3.BLACK)).act( ev -> {
            // Removes every selected rule from the modeler's list, then repaints.
            rules.removeAll( selected() );
            tabRefresh();
        });
        popup.separator();
        popup.item(" Add Text Style Rule ",Icon.Awesome(Icon.CODE,18,Color3.BLACK)).act( ev -> {
            // Inserted after the selection, or at the top when nothing is selected (index -1 + 1 =
            // 0).
            addRule( new ModelRule(env.modeler,"New Text Style",Color3.GRAY) );
        });

        // TOP BUTTONS ================================================================================

        Icon.FOLDER_ALTPEN.set(openBt,24,100,"Open Model",Color3.YELLOW_FOLDER);
        Icon.SAVE.set(saveBt,24,100,"Save Model",Color3.BLUE_BRIGHT);
        Icon.PLUS.set(addBt,24,100,"Add Rule");

        ModelOpenPopup.Attach(this,openBt);

        FxEnvironment env = tab.env();
        openBt.setOnAction( ev -> {
            openModel();
        });
        saveBt.setOnAction( ev -> {
            Fx.Chooser("Save Model")
                .path(modelPath())
                .act( f -> {
                    // Writes the model to the chosen file, makes that file the model's path,
                    // stores it under the ocd-model preference, then shows the new path in the
                    // title.
                    XmlWriter.write(env.modeler,f);
                    env.modeler.setPath(f.path());
                    env.insight.prefs.put("ocd-model",(Object) f.path());
                    refreshTitle();
                })
                .save(env.window());
        });
        addBt.setOnAction( ev -> {
            // Index -1 appends at the end, unlike the popup's Add, which inserts after the
            // selection.
            addRule(-1,new ModelRule(env.modeler,"MyStyle",Color3.ORANGE_PURE));
        });

        // REFRESH ====================================================================================

        refreshBt.setGraphic(Icon.Refresh(18));
        // The toggle mirrors modeler.autoRefresh; clicking it runs tabRefresh, which does nothing
        // while auto refresh is off.
        refreshBt.setOnAction( ev -> tabRefresh() );
        Fx.Bind(refreshBt,env.modeler.autoRefresh);

        // PAGING =====================================================================================

        prevBt.setGraphic(Icon.Get(Icon.CHEVRON_LEFT,14));
        nextBt.setGraphic(Icon.Get(Icon.CHEVRON_RIGHT,14));

        prevBt.setOnAction( ev -> updatePage(-1) );
        nextBt.setOnAction( ev -> updatePage(+1) );

        // ACTIVATION =================================================================================

        activeBt.setOnAction( ev -> tab.update() );
        // The two-way binding keeps the toggle and modeler.isActive in step, and the close handler
        // removes it so the closed window no longer drives the flag; a click also makes the tab
        // update.
        env.modeler.isActive.bidi(activeBt.selectedProperty());

        ////////////////////////////////////////////////////////////////////////////////////////////

        refresh();
        // Undoes the binding, then runs the caller's onClose.
        setOnClose( () -> {
            env.modeler.isActive.unBidi(activeBt.selectedProperty());
            tab.update();
            onClose.run();
        });

        // refresh() has already put the rules into the list, so this finds the first rule in list
        // order whose active flag is set; selecting it fires the selection listener and opens its
        // pane, and with no active rule the right pane stays empty.
        ModelRule r = null;
        for(ModelRule mr : ruleList.getItems()) {
            if(mr.active.get()) {
                r = mr;
                break;
            }
        }
        if(r != null) {
            select(r);
        }

        refreshTitle();
        dnd();
        show();
    } // end CONSTRUCTOR

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void fileDropped( FileDnD it ) {
        // Dropped files are handed to the environment's drop handler.
        tab.env().fileDropped(it);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void openModel() {
        Fx.Chooser("Open Model")
            .path(modelPath())
            .act( f -> {
                // tab.importModel loads the chosen file; here only the title is updated.
                tab.importModel(f);
                refreshTitle();
            })
            .open(tab.env().window());
    } // end openModel

    //----------------------------------------------------------------------------------------------

    public void closeModel() {
        // Empties the modeler, then rewraps its now empty rule list in the view.
        env.modeler.clear();
        refresh();
    }

    //----------------------------------------------------------------------------------------------

    public String modelPath() {
        // Chooses between the modeler's own file path and the ocd document's path with
        // Decimals.valueOr, then gives the result the .imdl extension; the result is both the
        // chooser's start path and part of the title.
        return FileRef.withExtension(Decimals.valueOr(env.modeler.filePath(),tab.env().ocd.filePath()),".imdl");
    } // end modelPath

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void refreshTitle() {
        // Called after open and save, so the title tracks modeler.name and the current path.
        title("Modelex Model - " + env.modeler.name + " : " + modelPath());
    } // end refreshTitle

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void updatePage( int delta ) {
        // Moves the document by delta pages through the environment's gui (-1 back, +1 forward),
        // then repaints if auto refresh is on.
        tab.env().gui.updatePage(delta);
        tabRefresh();
    } // end updatePage

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void addRule( ModelRule...rule ) {
        // Inserts after the first selected rule: with the selection at index 2 the new rules go to
        // 3, 4 and so on, and with no selection selectedIndex is -1, so they go to the top.
        addRule(selectedIndex() + 1,rule);
    } // end addRule

    public void addRule( int idx, ModelRule...rule ) {
        DocumentList<ModelRule> list = new DocumentList<>(rule);
        // A negative index appends; otherwise idx must lie between 0 and the list size, or addAll
        // throws.
        if(idx < 0) {
            rules.addAll(list);
        } else {
            rules.addAll(idx,list);
        }
        Log.debug(this,".addRule - rule.length="  + rule.length);
        // Selecting the first added rule opens it in the editor. An empty rules array makes this
        // throw.
        select(rule[0]);
    } // end addRule

    //----------------------------------------------------------------------------------------------

    public int ruleIndex( ModelRule it ) {
        // Finds the rule by identity (==), not equals, and returns -1 when the rule is not in the
        // list.
        int iRule=0;
        for(ModelRule r : rules) {
            if(it == r) {
                return iRule;
            }
            iRule++;
        }
        return -1;
    } // end ruleIndex

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public boolean isSelected( ModelRule it ) {
        // Compares by identity with the selection model's single selected item, so with several
        // rules selected only that item counts.
        return ruleList.getSelectionModel().getSelectedItem() == it;
    } // end isSelected

    //----------------------------------------------------------------------------------------------

    public void select( ModelRule it ) {
        // Clearing first makes the given rule the only selection, which fires the selection
        // listener and so ruleSelected.
        ruleList.getSelectionModel().clearSelection();
        ruleList.getSelectionModel().select(it);
    } // end select

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public ModelRule[] duplicate() {
        // selected() returns a fresh array, so replacing its entries with suffixed copies leaves
        // the list and the selection unchanged; the copies are not yet in the list.
        ModelRule[] clones = selected();
        for(int iClone=0; iClone<clones.length; iClone++) {
            clones[iClone] = clones[iClone].copy().postfix("-copy");
        }
        return clones;
    } // end duplicate

    //----------------------------------------------------------------------------------------------

    public ModelRule[] selected() {
        // Selected rules as an array, empty when nothing is selected.
        return ruleList.getSelectionModel().getSelectedItems().toArray(new ModelRule[0]);
    } // end selected

    //----------------------------------------------------------------------------------------------

    public int selectedIndex() {
        ModelRule[] rule = selected();
        return rule.length == 0 ? -1 : ruleIndex(rule[0]);
    } // end selectedIndex

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void refresh() {
        // Wraps the modeler's rule list without copying, so edits through rules or the view change
        // env.modeler.rules; the tab is refreshed only while the modeler is active.
        ruleList.setItems(rules = FXCollections.observableList(env.modeler.rules));
        if(env.modeler.isActive()) {
            tabRefresh();
        }
    } // end refresh

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void tabRefresh() {
        // Nothing is repainted while auto refresh is off; otherwise the open rule pane refreshes
        // itself, or the whole tab when no rule pane is loaded.
        if(env.modeler.autoRefresh.get()) {
            if(rulePane == null) {
                tab.refresh();
            } else {
                rulePane.refresh();
            }
        }
    } // end tabRefresh

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void ruleSelected( ModelRule rule ) {
        // Called with null when the selection is cleared, for instance by select() just before it
        // picks the new rule.
        if(rule == null) {
            this.rightPane.setCenter(new FxLabel("No Rule Selected"));
        } else {
            boolean active = rule.active.get();
            FxOnOff isActive = new FxOnOff(active).width(40);
            // The switch writes the rule's active flag, which also dims the rule's row through
            // RuleListCell's opacity binding.
            isActive.setOnAction( ev -> rule.active.set(isActive.isSelected()) );
            FxLabel name = new FxLabel();
            FxTextField id = new FxTextField("#" + rule.id());

            name.style("-fx-font-size: 20; -fx-font-weight: bold; -fx-text-fill: #FFF;");
            id.width(100);
            id.style("-fx-base: rgba(255,255,255,0); -focus-color:transparent;");
            id.setAlignment(Pos.CENTER);
            id.setEditable(false);

            rightPane.setTop(new FxHBox(
                Fx.Space(3),
                rule.icon(),
                Fx.Space(3),
                name,Fx.Space(3),
                id,Fx.Space(3),
                isActive)
                .align(Pos.CENTER_LEFT)
                .style("-fx-padding: 20px 0px 20px 0px; -fx-background-color:rgba(0,0,0,0.3);")
            );
            // The header name follows rule.name, which the list cell's text field writes as the
            // user types.
            Fx.Bind(name,rule.name);

            Fx.disable(name,rule.active);

            // The previous rule's pane is disposed before the new one replaces it.
            if(rulePane != null) {
                rulePane.dispose();
            }

            // loadPane may return null; then a placeholder label is shown and tabRefresh falls
            // back to refreshing the tab.
            rulePane = rule.loadPane(tab);
            if(rulePane != null) {
                rulePane.selectTab(tabIndex);
                // Switching this rule on or off refreshes the pane held in rulePane at that
                // moment.
                rule.active.addListener( ( obs, oActive, nActive ) -> {
                    rulePane.refresh();
                });
            }

            this.rightPane.setCenter(rulePane == null ? new FxLabel("Rule without pane (yet...)") : rulePane.fx());
        }

    } // end ruleSelected

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static void Attach( ToolboxRibbon tab, Button bt ) {
        // Gives the ribbon button its icon and action. The dialog is created on the first click
        // and stored in tab.modelDialog, and its close callback clears that field and refreshes
        // the tab so the next click creates a new one.
        Icon.TAGS.set(bt,tab.iconSize,100,"Model Dialog...",Color3.ORANGE_PURE, ev -> {
            if(tab.modelDialog == null) {
                tab.modelDialog = new ModelDialog(tab,() -> {
                    tab.modelDialog = null;
                    tab.refresh();
                });
            }
            // Runs on every click, so an open dialog is brought forward rather than created again.
            tab.modelDialog.toFront();
        });

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

} // end ModelDialog

////////////////////////////////////////////////////////////////////////////////////////////////////
