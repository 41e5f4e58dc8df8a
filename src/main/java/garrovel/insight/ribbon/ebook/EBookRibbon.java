/*
 * Builds the e-book editing ribbon. init wires the FXML buttons, fields and combo boxes to the
 * shared FxEnvironment and adds an ObjectPane as a side pane. The page-type, view-box and unit
 * combos write the user's choice into the current page, the view settings or the configured
 * metric, then trigger a refresh. Keyboard shortcuts, the context popup and interaction start all
 * act on the EBookPager, and the liquid export reports back through progress(). init must run
 * before any board input, because startInteraction and the Ctrl+D shortcut use objectPane, which
 * init creates.
 */
package garrovel.insight.ribbon.ebook;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import garrovel.common.Log;
import garrovel.common.collection.CommandList;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.fx.event.FxInput;
import garrovel.common.fx.event.FxKeyboard;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.graphics.ReverseMetric;
import garrovel.common.interfaces.Progressable;
import garrovel.format.epub.ConverterProps;
import garrovel.format.epub.liquid.LiquidFx;
import garrovel.format.epub.replica.ReplicaFx;
import garrovel.insight.Insight;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.core.IS;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.render.FxOCDNode;
import garrovel.insight.ribbon.actions.ClippingAct;
import garrovel.insight.ribbon.actions.GroupAct;
import garrovel.insight.ribbon.actions.annot.AnnotAct;
import garrovel.insight.ribbon.ebook.render.EBookPager;
import garrovel.insight.ribbon.ebook.side.ObjectPane;
import garrovel.insight.ribbon.toolbox.actions.DeleteAct;
import garrovel.insight.ribbon.toolbox.actions.ImageAct;
import garrovel.insight.ribbon.toolbox.actions.TextAct;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTextLine;
import garrovel.res.icons.Icon;

