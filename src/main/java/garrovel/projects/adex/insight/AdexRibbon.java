/*
 * Provides the JavaFX ribbon for ADEX justification work. It wires the FXML controls for box
 * coordinates, search fields and file access, and works with a LignageSide pane that holds the
 * justifications and runs the searches. Edits to the x, y, w and h fields move the pager's
 * interactor, and changes to the interactor write back into those fields; the shared events flag
 * is cleared around programmatic writes so the two paths don't feed each other. Selecting a search
 * result loads its page, then restarts the interactor on the match bounds. refresh draws the
 * current file's justification regions as frames, and keyboard shortcuts drive linking, paging and
 * search.
 */
package garrovel.projects.adex.insight;


import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import garrovel.common.Log;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.event.FxInput;
import garrovel.common.fx.event.FxKeyboard;
import garrovel.common.fx.fluent.FluentLV;
import garrovel.common.fx.menus.FxPopup;
import garrovel.common.fx.shapes.FxRect;
import garrovel.common.graphics.Color3;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.core.popup.OpenPopup;
import garrovel.insight.core.popup.SavePopup;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDPage;
import garrovel.projects.adex.insight.dialog.AdexDialog;
import garrovel.projects.adex.insight.render.AdexPager;
import garrovel.projects.adex.insight.side.Justif;
import garrovel.projects.adex.insight.side.LignageSide;
import garrovel.projects.adex.insight.side.PageRegion;
import garrovel.res.icons.Icon;

import unnamed.Bounds3;
import unnamed.FileOpener;

public class AdexRibbon extends FxRibbon
{
    public static FxRibbonLoader LOADER = env -> new AdexRibbon(env);

    @FXML private Button openBt,saveBt;
    @FXML private TextField xField,yField,wField,hField;

    @FXML public Label scannedLabel;
    @FXML public TextField numordreField, referenceField, typeAnnonceField;
    @FXML public TextArea annonceArea;
    @FXML public Button numordreBt, referenceBt, typeAnnonceBt, annonceBt;
    @FXML public ListView<TextMatch> searchView;
    @FXML public Button configBt, explorerBt;
    @FXML public Label editionLabel, justifLabel, sentLabel;
    public AdexDialog adexDialog = null;
    public LignageSide lignage;

    @Override public void init()
    {
        numordreBt.setContentDisplay(ContentDisplay.LEFT);
        OpenPopup.Attach(this,openBt);
        SavePopup.Attach(this,saveBt);
        AdexDialog.Attach(this);
        addSidePane(lignage = new LignageSide(this));

        // A field edit pushes the box, converted through the configured metric, into the
        // interactor only while events is true and an interactor exists.
        Fx.Listen((v, o, n) -> { if(events)if(pager.hasInteractor())
            pager.interactor.update(env.insight.config.metric.convert(fieldBox()));
        },xField,yField,wField,hField);

        // Each search button passes its own field's text to lignage.search.
        bt(numordreBt, Icon.SEARCH, e-> search(numordreField));
        bt(referenceBt, Icon.SEARCH, e-> search(referenceField));
        bt(typeAnnonceBt, Icon.SEARCH, e-> search(typeAnnonceField));
        bt(annonceBt, Icon.SEARCH, e-> search(annonceArea));

        annonceArea.setWrapText(true);

        // The context menu item passes an empty query to lignage.search.
        numordreBt.setContextMenu(numordrePopup = new FxPopup());
        numordrePopup.nop()
                .item("Rechercher tous les NumOrdre", Icon.Awesome(Icon.SEARCH_PLUS, 18, Color3.DUST_WHITE))
                .act(e->lignage.search(null,""));

        // LocalFile with no segments opens the local root folder itself.
        Icon.FOLDER.set(explorerBt,iconSize,100,"", Color3.YELLOW_FOLDER,e->
        {
            FileOpener.openFile(Adex.LocalFile());
        });

        // Results are drawn with TextMatchCell. A selection change passes the new item, while a
        // double click passes null, so searchResultSelected falls back to the current selection.
        FluentLV<TextMatch> lv = Fx.Fluent(searchView).cell(o->new TextMatchCell());
        lv.listen((ob,o,n)->searchResultSelected(n)); // selectionner une box d'annonce
        lv.onMouseClicked(2,e->searchResultSelected(null)); // double clic : loader page
    }

    //////////////////////////////////////////////////////////////////////////////////////
    private FxPopup numordrePopup;

    /**
     * Both overloads pass null as the first argument and the control's full text as the query.
     */
    public void search(TextArea tf){lignage.search(null, tf.getText());}
    public void search(TextField tf){lignage.search(null, tf.getText());}

    public void searchResultSelected(TextMatch e)
    {
        // A null argument means the list's current selection is used; if nothing is selected,
        // nothing happens.
        TextMatch ee = e == null ? searchView.getSelectionModel().getSelectedItem() : e;
        if(ee != null)
        {
            // The interactor is cleared before loading. Its restart on the match bounds, and the
            // scroll to it, run in the callback once the page has loaded.
            pager.interactor.clear();
            env.loadPage(ee.page,()->
            {
                pager.interactor.restart(ee.bounds);
                env.gui.ensureVisible(pager.interactor);
            });
        }
    }

    public Button bt(Button bt, Object icon, EventHandler<ActionEvent> evt)
    {
        // Sets an 18px icon in DUST_WHITE; a null handler leaves any existing action unchanged.
        bt.setGraphic(Icon.Awesome(icon, 18, Color3.DUST_WHITE));
        if(evt != null)bt.setOnAction(evt);
        return bt;
    }
    //////////////////////////////////////////////////////////////////////////////////////
    @Override public void interact(FxInteractor interactor){ setBoxFields(interactor.bounds()); }

