/*
 * Main window: loads a document into a PageRenderer, shows it in a CanvasPanel under a toolbar,
 * and exports it as OCD. load picks a loader from the file name, swaps the model in as a command
 * listener on the shared EventHub and opens the first page. Page numbers here are one-based, while
 * PageRenderer.setPage receives page - 1. StyleCommands only repaint the canvas. Automatically
 * created pages update pageCount through onPagesChanged.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Toolkit;

import garrovel.common.Utils;
import garrovel.common.graphics.Canvas;
import garrovel.format.microsoft.word.WordDocumentConverter;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.enlighter.BoardState;

public class MainWindow extends PagedViewer implements CommandListener, PageCountListener {
	
	private ViewSettings viewSettings = new ViewSettings();
	private CanvasPanel canvas;
	private PageRenderer model;
	private int startPage = 0;
	private int currentPage = 0;
	private int pageCount = 0;
	private FileRef file;
	private EventHub eventHub = new EventHub();
	private Reporter reporter ;

	static {
		// Runs when the class loads, before any window is built.
		Utils.useSystemLookAndFeel();
	}

	public MainWindow() {
		this(null);
	}

	public MainWindow(Reporter reporter) {
		super("MultiData2OCD transformer");
		// A null reporter is replaced by a default Reporter.
		this.reporter = reporter == null ? new Reporter() : reporter ;
		setExtensions(new String[] { "json",".xml",".docx" });
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Half the screen width and the full screen height.
		setSize((int) Math.round(screen.getWidth() / 2.0),
				(int) Math.round(screen.getHeight()));
		canvas = new CanvasPanel(viewSettings,eventHub);
		PanelWrapper wrapper = new PanelWrapper(canvas);
		panel().addCenter(wrapper);
		
		WordSpaceToolbar toolBar = new WordSpaceToolbar(eventHub,viewSettings);
		panel().addNorth(toolBar);
		
		eventHub.addCommandListener(this);
		
		setVisible(true);
	}

	/**
	 * One-based and requires a loaded model. Beyond pageCount, or with no pages, the call is
	 * ignored unless the document creates pages automatically, in which case the renderer is asked
	 * for the page anyway.
	 */
	public void gotoPage(int page) {
		if (((page > pageCount) || (pageCount == 0)) && (!model.getDocument().isAutoPages()))
			return;
		model.setPage(page-1, false);
		currentPage = page;
		canvas.refresh();
	}

	public void load(FileRef file) {
		try {
			this.file = file;
			ContentProvider loader;
			String path = file.getPath().toLowerCase();
			// Suffix "json" selects DocumentLoader2; "xml" or a directory selects
			// ChapterConverter; anything else, including .docx, goes to WordDocumentConverter.
			if (path.endsWith("json"))
				loader = new DocumentLoader2(reporter,file,viewSettings);
			else if ((path.endsWith("xml"))||(file.isDirectory()))
				loader = new ChapterConverter(reporter,file,viewSettings,this);
			else
				loader = new WordDocumentConverter(reporter,file,viewSettings);
			// The old model stops receiving commands before it is replaced.
			if (model != null) {
				eventHub.removeCommandListener(model);
			}
			model = loader.provide();
			eventHub.addCommandListener(model);
			canvas.setModel(model);
			pageCount = model.getDocument().getPageCount();
			// 1 when there is at least one page and 0 for an empty document.
			startPage = Math.min(1,pageCount);
			gotoPage(startPage);
			// The canvas takes the page's size, so a page taller than the window scrolls instead
			// of losing its top, and the page field shows the page and the count.
			setZoom(viewSettings.scale);
			updatePageField();
		} catch (Exception e) {
			// Any loading failure leaves the window in the same empty state that close produces.
			e.printStackTrace();
			model = null;
			startPage  = 0;
			currentPage = 0;
			pageCount = 0;
			repaint();
		}
	}

	public void save() {
		FileRef target;
		// A directory is saved as its "book.xml", with the extension then switched to ocd.
		if (file.isDirectory())
			target = new FileRef(new StringBuilder().append(file.getPath()).append("/").append("book.xml").toString());
		else
			target = file;
		save(target.withExtension("ocd"));
	}

	public void saveAs(FileRef target) {
		// Appends ".ocd" when the chosen name lacks it.
		if (!target.getName().endsWith(".ocd"))
			target = new FileRef(target.getAbsolutePath() + ".ocd");
		save(target);
	}
	
	/**
	 * Asks before overwriting. The page shown before the export is shown again afterwards.
	 */
	private void save(FileRef target) {
		if (model == null)
			return;
		if ((target.exists()) && (!BaseDialog.showConfirmDialog(this,null, "Save file",
				"This file already exists. Do you want to overwrite it?")))
			return;
		int page = currentPage;
		OcdExporter  writer = new OcdExporter(reporter,model);
		setStatus("Generate OCD file");
		writer.writeOcd(target.getPath(),this);
		gotoPage(page);
		clearStatus();
	}

	public void close() {
		model = null;
		startPage = 0;
		currentPage = 0;
		pageCount = 0;
		repaint();
	}

	public void exit() {
		setVisible(false);
	}

	/**
	 * Requires a model. The preferred size is the larger of the parent and the page in each
	 * direction, e.g. a parent of 800×600 and a page of 1000×500 give 1000×600.
	 */
	public void setZoom(float zoom) {
		viewSettings.scale = zoom;
		int w = Math.max(canvas.getParent().getWidth(),
				(int) model.getPixelWidth());
		int h = Math.max(canvas.getParent().getHeight(),
				(int) model.getPixelHeight());
		Dimension dim = new Dimension(w, h);
		canvas.setPreferredSize(dim);
		model.paint();
		canvas.revalidate();
		canvas.refresh();
	}

	public int getFirstPage() {
		return this.startPage;
	}

	public int getLastPage() {
		return this.pageCount;
	}

	public int getCurrentPage() {
		return this.currentPage;
	}

	@Override
	public void onCommand(StyleCommand command) {
		canvas.repaint();
	}

	@Override
	public void onPagesChanged(int pageNumber, int pageCount) {
		// Only the total is kept; the new page's number is not used.
		this.pageCount = pageCount;
		updatePageField();
	}

	@Override
	public void boardState(BoardState arg0, Board arg1) {
	}

	@Override
	public void boardPaint(Canvas arg0, Board arg1) {
	}

	@Override
	public void boardKeyState(KeyInputState arg0, Board arg1) {
	}

	@Override
	public void boardMouseState(MouseInput arg0, Board arg1) {
	}
	
	public static void main(String...args) {
		new MainWindow().load(FileRef.relative("15.docx"));
	}
}
