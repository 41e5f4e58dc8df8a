/*
 * Runs the Edit ribbon tab. It builds the undo/redo, drawing-tool, fill/stroke, font and paragraph
 * controls, then routes board keyboard and mouse events first to a Selector and then to the one
 * currently selected EditArea held in `area`. Commands from controls go out through command() to
 * that area, and values reported back through commandBack() are mirrored into the controls without
 * re-firing them. The tab also keeps a "ViewBox" page annotation in step with ruler knobs and
 * paints a gray mask outside it. init() must run before any other member, because it creates the
 * controls and the knobs that every later method uses.
 */
package garrovel.ocd.enlighter.ribbon.edit;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.geom.Area;
import java.awt.geom.Point2D;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import garrovel.common.Log;
import garrovel.common.collection.ModeChange;
import garrovel.common.collection.UndoHistory;
import garrovel.common.collection.ItemList;
import garrovel.common.collection.Command;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.Canvas;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.enlighter.BoardState;
import garrovel.ocd.enlighter.EnlighterButton;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.Selector;
import garrovel.ocd.enlighter.ribbon.edit.icons.IconsEdit;
import garrovel.ocd.enlighter.ribbon.edit.menu.FillColorA3;
import garrovel.ocd.enlighter.ribbon.edit.menu.ImageB3;
import garrovel.ocd.enlighter.ribbon.edit.menu.PathB3;
import garrovel.ocd.enlighter.ribbon.edit.menu.PointerB3;
import garrovel.ocd.enlighter.ribbon.edit.menu.RedoA3;
import garrovel.ocd.enlighter.ribbon.edit.menu.StrokeColorA3;
import garrovel.ocd.enlighter.ribbon.edit.menu.StrokeWidthA3;
import garrovel.ocd.enlighter.ribbon.edit.menu.TextB3;
import garrovel.ocd.enlighter.ribbon.edit.menu.UndoA3;
import garrovel.ocd.enlighter.ribbon.edit.popup.CopyA3;
import garrovel.ocd.enlighter.ribbon.edit.popup.DeleteA3;
import garrovel.ocd.enlighter.ribbon.edit.popup.PasteA3;
import garrovel.ocd.enlighter.ribbon.edit.popup.ViewboxA3;
import garrovel.ocd.enlighter.ribbon.reader.RibbonReader;
import garrovel.ocd.enlighter.ruler.BoxKnobs;
import garrovel.ocd.enlighter.ruler.Knob;
import garrovel.ocd.enlighter.ruler.Ruler;
import garrovel.ocd.object.OCDAnnotations;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.resources.icons.shared.IconsDolores;

import unnamed.Bounds3;
import unnamed.AffineMatrix;
import unnamed.ExtendedCursor;
import unnamed.FontFile;
import unnamed.FontBoxFactory;
import unnamed.FontFamily;
import unnamed.BoxUtils;
import unnamed.Button2;
import unnamed.ToggleGroup;
import unnamed.OptionComboBox;
import unnamed.ContextMenu;
import unnamed.NumberField;
import unnamed.IconToggleButton;
import unnamed.KeyInputState;
import unnamed.DropHandler;
import unnamed.FileRef;
import unnamed.MouseInput;
import unnamed.IconAction;
import unnamed.VectorPoint;

public class RibbonEdit extends RibbonTab {

   public static final String TITLE = "Edit";
   /**
    * Rebuilt on every popup trigger by rulerPopup() and popup(), so only the most recent menu is
    * kept.
    */
   private ContextMenu popup;

   /*
    * 				Fields
    * 
    */
   public EditArea area = EditArea.NULL;

   public Button2 undoA3;
   public Button2 redoA3;
   public Button2 copyA3;
   public PasteA3 pasteA3;

   // --[ New Drawers .. ]------

   public EnlighterButton pointerBt;
   public TextB3 textBt;
   public PathB3 shapeBt;
   public ImageB3 imageBt;