import unnamed.DocumentElement;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class EBookRibbon extends FxRibbon implements DocumentElement {
  // Constructor reference handed to the host as this ribbon's FxRibbonLoader, so a ribbon can be
  // built from just an FxEnvironment.
  public static FxRibbonLoader LOADER = EBookRibbon::new;

  @FXML
  public Button
    openBt,
    saveBt,
    localBt,
    backBt,
    replicaBt,
    liquidBt;

  @FXML
  public TextField xField, yField, wField, hField, searchField;

  @FXML
  public ComboBox<String>
    viewboxList,
    unitList,
    pageTypeList;

  // Created at the end of init and null before that.
  public ObjectPane objectPane;

  public CommandList commands;

  ///////////////////////////////////////////////////////

  public OCDTextLine validLine = null;

  ///////////////////////////////////////////////////////

  public EBookRibbon(FxEnvironment env) {
    super(env, "EPub Animation");
    rightSideSize = 300;
  }

  // -----------------------------------------------------------
  // : Initializers
  // -----------------------------------------------------------

  @Override
  public void init() {
    init (
      openBt  ,
      saveBt  ,
      localBt ,
      backBt );

    init (
      xField,
      yField,
      wField,
      hField );

    pageTypeList.getItems().addAll("Default Page", "Modal Page", "Cover Page");
    Fx.Fluent(pageTypeList).listen((ob, o, n)->{
      OCDPage p = page();
      if (p == null) return;
      // The label is stored without its " Page" suffix, so choosing "Cover Page" sets the page
      // type to "Cover". With no page open, the choice is ignored.
      p.modify().setType(n.replace(" Page", ""));
    });

    Fx.Init(
      (ob, o, n)->{
        // A null selection falls back to "ViewBox", and the same value is written to the view
        // settings and, when a document is loaded, to the document.
        String box = n == null ? "ViewBox" : n;
        env.viewProps().box = box;
        if (env.ocd != null) env.ocd.viewBox = box;
        env.refresh();
      }, viewboxList, "ViewBox", IS.VIEWBOXES );
    Fx.Init(
      (ob, o, n)->{
        // A null unit falls back to "px". Without a loaded document, the conversion assumes 72
        // dpi; otherwise it uses the document's dpi.
        env.insight.config.metric = ReverseMetric.metric(n == null ? "px" : n, env.ocd == null ? 72.0 : env.ocd.dpi);
        env.gui.refresh();
      }, unitList, "px", IS.UNITS );

    // Opens the replica converter for the whole environment with no extra settings.
    replicaBt.setOnAction(event -> {
      new ReplicaFx (env, null, true, this);
    });
    liquidBt.setOnAction(event -> {
      liquidFx();
    });

    // Shows the view box already held in the view settings rather than the list's own default.
    viewboxList.setValue(env.viewProps().box);

    // Built last, once the controls are wired; startInteraction and Ctrl+D depend on it being set.
    objectPane = new ObjectPane(this);
    addSidePane ( objectPane );
  }

  // -----------------------------------------------------------
  // : Crude Functions
  // -----------------------------------------------------------

  public void liquidFx(){
    // The export settings are vector graphics, epub output, scale 100, H1 headings to depth 2, and
    // exported paragraph alignment. The ribbon itself is passed to LiquidFx twice.
    ConverterProps p = new ConverterProps();
    p.set("vec_graphics", true);
    p.set("output", "epub");
    p.setScale(100.0);
    p.setHeadingTag("H1");
    p.setDepth(2);
    p.set("export-paragraph_align", true);
    new LiquidFx(env, p, true, this, this);
  }

  @Override
  public void progress(Progressable progress) {
    // Each update moves the glass-pane progress bar and shows the step's description. The 2-second
    // "ePub File Written" message appears only once the job reports completion.
    env.gui.glassPane.progress(progress.progress());
    env.message(progress.progressDescription(), 0.0, null);
    if (progress.isProgressComplete()) message("ePub File Written", 2.0, true, null);
  }

  // -----------------------------------------------------------
  // : Structure change
  // -----------------------------------------------------------

  @Override
  public void startInteraction(FxOCDNode graphic) {
    // Shows the properties of the node the user starts to interact with in the side pane.
    objectPane.update(graphic);
  }

  public void refreshNodes() {
    // Rebuilds the pager's nodes first, then refreshes so that the new nodes are drawn.
    pager.refreshNodes();
    pager.refresh();
  }

  public void insertEvent() {
    // Ends the pager's current interaction.
    pager.stopInteract();
  }

  // -----------------------------------------------------------
  // : Pager
  // -----------------------------------------------------------

  @Override
  public EBookPager pager() {
    // Returns the inherited pager field cast to EBookPager, or a new EBookPager when that field is
    // null.
    return (EBookPager)
      (
        pager == null ?
          new EBookPager(this) :
          (pager)
      );
  }

  // -----------------------------------------------------------
  // : EVENTS
  // -----------------------------------------------------------

  @Override
  public void fileDropped(FileDnD drop) {
    // Accepts only png, jpg and mp4 files from the drop, then updates the ribbon.
    drop.files("png", "jpg", "mp4");
    update();
  }

  @Override
  public boolean boardMouseEvent(FxMouse e) {
    return super.boardMouseEvent(e);
  }

  @Override
  public boolean boardKeyEvent(FxKeyboard e) {
    // Base handling runs first. Afterwards this method returns false whatever it did, so the event
    // is never reported as consumed.
    super.boardKeyEvent(e);

    // Read from the field directly; Ctrl+O marks this page as modified when a page is open.
    OCDPage p = pager.page;

    KeyCode code = e.getCode();
    boolean
      shift = e.isShiftDown(),
      ctrl = e.isControlDown(),
      alt = e.isAltDown(),
      meta = e.isMetaDown();

    Log.debug(this, ".boardKeyEvent"
      + " - " + e.getCode()
      + (ctrl ? " ctrl" : "")
      + (shift ? " shift" : "")
      + (alt ? " alt" : "")
      + (meta ? " meta" : ""));


    // Key presses handle shortcuts and arrow moves, releases do nothing, and the remaining events
    // handle Delete when they are typed without Ctrl.
    if ( e.isDown() ) {

      if ( ctrl ) {
        switch ( code ) {
          case O: ImageAct.ViewAct  ( this ); if (p != null) p.modify(); break;
          // Copies the values entered in the side pane's fields over to the object.
          case D: objectPane.transferFields(); break;

          case G: GroupAct.GroupAsContent (this).act(); break;
          case P: TextAct.GroupAsParagraph(this).act(); break;
        }
      } else {
        switch ( code ) {
          case UP:
          case DOWN:
          case LEFT:
          case RIGHT:
            // Arrow keys without Ctrl move the current interaction by 1.0 in the key's direction.
            pager.interactor.move(code, 1.0f); break;
        }
      }

    } else if ( e.isUp() ) {

    } else {

      if ( e.isTyped() && (!e.isControlDown())) {


        switch (e.getCode() ) {
          case DELETE: DeleteAct.Delete(this); break;
        }

      }

    }
    return false;
  }

  @Override
  public boolean boardPopup(FxInput e) {
    Log.debug(this, ".boardPopup - context");

    // Cleared on every request so menus don't pile up. The Clipping, Group and Annotation submenus
    // are then filled afresh for the current state.
    popup.clear();

    ClippingAct.Populate ( popup.sepMenu("Clipping", Icon.PAPERCLIP.get(iconSize)), this );
    GroupAct.Populate ( popup.sepMenu("Group", Icon.OBJECT_GROUP.get(iconSize)), this );
    AnnotAct.Populate ( popup.sepMenu("Annotation", Icon.EDIT.get(iconSize)), this );

    // Shown at the event's screen position over the board canvas. Returning true reports the popup
    // as handled.
    popup.show (env.gui.board.canvas, e.screenXY());
    return true;
  }

  // -----------------------------------------------------------
  // : COMMANDS
  // -----------------------------------------------------------

  @Override
  public void dispose() {

  }

  public static void main ( String... args ) {
    Insight.main();
  }

}
