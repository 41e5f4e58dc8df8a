/*
 * A JavaFX ribbon for editing a page's text structure. Its sliders and checkboxes fill a
 * DexterProps that Canonizer uses to regroup the page's texts, and the StructsPager then redraws
 * the result. init wires the FXML controls to update, refont and the button menus. update clears
 * annotations, canonizes the current page, rebuilds the pager and redraws it. The shared events
 * flag is turned off by refreshToolbar and newPage while they write into controls, so the word,
 * font and page-type listeners that check it do not write those values back into the document.
 */
package garrovel.insight.ribbon.structures;

import javafx.beans.binding.Bindings;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.input.KeyCode;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.StringFilter;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.event.FxContext;
import garrovel.common.fx.event.FxHandle;
import garrovel.common.fx.event.FxInput;
import garrovel.common.fx.event.FxKeyboard;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.fx.menus.FxMenu;
import garrovel.common.fx.menus.FxPopup;
import garrovel.common.Decimals;
import garrovel.format.ocr.alto.gui.OCD2AltoFx;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.core.SaveOCDFx;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.ribbon.structures.actions.GraphicsAct;
import garrovel.insight.ribbon.structures.actions.GroupAct;
import garrovel.insight.ribbon.structures.actions.ImageConvertAct;
import garrovel.insight.ribbon.structures.actions.ImageWithoutTextConvertAct;
import garrovel.insight.ribbon.structures.actions.ItemAct;
import garrovel.insight.ribbon.structures.actions.ListAct;
import garrovel.insight.ribbon.structures.actions.ParagraphAct;
import garrovel.insight.ribbon.structures.actions.ParagraphSplitAct;
import garrovel.insight.ribbon.structures.actions.SublistAct;
import garrovel.insight.ribbon.structures.actions.SublistEndAct;
import garrovel.insight.ribbon.structures.render.StructsPager;
import garrovel.ocd.analysis.DexterProps;
import garrovel.ocd.analysis.text.Canonizer;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.font.SVGFont;
import garrovel.ocd.object.lists.OCDList;
import garrovel.res.icons.Icon;

import unnamed.Bounds3;
import unnamed.FileRef;
import unnamed.VectorPoint;

public class StructsRibbon extends FxRibbon {

    /**
     * Factory the environment can call with an FxEnvironment to build this ribbon.
     */
    public static FxRibbonLoader LOADER = (env)->new StructsRibbon(env);

    /**
     * FXMLLoader injects these from the matching fx:id, so they are null until the layout has
     * loaded and init can wire them.
     */
    @FXML public Button openBt, saveBt, refreshBt;
    @FXML public ToggleButton interactionBt, selectionBt, boldBt, italicBt;
    @FXML public Slider opacitySlider, lineSlider, blockSlider, fontSlider;
    @FXML private Label lineLabel, blockLabel, fontLabel;
    @FXML private CheckBox activeCheck, indentCheck, interlineCheck, layoutCheck;
    @FXML private ComboBox<String> pageCombo, sizeBox, fontBox;
    @FXML public TextField wordField;

    /**
     * Last mouse-down event, used by selected() to find the block under that point when the
     * interactor holds no blocks; null until the first press.
     */
    private FxMouse clickMouse = null;

    /**
     * Reused across runs: canonize overwrites its slider and checkbox fields each time before
     * handing it to Canonizer.
     */
    public DexterProps canon = new DexterProps();

    public StructsRibbon(FxEnvironment env){
        super(env, "Structures");
    }

