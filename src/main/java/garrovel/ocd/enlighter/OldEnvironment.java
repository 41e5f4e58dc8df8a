package garrovel.ocd.enlighter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import garrovel.common.Log;
import garrovel.common.collection.UndoHistory;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Metric;
import garrovel.ocd.OCD;
import garrovel.ocd.enlighter.model.OCDModel;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;
import garrovel.ocd.enlighter.ribbon.file.WrappedPanel;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.addons.OCDAddon;

import unnamed.Bounds3;
import unnamed.FileRef;
import unnamed.KeyInputState;
import unnamed.MouseInput;
import unnamed.TaskDoneListener;

/**
 * One editor session: the open document, its board and window, the undo history and the clipboard.
 * The board's events go to the selected ribbon tab; Page Up and Page Down turn the pages while the
 * tab lets them.
 */
public class OldEnvironment implements Board.Listener {

  /** What is set up once the environment exists, such as a ribbon tab. */
  public interface Initializable {
    void init(OldEnvironment env);
  }

  /** Makes one panel of the File tab for the environment. */
  public interface Wrappable {
    WrappedPanel panel(OldEnvironment env);
  }

  /** Opens a file that is no OCD document, e.g. by converting it; true when it took the file. */
  public interface FileProcessor {
    boolean process(OldEnvironment env, FileRef file, TaskDoneListener<FileRef>... afterTask);
  }

  /** Asked in turn by updateFile before a file is opened as an OCD document. */
  public static final List<FileProcessor> UPDATERS = new ArrayList<>();

  /** Shows the developers' debug controls and markers. */
  public static boolean IS_ZOUBI = false;

  public static boolean isDebug() {
    return IS_ZOUBI;
  }

  public final String title;
  public final UndoHistory undoStack = new UndoHistory();
  public final Clipboard clipboard = new Clipboard();
  public final Board board = new Board(this);
  public final GUI gui;
  public final GUI.Ribbon ribbon;
  public final RibbonTab[] tabs;
  public OCDDocument ocd;
  public RibbonTab tab;
  private OCDModel model;

  public OldEnvironment(String title, RibbonTab... tabs) {
    this.title = title;
    this.tabs = tabs;
    gui = new GUI(this, title);
    ribbon = gui.ribbon;
    // Each tab is initialised before it is added, so its env is set before the ribbon first shows
    // it.
    for (RibbonTab t : tabs) {
      t.init(this);
      // The commands that the tab's controls and menus execute reach the tab; the keys then go to
      // the board again, as after a tab switch, once the key that set a field's value is done.
      t.commands.handler = c -> { t.command(c); javax.swing.SwingUtilities.invokeLater(board::requestFocusInWindow); };
      // The values put into them, such as the style under the caret, reach the Edit tab's controls.
      if (t instanceof RibbonEdit) t.commands.back = ((RibbonEdit) t)::commandBack;
      ribbon.addTab(t.title, t);
    }
    // Added after the tabs, so adding the first tab fires no selection. select also ignores
    // switches until a page is shown.
    ribbon.addChangeListener(e -> select((RibbonTab) ribbon.getSelectedComponent()));
    // Shown last, once the ribbon is complete.
    gui.setVisible(true);
  }

  /** Unselects the tab shown before and selects this one, which then gets the board's events. */
  public void select(RibbonTab next) {
    // Choosing the current tab again does nothing. With no page shown, no tab is selected;
    // updatePage selects the first rendering tab later.
    if (next == tab || next == null || page() == null) return;
    if (tab != null) tab.unselect();
    tab = next;
    // tab is already set, so the change event this fires returns at the first check above.
    if (ribbon.getSelectedComponent() != next) ribbon.setSelectedComponent(next);
    next.select();
  }

  public boolean hasOCD() {
    return ocd != null;
  }

  public OCDDocument document() {
    return ocd;
  }

  public OCDPage page() {
    return board.page;
  }

  public OCD.ViewProps ocdViewProps() {
    // Before a document is open, the board's own view properties are used.
    return ocd == null ? board.viewProps() : ocd.viewProps;
  }

  /** The view box of the page shown, the box that new view box annotations start from. */
  public Bounds3 viewbox() {
    // An empty box when no page is shown.
    return page() == null ? new Bounds3() : page().viewBox(ocdViewProps());
  }

  public Metric metric() {
    // 72 dpi when no document is open.
    return new Metric("mm", ocd == null ? 72 : ocd.dpi());
  }

  /** The document's tagging model, kept as its addon; a new one when it has none. */
  public OCDModel model() {
    // Cached until setDocument clears it. A model made here is not added to the document's addons.
    if (model == null) {
      OCDAddon addon = ocd == null ? null : ocd.addonHandler.get(OCDModel.FILENAME);
      model = addon instanceof OCDModel ? (OCDModel) addon : new OCDModel();
    }
    return model;
  }

