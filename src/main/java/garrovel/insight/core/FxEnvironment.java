package garrovel.insight.core;

import javafx.stage.Window;

import garrovel.common.Log;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxImageCache;
import garrovel.common.fx.base.FxToast;
import garrovel.common.fx.dialogs.FxFileChooser;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.interfaces.Progressable;
import garrovel.insight.Insight;
import garrovel.insight.interfaces.FxFileProcessor;
import garrovel.ocd.OCD;
import garrovel.ocd.analysis.model.OCDModeler;
import garrovel.ocd.interfaces.OCDPageProcessor;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

import unnamed.DocumentElement;
import unnamed.FileRef;

/**
 * What the parts of an Insight window share: the open document and the page shown, the window's
 * parts (gui), the style model and the image cache. It opens files, moves between pages and saves.
 */
public class FxEnvironment implements DocumentElement
{
	public final Insight insight;
	public final InsightGui gui;
	public final FxImageCache imageCache = new FxImageCache(100, 512);
	public OCDModeler modeler = new OCDModeler("insight-model");

	/** The open document, null when none is. */
	public OCDDocument ocd;
	/** The page shown, null when no document is open. */
	public OCDPage page;

	private final OCD.ViewProps viewProps = new OCD.ViewProps();

	public FxEnvironment(Insight insight)
	{
		this.insight = insight;
		this.gui = new InsightGui(this);
	}

	public OCDDocument ocd()
	{
		return ocd;
	}

	public OCDPage page()
	{
		return page;
	}

	/** The ribbon of the selected tab. */
	public FxRibbon ribbon()
	{
		return gui.ribbonTabPane.selected();
	}

	public Window window()
	{
		return insight.window();
	}

	/** How pages are shown: the view box, the scale. */
	public OCD.ViewProps viewProps()
	{
		return viewProps;
	}

	// ===================================================================================
	//   Opening
	// ===================================================================================

	/**
	 * Opens an .ocd file; any other file goes to the first registered processor that takes it,
	 * and is reported when none does.
	 */
	public void load(FileRef file, FileRef... others)
	{
		if (file == null)
			return;
		// Only the extension decides between opening as OCD and handing the file to the
		// processors.
		if (file.hasExtension("ocd"))
		{
			OCDDocument doc = OCDDocument.open(file);
			// open returns null when the file cannot be read; this is reported as a message, and
			// the document shown stays open.
			if (doc == null)
				message("Cannot open " + file.name(), 4, false);
			else
				open(doc, 1);
		}
		else if (process(file, others) == null)
		{
			Log.warn(this, ".load - no processor for " + file.path());
			message("No processor opens " + file.name(), 4, false);
		}
	}

	/**
	 * Hands the files to the processors in their order of registration; the one that takes them
	 * is returned, null when none does.
	 */
	public FxFileProcessor process(FileRef file, FileRef... others)
	{
		// The first processor that returns true wins, so the order of registration matters.
		for (FxFileProcessor processor : insight.fileProcessors)
			if (processor.process(this, file, others))
				return processor;
		return null;
	}

	/**
	 * Shows the document at the given page, the first page when there is no such page.
	 */
	public void open(OCDDocument doc, int number)
	{
		// Reopening the same document keeps it open; only a different one closes the previous.
		if (ocd != null && ocd != doc)
			ocd.close();
		ocd = doc;
		// The page is cleared before the ribbons hear of the document, so ocdLoaded sees no page
		// yet.
		page = null;
		Log.info(this, ".open - " + doc.filePath() + ", " + doc.nbOfPages() + " page(s)");
		// Cached images belong to the previous document.
		imageCache.clear();
		if (doc.filePath() != null)
			insight.prefs.setLastFile(doc.filePath());
		gui.setTitleFilename(doc.fileName());
		for (FxRibbon ribbon : gui.ribbonTabPane.ribbons())
			ribbon.ocdLoaded();
		gui.updateLeftSide();
		// The zoom fits the width of page 1. For a document with no pages this is skipped, and
		// loadPage leaves page null.
		if (doc.nbOfPages() > 0)
			gui.fitWidth(doc.page(1).viewBox(viewProps).width);
		loadPage(number);
	}

	public void loadPage(int number)
	{
		if (ocd == null || ocd.nbOfPages() == 0)
			return;
		OCDPage p = ocd.page(number);
		page = p == null ? ocd.page(1) : p;
		// The page is made to be in memory before any ribbon is told about it.
		page.ensureInMemory();
		// Every ribbon hears newPage, then the page is drawn, and only the selected ribbon hears
		// paged.
		for (FxRibbon ribbon : gui.ribbonTabPane.ribbons())
			ribbon.newPage(page);
		updatePage();
		if (ribbon() != null)
			ribbon().paged(page);
	}