    @Override public void init(){
        openBt.setOnAction((a)->env.chooseFile());
        saveBt.setOnAction((a)->new SaveOCDFx(env, env.ocd.file(), this, null));

        refreshBt.setOnAction((a)->update());

        // Moving any of the three merge sliders, or toggling any of the four canonizer checkboxes,
        // triggers a full update that recanonizes the page.
        Fx.Listen((o, old, now)->update(), 10, lineSlider, blockSlider, fontSlider);

        Fx.Listen((o,old,now)->update(), activeCheck, indentCheck, interlineCheck, layoutCheck);

        // The first choice is null, meaning no page type. The listener writes env.page.type only
        // while events is true, so newPage setting the combo does not write it back.
        Fx.Init((o,old,now)->{if(events){env.page.type = pageCombo.getValue();}}, pageCombo,
                null, "Cover", "TOC", "Bibliography", "Index", "Image");

        // Each label mirrors its slider with one decimal and a leading space, e.g. 12.345 shows as
        // " 12.3".
        bind(lineLabel, lineSlider);
        bind(blockLabel, blockSlider);
        bind(fontLabel, fontSlider);

        //////////////////////////////////////////////////////////words

        wordField.setOnAction((e)->update());
        // Edits in the word field are pushed into the selected text's unicodes. Changes made while
        // events is false, as when refreshToolbar fills the field, are ignored.
        wordField.textProperty().addListener((o,old,now)->{
            if(!events){return;}
            OCDText t = selectedText();
            if(t!=null){
                t.setUnicodes(wordField.getText());
                // The interactor's node view is refreshed first, when one exists, so the edited
                // word shows its new characters before the page redraws.
                if(pager.interactor.nodeFx() != null){pager.interactor.nodeFx().refresh();}
                refresh();
            }
        });

        //////////////////////////////////////////////////////////Fonts

        fontBox.getItems().addAll(StructsFonts.NAMES);
        // The default is selected before the listener is attached, so this initial choice does not
        // run refont.
        fontBox.getSelectionModel().select(0);
        fontBox.getSelectionModel().selectedItemProperty().addListener((o,old,now)->refont());
        boldBt.setOnAction((e)->refont());
        italicBt.setOnAction((e)->refont());

        sizeBox.getItems().addAll(StructsFonts.SIZES);
        // Index 7 of StructsFonts.SIZES is the default size, again chosen before the listener is
        // attached.
        sizeBox.getSelectionModel().select(7);
        sizeBox.getSelectionModel().selectedItemProperty().addListener((o,old,now)->refont());

        /////////////////////////////////////////////////////props

        opacitySlider.valueProperty().addListener((o,old,now)->propsRefresh("opacity", now.floatValue()/100f));

        /////////////////////////////////////////////////////menus

        FxHandle.Get(openBt).popup((e)->openMenu(e));
        FxHandle.Get(saveBt).popup((e)->saveMenu(e));
    }

    public void propsRefresh(String key,Object value){
        refresh();
    }

    /**
     * Asks the document to provide the named font for the characters of text before any text
     * switches to it.
     */
    public void ensureFont(String fontname, String text){
        env.ocd.needFont(fontname, text);
    }

    /**
     * Applies the toolbar font to every selected text. The toolbar size is a displayed size, so it
     * is divided by scaleY: size 12 on a text with scaleY 2 stores 6. Each text is refreshed on
     * the board and the pager is repainted once at the end.
     */
    public void refont(){

        if(!events){return;}
        String fn = fontname();
        if(fn==null){return;}

        for(OCDText o : selectedTexts()){
            Log.debug(this, ".refont - " + fn + ": " + o.string());
            ensureFont(fn, o.string());
            o.setFontname(fn);
            o.setFontsize(fontsize()/o.scaleY());
            pager.board.refresh(o);

        }

        repaint();
    }

    /**
     * Combines the chosen family with the bold and italic toggles into a single font name.
     */
    public String fontname(){
        String fam = Fx.String(fontBox);
        return SVGFont.Rename(fam, boldBt.isSelected(), italicBt.isSelected());
    }

    /**
     * Reads the size combo, passing 12 as the fallback.
     */
    public int fontsize(){
        return Fx.Int(sizeBox, 12);
    }

    /**
     * Inverse of refont: shows the text's font, rounded scaled size (11.6 shows as "12"), style
     * and string. events stays false meanwhile so these writes neither refont nor retext the
     * selection.
     */
    public void refreshToolbar(OCDText t){
        if(t==null){return;}
        events = false;
        String fontname = t.fontname();
        Fx.Set(fontBox, SVGFont.FontFamily(fontname));
        Fx.Set(sizeBox, Math.round(t.scaledFontsize())+"");
        boldBt.setSelected(SVGFont.isBold(fontname));
        italicBt.setSelected(SVGFont.isItalic(fontname));
        wordField.setText(t.string());
        events = true;
    }

