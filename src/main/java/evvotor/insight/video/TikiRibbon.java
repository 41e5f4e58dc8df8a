/*
 * Provides the ribbon for analysing video pages. It wires the toolbar buttons, binds the body size
 * and threshold sliders to an image analyser, and keeps four box text fields in step with the
 * pager's interactor. The shared `events` flag is cleared while fields are written from code, so
 * their listener does not push those values back. After analysis, the south anchor of each tracked
 * box is projected into local coordinates and fed to the virtual rink. Mouse drags draw a
 * calibration overlay, and keys stop the interactor or move between pages.
 */
package evvotor.insight.video;

import evvotor.insight.video.config.TikiConfig;
import evvotor.insight.video.render.TikiImage;
import evvotor.insight.video.render.TikiPager;
import evvotor.insight.video.virtual.TikiVirtual;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.input.KeyCode;

import garrovel.common.Log;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.fx.event.FxInput;
import garrovel.common.fx.event.FxKeyboard;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.graphics.Color3;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.core.popup.OpenPopup;
import garrovel.insight.core.popup.SavePopup;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.lists.OCDList;
import garrovel.res.icons.Icon;

import unnamed.BoxTracker;
import unnamed.Bounds3;
import unnamed.FileOpener;
import unnamed.ImageAnalyser;
import unnamed.RenderContext2;
import unnamed.Translation;
import unnamed.VectorPoint;

public class TikiRibbon extends FxRibbon {

  /**
   * Yields exactly two names, "CanvasBox" and "ViewBox"; the list starts on "ViewBox".
   */
  public static String[] VIEWBOXES = "CanvasBox ViewBox".split(" ");
	public static FxRibbonLoader LOADER = environment -> new TikiRibbon(environment);

  // * Tab Buttons * //
  @FXML
  public Button openBt, saveBt, backBt, projBt;
  @FXML
  public ToggleButton playBt, pauseBt;

	@FXML
	public Button initBt, configBt;
	@FXML
	public Slider filterOpacitySlider, detectOpacitySlider, ccThreshold, bodySize;
  @FXML
  public TextField xField, yField, wField, hField;

  @FXML
  public ListView<String> viewboxList;

  @FXML
  public Button explorerBt;

  public ImageAnalyser analyser = new ImageAnalyser();

  public TikiVirtual virtual = null;

  public TikiConfig config = null;


  public VectorPoint mouse = new VectorPoint();

	public TikiRibbon(FxEnvironment environment){
		super(environment, "TikiPro");
	}

  @Override
  public void init(){
    OpenPopup.Attach(this, openBt);
    SavePopup.Attach(this, saveBt);
	  Icon.FOLDER.set(explorerBt, iconSize, 100, "", Color3.YELLOW_FOLDER, e -> FileOpener.openFile(ocd().fileDirectory()));

	  Icon.UNDO.set(backBt, iconSize, 100, "Reload Page", e -> env.reloadPage());
	  Icon.PLAY.set(playBt, iconSize, 100, "Play Video", Color3.GREEN_DARK);
	  Icon.PAUSE.set(pauseBt, iconSize, 100, "Pause Video");
	  Icon.MAGIC.set(initBt, iconSize, 100, "Init Background", e -> {
	    // Pages are numbered from 1, while the analyser takes a zero-based index, so page 5 is
	    // analysed as index 4.
	    analyser.analyse(ocd(), page().number()-1, 30, 100);
    });

    // Each selection change passes the new value to viewboxEvent.
    Fx.InitList((o, w, n) -> viewboxEvent(n), viewboxList, "ViewBox", VIEWBOXES);

    analyser.bodySize.bind(bodySize);
    analyser.threshold.bind(ccThreshold);

    // Typing in any of the four fields updates the interactor with the metric-converted field box,
    // but only while events are on and an interactor exists.
    Fx.Listen((o, w, n) -> {
	    if(events && pager.hasInteractor())
		    pager.interactor.update(env.insight.config.metric.convert(fieldBox()));
	    }, xField, yField, wField, hField
    );

    TikiConfig.Attach(this);
    TikiVirtual.Attach(this);
  }