   public NumberField interlineS3;
   public NumberField charspaceS3;
   public IconToggleButton boldBt;
   public IconToggleButton italicBt;
   public IconToggleButton underBt;
   public IconToggleButton strikeBt;
   public IconToggleButton subBt;
   public IconToggleButton superBt;

   public IconToggleButton leftBt;
   public IconToggleButton rightBt;
   public IconToggleButton centerBt;
   public IconToggleButton justifyBt;

   public NumberField sizeBox;
   public OptionComboBox<FontFamily> fontBox;

   public FillColorA3 fillA3;
   public StrokeColorA3 strokeA3;
   public StrokeWidthA3 penA3;

   public ToggleGroup alignGrp;
   public ToggleGroup scriptGrp;

   /**
    * Created in init() with empty bounds, resized by updateViewBox(), and used as the delegate for
    * all three ruler callbacks.
    */
   private BoxKnobs viewboxKnobs;

   /**
    * The selector is created here rather than in init() so that the mouse handlers, which always
    * call it first, have an instance.
    */
   public RibbonEdit() {
      super(TITLE, IconsEdit.class);
      this.selector = new Selector();
   }

   /*
    * 				Editor Request
    * 
    */
   @Override
   public void init(OldEnvironment env) {
      super.init(env);

      // The first click opens the structure dialog; the next click closes it and clears the field,
      // so the one button toggles between the two states.
      final Button2 treeBt = button(
            new IconAction("", IconsDolores.class, "tree-48.png") {
               @Override
               public void actionPerformed(ActionEvent e) {
                  // Toggle Tree Dialog
                  if (treeDialog == null) {
                     treeDialog = new OCDTreeDialog(RibbonEdit.this);
                  } else {
                     treeDialog.close();
                     treeDialog = null;
                  }
               }
            }.setTooltip("View OCD File Structure"));

      this.addZone("OCD Tree", treeBt);

      this.undoA3 = button(new UndoA3(this));
      this.redoA3 = button(new RedoA3(this));
      this.copyA3 = button(new CopyA3(this));
      this.pasteA3 = new PasteA3(this);

      this.fillA3 = new FillColorA3(this);
      this.strokeA3 = new StrokeColorA3(this);
      this.penA3 = new StrokeWidthA3(this);

      // Shared by the font combo box and the size field; the size field adds 2, making it 30 high.
      final int buttonHeight = 28;

      this.pointerBt = new PointerB3(this);
      this.textBt = new TextB3(this);
      this.shapeBt = new PathB3(this);
      this.imageBt = new ImageB3(this);

      FontFile.load();
      this.fontBox = new FontBoxFactory().create(166, buttonHeight);

      // The "font-family:" prefix matches the key that commandBack() checks, where underscores in
      // the value become spaces before the family is selected.
      this.fontBox.setActionCommand("font-family:");

      // Range 2 to 200, default 11, step 1, under the "font-size:" key that commandBack() writes
      // back into this field.
      this.sizeBox = spinner("font-size:", "", "", 2.0, 200.0, 11.0, 1.0).setBoxSize(60, buttonHeight + 2);

      // Each toggle's action command is a "key:value" string; commandBack() tests the same keys to
      // set the selected state.
      this.boldBt = toggle("font-weight:bold", IconsEdit.class, "text-bold-24.png", "Text Bold", false);
      this.italicBt = toggle("font-style:italic", IconsEdit.class, "text-italic-24.png", "Text Italic", false);
      this.underBt = toggle("text-decoration:underline", IconsEdit.class, "text-underlined-24.png", "Text Underlined", false);
      this.strikeBt = toggle("text-decoration:line-through", IconsEdit.class, "text-strike-24.png", "Text Stroken", false);
      this.subBt = toggle("text-script:subscript", IconsEdit.class, "text-subscript-24.png", "Subscript", false);
      this.superBt = toggle("text-script:superscript", IconsEdit.class, "text-superscript-24.png", "Superscript", false);
      // commandBack() selects in this group with "text-script:" plus the reported value, which
      // defaults to "normal", a command that neither button here carries.
      this.scriptGrp = new ToggleGroup(false, new AbstractButton[] { subBt, superBt });

      final Dimension fieldSize = new Dimension(84, 28);
      final Dimension unitSize = new Dimension(24, 28);

      // Line height runs from 0.1 to 5.0 in steps of 0.01 with default 1.0; letter spacing runs
      // from -0.2 to 1.0 in steps of 0.001 with default 0.
      this.interlineS3 = spinner("line-height:", IconsEdit.class, "paragraph-interline-24.png", "Line Height", 0.1, 5.0, 1.0, 0.01).setSpinnerSize(fieldSize).setLabelSize(unitSize);
      this.charspaceS3 = spinner("letter-spacing:", IconsEdit.class, "paragraph-charspace-24.png", "Letter Spacing", -0.2, 1.0, 0.0, 0.001).setSpinnerSize(fieldSize).setLabelSize(unitSize);

      // Left alignment is the only toggle created already selected, so the align group starts on
      // left.
      this.leftBt = toggle("text-align:left", IconsEdit.class, "paragraph-align-left-24.png", "Align to Left", true);
      this.rightBt = toggle("text-align:right", IconsEdit.class, "paragraph-align-right-24.png", "Align to Right", false);
      this.centerBt = toggle("text-align:center", IconsEdit.class, "paragraph-align-center-24.png", "Align to Center", false);
      this.justifyBt = toggle("text-align:justify", IconsEdit.class, "paragraph-align-justify-24.png", "Justify", false);
      this.alignGrp = new ToggleGroup(new AbstractButton[] { leftBt, rightBt, centerBt, justifyBt });

      // Registers the controls in the tab's commands collection; command() also adds to it any
      // command that arrives with a null source.
      this.commands.add(undoA3, redoA3, fontBox, sizeBox, boldBt, italicBt, underBt, strikeBt, subBt, superBt, interlineS3, charspaceS3, alignGrp);

      this.addZone("Undo", undoA3, redoA3);
      this.addZone("Content", pointerBt, textBt, shapeBt, imageBt);
      this.addZone("Fill & Stroke", fillA3, strokeA3, penA3);
      this.addZone("Font", fontBox, BoxUtils.row(new Component[] { boldBt, italicBt, underBt, strikeBt, subBt, superBt }), sizeBox);
      this.addZone("Paragraph", interlineS3, BoxUtils.row(new Component[] { leftBt, centerBt, rightBt, justifyBt }), charspaceS3);

      // Placeholder bounds only; updateViewBox() replaces them with the annotation's bounds when
      // the tab is selected or the page changes.
      this.viewboxKnobs = new BoxKnobs(this, new Bounds3());
   }