    public boolean isCanonActive(){
        return activeCheck.isSelected();
    }

    /**
     * Besides Open and Close, lists up to five recent files, each loading its own path.
     */
    public void openMenu(FxContext e){
        FxPopup popup = new FxPopup();
        popup.item(" Open ").act((ev)->env.chooseFile());
        popup.item(" Close ").act((ev)->env.closeOCD());
        StringFilter recent = env.insight.prefs.recentFiles(5);

        if(recent.hasItems()){
            popup.separator();
            for(String p : recent){
                popup.item(" " + FileRef.displayName(p) + " ").act((ev)->env.load(FileRef.fromPath(p)));
            }
        }

        popup.show(openBt);
    }

    public void saveMenu(FxContext e){
        FxPopup popup = new FxPopup();
        popup.item(" Save ").act((ev)->env.saveOCD(this));
        popup.item(" Save as... ").act((ev)->env.saveAsOCD(this));
        popup.separator();
        popup.item(" Export ALTO ").setOnAction((ev)->saveAsAlto());
        saveBt.setOnAction((a)->new SaveOCDFx(env, env.ocd.file(), this, null));

        popup.show(saveBt);
    }

    /**
     * Proposes the document's path with a .zip extension as the export target.
     */
    public void saveAsAlto(){
        new OCD2AltoFx(env, Fx.Chooser("Export As Alto...").path(FileRef.withExtension(env.ocd.filePath(), ".zip")).save(env.window()), ".zip");
    }

    public void bind(Label l, Slider s){
        l.textProperty().bind(Bindings.format(" %.1f", s.valueProperty()));
    }


    //////////////////////////////////////////////////////////////Update & Calculation

    @Override public boolean process(OCDPage page){
        Log.debug(this, ".process - " + page.number());
        // Each processed page is canonized with the current ribbon settings.
        canonize(page);
        return true;
    }

    /**
     * Creates a StructsPager when none exists yet; otherwise returns the existing one cast to its
     * concrete type.
     */
    @Override public StructsPager pager(){
        return pager==null ? new StructsPager(this) : (StructsPager)pager;
    }

    @FXML public void resetModel(){

    }

    @Override public void select(){
        super.select();
    }

    @Override public void unselect(){
        super.unselect();
    }

    @Override public void newPage(OCDPage page){
        events = false;
        // Pages without a set type show an empty combo. events is off so the write does not go
        // back into the page.
        pageCombo.setValue(Decimals.isSet(page.type) ? page.type : null);
        events = true;
    }

    @Override public void ocdLoaded(){
    }

    @Override public void update(){
        // Old annotations are dropped first, and the page is canonized before pager.update so the
        // pager draws the regrouped content.
        pager.board.annots.clear();

        canonize(env.page);
        pager.update(env.page());
        refresh();
    }

    /**
     * Unlike refresh, this rebuilds the pager's nodes before redrawing, which font changes need.
     */
    public void repaint(){
        pager.refreshNodes();
        pager.refresh();
    }

    @Override public void refresh(){
        pager.refresh();
    }

    @Override public boolean boardInputEvent(FxInput e){
        return super.boardInputEvent(e);
    }

    @Override public boolean boardKeyEvent(FxKeyboard key){

        super.boardKeyEvent(key);
        if(key.isConsumed()){return true;}

        if(key.isTyped()){
            Log.debug(this, ".boardKeyType - text: "+key.getChar() + " - ctrl=" + key.isAltDown() + ", code=" + key.getCode());

            if(key.isControlDown()){return true;}
            if(key.getChar()==127){delete();return true;}

            char s = key.getChar();
            switch(s){
                case (char)8: moveCursor(false); return true;
                case (char)27: moveCursor(true); return true;
            }
            String ss = s <32 ? "" : s + "";
            if(s>=31){retext(s); moveCursor(true);}
        }

        if(key.isDown()){
            KeyCode code = key.getCode();

            if(key.isControlDown()){
                switch(code){
                    case O: {Log.debug(this, ".boardKeyDown - o: " + page().xmlString()); } break;
                    case G: {new GraphicsAct(this).act();}                          break;
                    case T: {new ParagraphAct(this).act();}                         break;
                    case I: { if(pager.hasInteractor())new ImageConvertAct(this).act();}       break;
                    case N: { if(pager.hasInteractor())new ImageWithoutTextConvertAct(this).act();} break;
                    case A: { new SublistAct(this).act();}                          break;
                    case Y: { new SublistEndAct(this).act();}                       break;
                }
            }

        }

        return false;
    }