	public int frameIndex(){
    // Same one-based to zero-based shift as the analyse button: page 1 gives frame 0.
    return pager.page.number() - 1;
	}

  public void viewboxEvent(Object box){
    // A null selection falls back to "ViewBox", and the choice is written to the view
    // properties and, when a document is loaded, to the document.
    String name = box == null ? "ViewBox" : box.toString();
    env.viewProps().box = name;
    if (env.ocd != null) env.ocd.viewBox = name;
    env.updatePage();
  }

	@Override
	public void dispose(){
	}

  // *== ZERO AXIS ==* //

  @Override
  public Bounds3 fieldBox(){ return new Bounds3 (Fx.Real(xField), Fx.Real(yField), Fx.Real(wField), Fx.Real(hField)); }

  @Override
  public void interact(FxInteractor interactor) {
    // The interactor's bounds flow into the fields; setBoxFields keeps that write from echoing
    // back.
    setBoxFields(interactor.bounds());
  }

  @Override
	public void setBoxFields(Bounds3 box){
		// Without clearing the flag, each write below would fire the field listener and feed
		// half-updated bounds into the interactor.
		events = false;
		set(xField, box.x).set(yField, box.y).set(wField, box.width).set(hField, box.height);
		events = true;
	}

	public void refreshToolbar(OCDText text) {
		// A null text returns before the flag is touched.
		if (text == null)
			return;
		events = false;
		events = true;
	}

  @Override
  public void fileDropped(FileDnD dnd) {
  }

  @Override
  public boolean process(OCDPage page){
	  Log.debug(this, ".process - " + page.number() + ", checksum=" + page.checksum);
    return true;
  }

  @Override
  public TikiPager pager(){ return pager == null ? new TikiPager(this) : (TikiPager)pager; }

  @Override
  public void select(){
    super.select();
  }

  @Override
  public void unselect(){
    super.unselect();
  }

  // * Pages * //

	@Override
	public void newPage(OCDPage page) {
		events = false;
		events = true;
	}

  @Override
  public void ocdLoaded(){
	  Log.debug(this, ".ocdLoaded - " + ocd().fileName());
  }

  // * Rendering *//

	@Override
	public void update(){
    // Annotations are cleared before the pager takes the current page, so marks from the previous
    // page do not carry over.
    pager.board.annots.clear();
		pager.update(env.page());
		refresh();
	}

  public void refreshNodes(){
    pager.refreshNodes();
    pager.refresh();
  }

  public void imageAnalysed(TikiImage timg, FxGroup marks){
    RenderContext2 context = analyser.context.renderContext();
	  Log.debug(this, ".imageAnalysed - " + analyser.tracker.boxes().items.size());
    // With no virtual view, the analysis result is only logged.
    if(virtual != null){
      // The rink's points are rebuilt from scratch, one per tracked box, each projected from its
      // south anchor into local coordinates.
      virtual.iceRink3D.points.clear();
    	for(BoxTracker box : analyser.tracker.boxes()){
    		  virtual.iceRink3D.addPoint(context.projection.toLocal(box.anchorSouth()));
      }
      virtual.refresh();
    }
  }

  // * General Panel Actions * //
  @Override
  public void refresh(){
    pager.refresh();
	  // Parses the four fields and writes the values back with events off, so the interactor is
	  // not updated by this round trip.
	  setBoxFields(fieldBox());
  }