   /*
    * 				Drag & Drop
    * 
    */
   @Override
   public void dropped(DropHandler drop) {
      // Logs the offered flavors, converts the drop point to page coordinates, and inserts every
      // dropped PNG or JPEG image at that point.
      Board board = env.board;

      for (DataFlavor flavor : drop.support.getDataFlavors()) {
         Log.debug(this, ".dropped - " + flavor + ", " + drop.support.getComponent());
      }

      // The drop location is relative to the GUI, so the board's offset from the GUI is subtracted
      // first. For example, a drop at (300,200) with the board at screen (150,80) and the GUI at
      // (100,50) gives (250,170), which fromView() then maps into page space.
      VectorPoint point = board.fromView(drop.getDropLocation().subtract((Point2D) board.screenXY().subtract((Point2D) env.gui.screenXY())));

      for (FileRef ref : drop.getDroppedFiles()) {
         if (ref.hasExtension(".png", ".jpg", ".jpeg")) {
            // Every accepted image gets the same point paired with itself, so several files
            // dropped together land at one spot.
            imageBt.insert(ref, point.pairWith(point));
            drop.acceptExtension(ref);
         }
      }
   }

   /*
    * 				Commands
    * 
    */
   public void command(Command command) {
      // A command with no source is recorded in the commands collection; commands that come from
      // the registered controls are not added again.
      if (command.source == null) {
         this.commands.add(command);
      }
      switch (command.key) {
      case "copy":
         if (area != null) {
            env.clipboard.copy(area.node);
         }
         break;
      // Each clipboard item is copied before it is added, so the clipboard keeps its own objects
      // for later pastes. Only the last pasted item is wrapped in an edit area, and an empty
      // clipboard changes nothing.
      case "paste":
         if (env.clipboard.isPopulated()) {
            OCDPaintable last = null;
            for (OCDPaintable paintable : env.clipboard.paintables()) {
               env.board.page.content().add(last = paintable.copy());
            }
            if (last != null) {
               wrapArea(last);
            }
         }
         break;
      case "delete":
         // In extent mode the whole area is deleted and the selection cleared; in other modes the
         // area handles "delete" itself.
         if (area.isModeExtent()) {
            area.delete();
            selectArea(EditArea.NULL);
         } else {
            area.command(command, env.board);
         }
         break;
      // Every other key, such as the font or color commands from the controls, goes to whichever
      // area is selected, including the NULL sentinel.
      default:
         area.command(command, env.board);
      }
   }