    /**
     * After the superclass, a press is stored in clickMouse, and a primary click or drag moves the
     * cursor.
     */
    @Override public boolean boardMouseEvent(FxMouse mouse){
        super.boardMouseEvent(mouse);
        if(mouse.isConsumed()){return true;}

        if(mouse.isDown()){clickMouse=mouse;}
        if(mouse.isClick() && mouse.isPrimaryBt()){ moveCursor(null); }
        if(mouse.isDrag() && mouse.isPrimaryBt()){moveCursor(null);}

        return false;
    }

    /**
     * Returns the interactor's blocks, or, if it has none, the block under the last press; a null
     * clickMouse passes a null point to blockAt.
     */
    public OCDList<OCDPaintable> selected(){
        OCDList blocks = new OCDList();
        blocks.setAll(pager.interactor.blocks());
        if(blocks.isEmpty()){
            OCDTextBlock o = env.page.blockAt(clickMouse==null ? null : clickMouse.xy());
            if(o!=null){blocks.add(o);}
        }
        return blocks;
    }


    /**
     * The popup is rebuilt on every request. The column grouping comes in four page scopes, each
     * with its own pair of flags. The text-insertion and table items appear only while an
     * interactor exists.
     */
    @Override public boolean boardPopup(FxInput e){
        popup.clear();
        popup.items("-", new ListAct(this), new ItemAct(this), new SublistAct(this), new SublistEndAct(this));
        popup.items("-", new ParagraphAct(this), new ParagraphSplitAct(this));
        FxMenu item = new FxMenu("Group as Columns", Icon.Get(Icon.CHAIN, 18));
        item.items(new GroupAct(this, false, false, "Current Page", "column"));
        item.items(new GroupAct(this, true, true, "All Pages", "column"));
        item.items(new GroupAct(this, false, true, "Odd Pages", "column"));
        item.items(new GroupAct(this, true, false, "Even Pages", "column"));
        popup.items("-", item);

        if(pager.hasInteractor()){
            popup.item(" Create Paragraph").act((ev)->newWord());
            popup.item(" Insert Text Before", Icon.Get(Icon.CHEVRON_CIRCLE_LEFT, 16)).act((ev)->newWord(true));
            popup.item(" Insert Text After", Icon.Get(Icon.CHEVRON_CIRCLE_RIGHT, 16)).act((ev)->newWord(false));
            popup.separator();
            popup.item(" Create Table").act((ev)->newTable());
        }


        popup.separator();
        popup.item(" Delete Text", Icon.Get(Icon.REMOVE, 16)).act((ev)->delete());


        popup.show(env.gui.board.root(), e.screenXY());
        return true;
    }

    public OCDText selectedText(){
        return null;
    }

    /**
     * A selected text node is returned alone. Otherwise every page text whose overlapThat value
     * against the interactor bounds exceeds 0.5 is collected, so a value of exactly 0.5 is left
     * out.
     */
    public DocumentList<OCDText> selectedTexts(){
        if(pager.interactor.node()!=null && pager.interactor.node().isText()){
            return new DocumentList<>((OCDText)pager.interactor.node());
        } else {
            Bounds3 b = pager.interactor.bounds();

            DocumentList<OCDText> out = new DocumentList<>();
            for(OCDText o : pager.page.content().allTexts()){
                if(b.overlapThat(o.bounds()) > 0.5){out.add(o);}
            }
            return out;
        }
    }

    public void moveCursor(Boolean action){}