	/** Shows the page; done runs once it is shown. */
	public void loadPage(int number, Runnable done)
	{
		loadPage(number);
		if (done != null)
			done.run();
	}

	/**
	 * Shows the page of the file, opening the file first when it is not the open one; done runs
	 * once the page is shown.
	 */
	public void loadPage(FileRef file, int number, Runnable done)
	{
		// Files are compared by absolute path. The file is loaded when no document is open, when
		// the open one has no file, or when the files differ.
		if (file != null && (ocd == null || ocd.file() == null || !ocd.file().getAbsoluteFile().equals(file.getAbsoluteFile())))
			load(file);
		if (ocd != null)
			loadPage(number);
		// done runs even when nothing could be opened.
		if (done != null)
			done.run();
	}

	/** Reads the page shown again from the file, dropping its edits. */
	public void reloadPage()
	{
		if (page == null)
			return;
		// The page is dropped from memory so that loadPage reads it again from the file.
		page.forceFreeFromMemory();
		loadPage(page.number());
	}

	/** Shows the page again after it changed. */
	public void updatePage()
	{
		FxRibbon ribbon = ribbon();
		if (ribbon != null && page != null)
			ribbon.update();
		gui.updatePage();
	}

	public void refresh()
	{
		FxRibbon ribbon = ribbon();
		if (ribbon != null)
			ribbon.refresh();
	}

	public void updateLeftSide()
	{
		gui.updateLeftSide();
	}

	public void chooseFile()
	{
		// The chooser starts in the folder of the open document, when there is one.
		FileRef file = new FxFileChooser("Open").dir(ocd == null || ocd.file() == null ? null : ocd.file().getAbsoluteFile().getParentFile()).open(window());
		if (file != null)
			load(file);
	}

	public void closeOCD()
	{
		if (ocd != null)
			ocd.close();
		ocd = null;
		page = null;
		gui.setTitleFilename(null);
		gui.updateLeftSide();
		FxRibbon ribbon = ribbon();
		if (ribbon != null)
			ribbon.pager.update(null);
	}

	public void fileDropped(FileDnD dnd)
	{
		FileRef[] files = dnd.files();
		if (files.length > 0)
			load(files[0], java.util.Arrays.copyOfRange(files, 1, files.length));
	}

	public void closeRibbonTab()
	{
		gui.ribbonTabPane.close(ribbon());
	}

	// ===================================================================================
	//   Saving
	// ===================================================================================

	/** Writes the document over its file, each page passed through the processor first. */
	public void saveOCD(OCDPageProcessor processor)
	{
		if (ocd != null)
			save(ocd.file(), processor);
	}

	/** Writes the document to a file the user chooses, which it then stands for. */
	public void saveAsOCD(OCDPageProcessor processor)
	{
		if (ocd == null)
			return;
		FileRef file = new FxFileChooser("Save As").file(ocd.file()).save(window());
		if (file != null)
			save(file.withExtension(".ocd"), processor);
	}

	private void save(FileRef file, OCDPageProcessor processor)
	{
		// The glass pane covers the window while SaveOCDFx runs; the callback takes it down.
		gui.glassPane.show(true);
		new SaveOCDFx(this, file, processor, () -> {
			gui.glassPane.show(false);
			// The title is set again because Save As may have changed the file name.
			gui.setTitleFilename(ocd == null ? null : ocd.fileName());
			message("Saved " + file.name(), 3, true);
		});
	}

	// ===================================================================================
	//   Messages
	// ===================================================================================

	/**
	 * Shows the text in the status bar; with seconds above 0 also as a toast, green for success,
	 * red for failure, blue when success is null.
	 */
	public void message(String text, double seconds, Boolean success)
	{
		Log.info(this, " - " + text);
		// The log line is written on the caller's thread; the status bar is set on the JavaFX
		// thread, so this can be called from any thread.
		Fx.Run(() -> {
			gui.statusPanel.setText(text);
			// A toast needs a window that is showing. The duration is in milliseconds: 2.5 seconds
			// gives 2500.
			if (seconds > 0 && insight.window() != null && insight.window().isShowing())
				FxToast.Get(insight.window(), text, (int) (seconds * 1000), success);
		});
	}

	/** Progress of a task, such as the writing of the document, shown on the glass pane. */
	@Override
	public void progress(Progressable progress)
	{
		Fx.Run(() -> {
			gui.glassPane.progress(progress.progress());
			gui.statusPanel.setText(progress.progressDescription());
		});
	}
}