   /**
    * Reflects a property value reported by the area into its control. The value-setting fields use
    * setValueNotifying(false, ...) so the update does not send a new command. Missing values fall
    * back to black fill, null stroke, width -1, the current spinner values, left alignment and an
    * empty family.
    */
   public void commandBack(Command command) {
      if (command.isKey("color:")) {
         fillA3.update(command.colorValue(Color3.BLACK));
      }
      else if (command.isKey("border-color:")) {
         strokeA3.update(command.colorValue((Color3) null));
      }
      else if (command.isKey("border-width:")) {
         penA3.update(command.numberValue(-1f));
      }
      else if (command.isKey("font-weight:")) {
         // Any weight other than "normal", including "bold" or a number, selects the bold toggle;
         // font-style is handled the same way for italic.
         boldBt.setSelected(!command.isValue("normal"));
      }
      else if (command.isKey("font-style:")) {
         italicBt.setSelected(!command.isValue("normal"));
      }
      else if (command.isKey("text-decoration:")) {
         // One text-decoration value can hold both words, so underline and strike are tested
         // separately and can both end up selected.
         underBt.setSelected(command.hasValue("underline"));
         strikeBt.setSelected(command.hasValue("line-through"));
      }
      else if (command.isKey("text-align:")) {
         alignGrp.select("text-align:" + command.stringValue("left"));
      }
      else if (command.isKey("line-height:")) {
         interlineS3.setValueNotifying(false, command.numberValue((float) interlineS3.getValue()));
      }
      else if (command.isKey("letter-spacing:")) {
         charspaceS3.setValueNotifying(false, command.numberValue((float) charspaceS3.getValue()));
      }
      else if (command.isKey("text-script:")) {
         scriptGrp.select("text-script:" + command.stringValue("normal"));
      }
      else if (command.isKey("font-size:")) {
         // The fallback is the field's current value rounded, so a missing size leaves a
         // whole-number size in place.
         sizeBox.setValueNotifying(false, command.numberValue(Math.round(sizeBox.getValue())));
      }
      else if (command.isKey("font-family:")) {
         fontBox.select(false, (Object) command.stringValue("").replace('_', ' '));
      }
      // Runs after every branch, so each reported value also refreshes the undo and redo state.
      this.refreshUndoRedoBt();
   }