    @Override public Bounds3 fieldBox()
    {
        return new Bounds3(
                Fx.Real(xField),Fx.Real(yField),
                Fx.Real(wField),Fx.Real(hField));
    }

    @Override public void setBoxFields(Bounds3 b)
    {
        // events is off during the four writes, so the field listeners don't push the box back
        // into the interactor.
        events = false; set(xField,b.x).set(yField,b.y).set(wField,b.width).set(hField,b.height); events = true;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    @Override public void update(){ super.update(); }

    @Override public void refresh()
    {
        // setBoxFields turns events back on when it returns, so the scanned-label update below
        // already runs with events true.
        events = false;

        pager.board.clearMeta(false);
        pager.refresh();

        refreshBoxes();
        setBoxFields(fieldBox());

        OCDPage p = page();
        // A page with no content blocks gets the orange image icon, and any other case gets the
        // white text icon; having no page at all counts as not empty.
        boolean empty = p == null ? false : p.content().blocks().size() == 0;
        scannedLabel.setGraphic(empty ? Icon.Awesome(Icon.FILE_IMAGE_ALT,48,Color3.ORANGE_RED)
                : Icon.Awesome(Icon.FILE_TEXT_ALT,48,Color3.DUST_WHITE));
        events = true;
    }

    public void refreshBoxes()
    {
        // Frames are drawn only for justifications whose edition id starts with
        // lignage.filename(), and only for their regions on the current page number. The selected
        // justification gets pen 3 and the others pen 1, in the adex-frame-color preference with
        // alpha 0.9 for the stroke and 0.2 for the fill.
        if(page() == null) return;

        String id = lignage.filename();
        int pi = page().number();
        Color3 color = env.insight.prefs.get("adex-frame-color", Color3.ORANGE_RED);

        Justif j = lignage.selectedJustif();
        for(Justif jj : lignage)
            if(jj != null && jj.editionIdStartsWith(id))
                for(PageRegion r : jj.regions)
        if(r.page == pi)
            pager.board.metaLayer("adex-frames").add(
                    new FxRect(r)
                            .mouseTransparent()
                            .pen(j == jj ? 3 : 1)
                            .stroke(color.alpha(0.9)).fill(color.alpha(0.2))
            );
    }
    //////////////////////////////////////////////////////////////////////////////////////
    @Override public void select()
    {
        super.select();
        events = false;
        events = true;
        // On selection, the interactor fill is set to half-transparent blue.
        pager().interactor.fill(Color3.SC_BLUE.alpha(0.5));
    }

    /**
     * While no pager exists, each call returns a new AdexPager rather than storing one.
     */
    @Override public AdexPager pager() { return pager == null ? new AdexPager(this) : (AdexPager)pager; }
    @Override public void dispose(){ super.dispose(); Log.debug(this,".dispose"); }

    //////////////////////////////////////////////////////////////////////////////////////
    public AdexRibbon(FxEnvironment env){ super(env, "Justifications Num\u00e9riques"); rightSideSize = 400;}

    @Override public boolean boardKeyEvent(FxKeyboard k)
    {
        // The base handler runs first; if it consumed the event, this handler returns false
        // without acting.
        super.boardKeyEvent(k);
        if(k.isConsumed())return false;

        KeyCode code;
        switch(k.state())
        {
            case "typed":
                // A typed character with Control held returns true at once, before any space
                // handling.
                if(k.isControlDown())return true;
                switch(k.getChar())
                {
                    case ' ':
                        // Space links only when none of the four search inputs has focus, so
                        // spaces typed into them don't trigger a link.
                        if(numordreField.isFocused() || referenceField.isFocused() ||
                            typeAnnonceField.isFocused() || annonceArea.isFocused())
                        { Log.debug(this,".boardKeyType - textfield focused"); }
                        else
                            lignage.linkAction();
                        break;
                }
                break;
            case "down":
                code = k.getCode();
                // With Control held, Space goes to the next page and Shift toggles the cover-page
                // flag.
                if(k.isControlDown())
                {
                    switch(code)
                    {
                        case SPACE: env().gui.nextPage(); break;
                        case SHIFT:
                            lignage.toggleCoverPageFlag();
                            Log.debug(this,".boardKeyDown - CTRL+SHIFT");
                            break;
                    }
                }
                else
                    switch(code)
                    {
                        // Enter searches with whichever of the three text fields has focus; the
                        // annonce area is not among them.
                        case ENTER:
                            if(numordreField.isFocused())search(numordreField);
                            else if(referenceField.isFocused())search(referenceField);
                            else if(typeAnnonceField.isFocused())search(typeAnnonceField);
                            break;

                        // Escape stops the interactor and returns true, which skips the debug log
                        // below.
                        case ESCAPE: pager.interactor.stop(); return true;

                        case PAGE_UP: case PAGE_DOWN:
                            // PAGE_DOWN passes true and PAGE_UP passes false to nextPage.
                            env().gui.nextPage(code.equals(KeyCode.PAGE_DOWN));
                            return true;

                        default:
                    }

                // This is reached for every key-down that did not return early, Control
                // combinations included.
                Log.debug(this,".boardKeyDown - "+k.getCode()+", ctrl="+k.isControlDown()
                        +", alt="+k.isAltDown());
                break;

            case "up": // keyup
                break;
        }

        // The handler returns true only for Control with a typed character, Escape, and Page Up or
        // Page Down.
        return false;
    }

    @Override public boolean boardPopup(FxInput in){ return false; }

    /////////////////////////////////////////////////////////////////////
    @Override public void ocdLoaded()
    {
        // After a document loads, the lignage pane refreshes its content.
        lignage.refresh();
    }

    /**
     * Starts through Adex.main with no arguments, so the client id uses its fallback.
     */
    public static void main(String... argv){ Adex.main(); }
}