	@Override
	public boolean boardKeyEvent(FxKeyboard keyboard) {
		super.boardKeyEvent(keyboard);
		// Keys already consumed by the base ribbon stop here and report handled.
		if (keyboard.isConsumed())
			return true;

		if(keyboard.isDown()) {
			KeyCode code = keyboard.getCode();

			// Process single key events
			switch (code) {
				case ESCAPE:
					pager.interactor.stop();
					return true;
				case PAGE_UP:
				case PAGE_DOWN:
					// PAGE_DOWN moves forward and PAGE_UP backward; Escape and both page keys
					// return before the Control handling below.
					env().gui.nextPage(code.equals(KeyCode.PAGE_DOWN));
          return true;
				default:
					Log.debug(this, ".boardKeyDown - " + keyboard.getCode()
					  + ", ctrl=" + keyboard.isControlDown() + ", alt=" + keyboard.isAltDown());
			}

			// These Control actions run, but the method still falls through and returns false for
			// them.
			if (keyboard.isControlDown()) { // Control modifiers
				switch (code) {
					case TAB:
						env().gui.prevPage();
						break;
					case SPACE:
						env().gui.nextPage();
						break;
					case A:
						// Ctrl+A restarts the interactor over the whole page's bounds.
						pager.interactor.restart(page().bounds());
						break;
          default:
            // A function key number above zero goes to ctrlF; otherwise a digit from 0 up goes to
            // ctrlDigit.
            int ctrlF = keyboard.ctrlF();
            if(ctrlF > 0){
              ctrlF(ctrlF);
              break;
            }
            int digit;
            if((digit = keyboard.digit()) > -1){
              ctrlDigit(digit);
            }
				}
			}
		}
		return false;
	}

  public void ctrlF(int functionKey){

  }

  public void ctrlDigit(int digit){

  }

  @Override
  public boolean boardMouseEvent(FxMouse mouse){
    super.boardMouseEvent(mouse);
    // A mouse event consumed by the base ribbon is reported handled and draws nothing.
    if(mouse.isConsumed()) return true;

    if(mouse.isUp()){
      // Releasing the mouse removes the calibration overlay.
      calibGroup().clear();
    }

    if(mouse.isDrag()){
      VectorPoint xy = mouse.xy();
      // Each drag step clears the group first, so only the latest overlay is shown.
      FxGroup g = calibGroup().clear();
      g.addCircle(xy.x, xy.y, 20).fill(Color3.GLASS).stroke(Color3.RED).pen(1).opacity(0.5);
      RenderContext2 context = analyser.context.renderContext();
      // The screen point is projected into local coordinates before building a cross sized by the
      // analyser's body size.
      VectorPoint pxy = context.projection.toLocal(xy);
      Translation cross = context.toLine(pxy, analyser.bodySize.get());
      double y = cross.first.length();
      g.addLine(cross.first).stroke(Color3.ANTHRACITE).pen(2).opacity(0.5);
      g.addLine(cross.second).stroke(Color3.ANTHRACITE).pen(2).opacity(0.5);
      VectorPoint tip = cross.tip();
      // y is the length of the cross's first line; the rectangle is y wide and 2y tall, centred on
      // the tip and ending at it. For example, with y = 10 and the tip at (100, 200), it spans x
      // 95 to 105 and y 180 to 200.
      g.addRectangle(new Bounds3(tip.x-y/2, tip.y-2*y, y, 2*y)).fill(Color3.RED).opacity(0.5);
      if(virtual != null)
      	virtual.iceRink3D.highlight(pxy);
    }

    return false;
  }
  /**
   * The named meta layer on the pager's board holds the calibration drawing.
   */
  public FxGroup calibGroup(){ return pager.board.metaLayer("tiki-calib"); }

	/**
	 * Retrieve selected blocks <br>
	 * Takes selected nodes, if empty targets the block at the mouse point. If this fails returns all blocks of
	 * the page.
	 */
	public OCDList selected() {
		// Get highlighted blocks
		OCDList list = new OCDList();
		list.setAll(pager.interactor.blocks());
		// The interactor's node is used only when it exists and is a text block.
		if(list.isEmpty() && pager.interactor.nodeFx() != null && pager.interactor.nodeFx().node.isTextBlock())
			list.add(pager.interactor.nodeFx().node);
		// Target first block
		if(list.isEmpty()){
      // addNonNull leaves the list empty when no block lies under the mouse point, so the
      // whole-page fallback below applies.
      list.addNonNull(page().blockAt(mouse));
		}
		if(list.isEmpty())
			list.addAll(page().content().blocks());
		return list;
	}

  @Override
  public boolean boardPopup(FxInput input){
    // The popup is cleared, then shown at the input's screen position on the board canvas.
    popup.clear();
    popup.show(env.gui.board.canvas, input.screenXY());
    return true;
  }

  public static void main(String... args) {
    // Starts the same application as Tiki.
    Tiki.main(args);
  }

}