   /**
    * Enables each button from the stack's can-undo/can-redo state and shows the current stack
    * depth in its tooltip.
    */
   public void refreshUndoRedoBt() {
      undoA3.setEnabled(env.undoStack.canUndo());
      redoA3.setEnabled(env.undoStack.canRedo());
      undoA3.setToolTipText(env.undoStack.undoStack.size() + " undo actions in stack");
      redoA3.setToolTipText(env.undoStack.redoStack.size() + " redo actions in stack");
   }

   @Override
   public UndoHistory addUndoPoint(ModeChange change) {
      // Lets the superclass record the point first, so the button refresh sees the new stack
      // sizes.
      final UndoHistory history = super.addUndoPoint(change);
      refreshUndoRedoBt();
      return history;
   }

   @Override
   public synchronized void select() {
      super.select();
      // Runs before refresh() so that the "ViewBox" annotation, which boardPaint() reads without
      // checking, exists before the first paint.
      updateViewBox();
      refresh();
   }

   /*
    * 				Deselect
    * 
    */
   @Override
   public synchronized void unselect() {
      super.unselect();
      // The current area is disposed directly and the field is reset to NULL without going through
      // selectArea(); the side panel's offscreen buffer is then cleared and the board re-rendered.
      area.dispose();
      area = EditArea.NULL;
      env.gui.sidePanel.offscreen().clear();
      renderBoard();
   }

   /*
    * 				Saving ..
    * 
    */
   @Override
   public void saving(OCDPage page) {
      // Clears any active selection before the page is saved; selectArea() disposes the current
      // area first.
      if (!area.isNull) {
         selectArea(EditArea.NULL);
      }
   }

   /*
    * 				ViewBox Knobs .. 
    * 
    */
   @Override
   public ItemList<Knob> knobs(Ruler ruler) {
      return viewboxKnobs.knobs(ruler);
   }

   @Override
   public void rulerAction(Ruler ruler, Knob knob) {
      viewboxKnobs.rulerAction(ruler, knob);
   }

   @Override
   public void rulerPainted(Ruler ruler, Canvas canvas) {
      viewboxKnobs.rulerPainted(ruler, canvas);
   }

   @Override
   public boolean rulerPopup(MouseInput mouse) {
      // Only a platform popup trigger opens the menu; returning false lets the ruler handle the
      // event normally.
      if (!mouse.isPopupTrigger()) {
         return false;
      }
      popup = new ContextMenu();
      popup.add(new ViewboxA3(this));
      popup.show(mouse);
      return true;
   }

   /*
    * 				Popup Menu ..
    * 
    */
   public boolean popup(MouseInput mouse) {
      // Returns false for non-trigger events. After the menu is shown it returns true, which makes
      // boardMouseDown() return before its repaint.
      if (!mouse.isPopupTrigger()) {
         return false;
      }
      popup = new ContextMenu();
      if (nodes.first() == null) {
         if (!interactor.isInactive()) {
         }
      }
      popup.show(mouse);

      return true;
   }

   /*
    * 				Interactive Node
    * 
    */
   @Override
   public EditArea setInteractiveNode(OCDNode node) {
      // After the superclass records the node, it becomes the selected edit area unless the
      // current area already wraps it.
      super.setInteractiveNode(node);
      return this.wrapArea(node);
   }

   public EditArea wrapArea(OCDNode node) {
      // When the current area already wraps the node it is kept as is, so repeated calls keep its
      // editing state instead of creating a new wrapper.
      if (!area.wraps(node)) {
         selectArea(EditArea.wrap(this, node));
      }
      return area;
   }

   public void newArea(EditArea area) {
      // The area's paintable is added on top of the page content before it is selected, so it is
      // drawn above existing items.
      env.board.page.content().addOnTop(area.paintable());
      selectArea(area);
   }

   public synchronized void selectArea(EditArea area) {
      // Compares by identity: selecting the current area again does nothing and does not dispose
      // it. Otherwise the old area is disposed before replacement, and the board and GUI are told
      // of the change.
      if (this.area != area) {
         this.area.dispose();
         this.area = area;
         env.renderBoard();
         env.gui.ribbonAreaSelected(area, this);
      }
   }