    public void retext(char key){}

    public void split(OCDTextBlock b, VectorPoint mouse, boolean top2bottom){
        // The block leaves its group, and each piece is given g or g+1 by which side of the
        // pointer its centre falls on.
        b.groupID = -1;

        // random group id g for one side of the split point, g+1 for the other
        int g = (int)(Math.random() * (Integer.MAX_VALUE - 2));
        // g is below Integer.MAX_VALUE - 2, so g+1 cannot overflow.
        OCDTextBlock blck = b.asTextBlock();

        if(top2bottom){
            for(OCDTextLine l : blck){
                for(OCDText t : l){
                    int s = t.bounds().cy() < mouse.y ? g : g+1;
                    t.groupID = s;
                }
            }
        } else {
            // Side-by-side split: words are broken into characters so the cut can fall inside a
            // word, e.g. with the pointer at x=50 a character centred at 48 gets g and one at 52
            // gets g+1.
            for(OCDTextLine l : blck){
                DocumentList<OCDText> chars = new DocumentList<>();
                for(OCDText word : l){
                    DocumentList<OCDText> cc = word.characterize();
                    for(OCDText c : cc){
                        int s = c.bounds().cx() < mouse.x ? g : g+1;
                        c.groupID = s;
                    }
                    chars.addAll(cc);
                }
                // Each line's words are replaced by its characters, so every character keeps its
                // own group id.
                l.children().clear();
                l.children().addAll(chars); //dont remove lines
            }
        }

        // The tab is updated so the new groups show.
        pager.tab.update();
    }

    public void newTable(){
    }

    /**
     * Creates a new block and line holding a placeholder "x" at the interactor's left edge and
     * bottom, using the toolbar font and size.
     */
    public void newWord(){
        OCDTextLine l = pager.page.content().newBlock().newLine();
        OCDText t = l.newText();
        Bounds3 b = pager.interactor.bounds();
        t.setUnicodes("x");
        t.setX(b.x); t.setY(b.maxY());
        t.setFontsize(fontsize());
        t.setFont(fontname());
        update();
    }

    /**
     * Inserts a placeholder "x" next to the selected text on its line. Before places it one font
     * size to the left (x=100, size 12 gives 88); after places it at the text's right edge.
     */
    public void newWord(boolean before){
        OCDText t = selectedText();
        OCDTextLine l = t==null ? null : t.textLine();
        if(l==null){return;}

        OCDText i = new OCDText(l, "x", t.fontname(), t.fontsize());
        i.setY(t.y());
        i.setX(before ?  t.x()-t.fontsize() : t.bounds().maxX());
        l.add(i, t, before);
        update();
    }

    public void splitWord(){
    }


    /**
     * Removes the text, then its line if that becomes empty, then the block if that becomes empty.
     * The block is looked up before anything is removed.
     */
    public void delete(OCDText t){
        OCDTextLine l = t.textLine();
        if(l!=null){
            OCDTextBlock b = l.textBlock();
            l.remove(t);
            if(l.isEmpty()){l.remove();}

            if(b!=null && b.isEmpty()){b.remove();}
        }
    }


    public void delete(){
    }


    /////////////////////////////////////////////////////////////////Actions

    private void canonize(OCDPage page){
        // Runs only when a page is given and the active box is checked. The slider and checkbox
        // settings are copied into canon, and the blocks are given ids again after regrouping.
        if(page!=null && activeCheck.isSelected()){
            canon.sameFontsize = Fx.Real(fontSlider, 100f, 10);
            canon.mergeLine = Fx.Real(lineSlider, 100f, 10);
            canon.mergeBlock = Fx.Real(blockSlider, 100f, 10);
            canon.useIndent = indentCheck.isSelected();
            canon.useInterline = interlineCheck.isSelected();
            canon.useLayout = layoutCheck.isSelected();
            Canonizer.Process(page, canon);

            page.content().blockNeedIDs();
        }
    }


    /////////////////////////////////////////////////////////////////Main


    public static void main(String... args){
        // Starts the standalone application through Structs.
        Structs.main(args);
    }

}