  public void renderBoard() {
    board.render();
  }

  /** Shows the page, opening its document first when it is another one. */
  public void updatePage(OCDPage page) {
    // A null page is ignored.
    if (page == null) return;
    // The document is switched first, so the tabs' fileUpdated runs while the board still shows
    // the old page.
    if (page.document() != ocd) setDocument(page.document());
    // Showing the same page again neither reloads nor renders it.
    if (page != board.page) {
      board.updatePage(page);
      board.render();
      gui.statusPanel.setText(" Page " + page.number() + "/" + page.nbOfPages());
      gui.updateZoomField();
      gui.refreshRulers();
    }
    // This runs only until a tab is selected; later pages keep the current tab.
    if (tab == null) {
      // The first tab that shows the board, once there is a page to show.
      for (RibbonTab t : tabs) if (t.isRenderingTab) { select(t); break; }
    }
  }

  private void setDocument(OCDDocument document) {
    // A new document clears the cached model and both the undo and redo stacks, whose edits belong
    // to the old one.
    ocd = document;
    model = null;
    undoStack.undoStack.clear();
    undoStack.redoStack.clear();
    gui.setTitleFilename(document.fileName());
    for (RibbonTab t : tabs) t.fileUpdated(this);
  }

  /**
   * Opens the file: a file processor takes it if one accepts it (a PDF is converted, then opened);
   * else it is read as an OCD document and its first page shown. The listeners run once it is open.
   */
  @SafeVarargs
  public final void updateFile(FileRef file, TaskDoneListener<FileRef>... afterTask) {
    // Processors are asked in list order. The first that takes the file ends this call and gets
    // the listeners to run.
    for (FileProcessor p : UPDATERS)
      if (p.process(this, file, afterTask)) return;
    // A null file reaches here only when no processor took it.
    if (file == null || !file.exists()) {
      JOptionPane.showMessageDialog(gui, "File not found: " + file, title, JOptionPane.ERROR_MESSAGE);
      return;
    }
    try {
      OCDDocument document = OCDDocument.open(file);
      // A document without pages is not shown, and the listeners do not run.
      if (document.nbOfPages() == 0) {
        Log.warn(this, ".updateFile - no page in " + file);
        return;
      }
      updatePage(document.pageHandler.firstPage());
      // Run only after the first page is shown, with null as the task.
      for (TaskDoneListener<FileRef> l : afterTask) l.done(null, file);
    } catch (Exception e) {
      // Any failure while opening or showing is logged and shown in a dialog; the listeners do not
      // run.
      Log.error(this, ".updateFile - " + file + ": " + e);
      JOptionPane.showMessageDialog(gui, "Cannot open " + file + ": " + e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
    }
  }

  ////////////////////////////////////////////////////////////////////////////////
  // BOARD: to the selected tab

  @Override
  public void boardKeyState(KeyInputState key, Board board) {
    // Without a selected tab, every key is dropped, page keys included.
    if (tab == null) return;
    // Page keys act only on key down and only while the tab allows navigation; all other keys go
    // to the tab.
    if (tab.navKeyEnabled() && KeyInputState.ACTION_DOWN.equals(key.action)) {
      int n = page().number();
      // Page Down stops at the last page and Page Up at page 1, since page numbers start at 1.
      if (key.keyCode == KeyInputState.VK_PAGE_DOWN && page().hasNext()) {
        updatePage(ocd.getPage(n + 1));
        return;
      }
      if (key.keyCode == KeyInputState.VK_PAGE_UP && n > 1) {
        updatePage(ocd.getPage(n - 1));
        return;
      }
    }
    tab.boardKeyState(key, board);
  }

  @Override
  public void boardMouseState(MouseInput mouse, Board board) {
    if (tab != null) tab.boardMouseState(mouse, board);
  }

  @Override
  public void boardState(BoardState state, Board board) {
    if (tab != null) tab.boardState(state, board);
  }

  @Override
  public void boardPaint(Canvas canvas, Board board) {
    // Without a tab, the board paints itself.
    if (tab != null) tab.boardPaint(canvas, board);
    else board.paintBoard(canvas);
  }

  /** Copies of the paintables last copied, for pasting. */
  public static class Clipboard {

    private final List<OCDPaintable> paintables = new ArrayList<>();

    public void copy(OCDNode node) {
      // Only paintables are taken; anything else leaves the clipboard as it was. It holds one item
      // at a time.
      if (node instanceof OCDPaintable) {
        paintables.clear();
        paintables.add(((OCDPaintable) node).copy());
      }
    }

    public boolean isPopulated() {
      return !paintables.isEmpty();
    }

    public List<OCDPaintable> paintables() {
      // The list itself, not a copy; a caller that changes it changes the clipboard.
      return paintables;
    }
  }

}