   /*
    * 					Board State
    * 
    */
   @Override
   public boolean navKeyEnabled() {
      // Navigation keys are active only when no area is selected, leaving keys to the area while
      // one is being edited.
      return area == EditArea.NULL;
   }

   @Override
   public void boardKeyType(KeyInputState key, Board board) {
      area.boardKeyState(key, board);
   }

   @Override
   public void boardKeyDown(KeyInputState key, Board board) {
      // The area sees every key before the shortcuts run. Ctrl+C, Ctrl+D and Ctrl+V each build a
      // fresh action, and 127 is the AWT Delete key code, which also deletes without Ctrl.
      area.boardKeyState(key, board);
      if (key.isControlDown()) {
         final int kc = key.getKeyCode();
         switch (kc) {
         case 67: // C
            new CopyA3(this).act();
            break;
         case 68: // D
            new DeleteA3(this).act();
            break;
         case 86: // V
            new PasteA3(this).act();
            break;
         }
      } else if (key.getKeyCode() == 127) {
         new DeleteA3(this).act();
      }
   }

   @Override
   public void boardKeyUp(KeyInputState key, Board board) {
      area.boardKeyState(key, board);
   }

   @Override
   public void boardMouseDown(MouseInput mouse, Board board) {
      // Takes keyboard focus so that later key events reach this tab.
      board.requestFocusInWindow();
      selector.boardMouseState(mouse, board);
      // A click outside the area while the selector is idle either wraps the single node that
      // boardMouseMove() marked under the cursor, or clears the selection when no single node is
      // marked.
      if (selector.isInactive() && !area.contains(mouse.getTransformedPoint())) {
         if (nodes.isSizeOne()) {
            wrapArea(nodes.first());
         } else {
            selectArea(EditArea.NULL);
         }
      }
      // Checked again because the wrap step above may have replaced the area that now receives the
      // press.
      if (selector.isInactive()) {
         area.boardMouseState(mouse, board);
      }
      if (popup(mouse)) {
         return;
      }
      board.repaint();
   }

   @Override
   public void boardMouseUp(MouseInput mouse, Board board) {
      selector.boardMouseState(mouse, board);
      if (selector.isInactive()) {
         area.boardMouseState(mouse, board);
      }
      popup(mouse);
   }

   @Override
   public void boardMouseClick(MouseInput mouse, Board board) {
      // Clicks bypass the selector and go straight to the area.
      area.boardMouseState(mouse, board);
   }

   @Override
   public void boardMouseDrag(MouseInput mouse, Board board) {

      // While the selector is active, dragging drives it and the area receives nothing.
      selector.boardMouseState(mouse, board);
      if (selector.isInactive()) {
         area.boardMouseState(mouse, board);
      }
      printStatus(mouse, board, "");
      board.repaint();
   }

   @Override
   public void boardMouseMove(MouseInput mouse, Board board) {
      selector.boardMouseState(mouse, board);
      // Crosshair while the selector is active; inside the area the area handles the move;
      // otherwise the item under the cursor is found.
      if (selector.isActive()) {
         ExtendedCursor.applyCrosshair(board);
      } else if (area.contains(mouse.getTransformedPoint())) {
         area.boardMouseState(mouse, board);
      } else {
         // Extent Selection 
         OCDPaintable paintable = board.page.paintAt(mouse.xy());
         // The hover set is cleared on every move, so after this step it holds at most one item,
         // and none when the item is already wrapped; boardMouseDown() uses it to choose what to
         // wrap.
         nodes.clear();
         if (paintable != null && !area.wraps(paintable)) {
            ExtendedCursor.applyHand(board);
            nodes.set(paintable);
         } else {
            ExtendedCursor.applyDefault(board);
         }
      }
      printStatus(mouse, board, "");
      board.repaint();
   }

   /**
    * Creates the "ViewBox" annotation from the environment's view box when the page lacks one,
    * then fits the knobs to its bounds and refreshes the rulers.
    */
   public void updateViewBox() {
      OCDAnnotations annots = env.page().annots();
      final String name = "ViewBox";
      if (annots.hasnt(name)) {
         annots.addViewboxAnnot(env.viewbox(), name);
      }
      viewboxKnobs.update(annots.get(name).bounds());
      env.gui.refreshRulers();
   }

   @Override
   public void boardState(BoardState state, Board board) {
      // The area sees the board state before the superclass handles it.
      area.boardState(state, board);
      super.boardState(state, board);
   }

   /* 
    * 				BoardPageUpdated
    * 
    */
   @Override
   public void boardPageUpdated(Board board) {
      // A new or changed page may lack the annotation, so it is re-created and the knobs
      // re-fitted.
      updateViewBox();
   }

   /* 
    * 				BoardPage Dispose
    * 
    */
   @Override
   public void boardPageDispose(Board board) {
      // Drops the selection so that no area stays attached to the page being disposed.
      selectArea(EditArea.NULL);
   }

   /*
    * 				OCD Tree 
    * 
    */
   OCDTreeDialog treeDialog;

   /**
    * A non-empty list switches boardPaint() into tree mode; an empty list returns it to normal
    * editing paint.
    */
   public void updateNodes(ItemList<OCDNode> treeNodes) {
      this.treeNodes = treeNodes;
      env.board.repaint();
   }

   public ItemList<OCDNode> treeNodes = new ItemList<OCDNode>();

   /**
    * Clears the canvas, scales the current transform by the view scale, paints each tree node,
    * then restores the saved transform so later painting is not scaled.
    */
   public void paintNodes(Canvas canvas) {

      AffineMatrix mat = env.ocdViewProps().scale();
      canvas.clear();
      final AffineMatrix oldAffine = canvas.currentTransform();
      canvas.concat(mat);

      for (OCDNode nod : treeNodes) {
         nod.paint(canvas, env.ocdViewProps());
      }

      canvas.restoreTransform(oldAffine);
   }

   /*
    * 				Board Render
    * 
    */
   @Override
   public void boardPaint(Canvas canvas, Board board) {

      if (!treeNodes.isEmpty()) {
         // The page bounds are scaled to get the canvas size; the nodes are painted only when
         // redimension() returns false. Either way the method returns, so the page, area and mask
         // are not painted in tree mode.
         if (!board.redimension(canvas, env.ocdViewProps().scale().transform(board.page.bounds()).bounds().dimension())) {
            paintNodes(canvas);
         }
         return;
      }

      OCDPage page = board.page;

      // The area and selector overlays are drawn only when the board paint reports success.
      if (board.paintBoard(canvas)) {
         area.boardPaint(canvas, board);
         selector.boardPaint(canvas, board);
      }

      // The mask is the page view box minus the annotation box, giving a frame around it; it is
      // filled 90% opaque gray, and the label sits 4 units above the box's top-left corner in view
      // coordinates.
      final Area viewBox = new Area(page.viewBox());
      final Bounds3 viewBoxBody = page.annots().get("ViewBox").bounds();
      viewBox.subtract(new Area(viewBoxBody));
      final Bounds3 viewBoxVis = board.toView(viewBoxBody);
      canvas.fill(board.toView(viewBox), Color3.GRAY.alpha(0.9));
      canvas.drawText("ViewBox", viewBoxVis.x, viewBoxVis.y - 4, canvas.fontSize(14f).font(), Color3.WHITE);

   }

   public static void main(String... args) {
      // Starts a debug environment with the Edit and Reader tabs on the Swing event thread and
      // opens "Test.ocd".
      javax.swing.SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            new OldEnvironment("Enlighter Debugger", new RibbonEdit(), new RibbonReader())
            .updateFile(FileRef.of("Test.ocd"));
         }
      });
   }

}
