/*
 * Abstract frame for viewers of paged documents: subclasses supply loading, saving, closing,
 * zooming and page navigation, and this class builds the shared menu, toolbar and status bar
 * around them. Every constructor builds the UI first and then adds the status bar at the bottom.
 * The actions, the page field and the zoom combo all hold this viewer and call its abstract
 * methods, and most then call updatePageField to show the new position. Files arrive through the
 * Open action or a drop, and both are checked by isSupported against the extensions array.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Insets;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import garrovel.ocd.enlighter.Board;
import garrovel.ocd.resources.icons.shared.IconsDolores;

public abstract class PagedViewer extends BaseFrame implements DropListener,Board.Listener {
	/**
	 * Accepted file suffixes, compared case-insensitively; while the array is empty, every file is
	 * accepted.
	 */
	String[] extensions={};
	FileRef currentFile;
	/**
	 * Percent values for the zoom combo, read once in buildUi, so changing the array later does
	 * not change the combo's items.
	 */
	public int zoomLevels[]={25,50,75,100,125,150,175,200,250,300,400,500};
	JTextField pageField;
	OptionComboBox zoomCombo;
	private StatusBar statusBar;
	public PagedViewer(final String title) {
		super(title);
		buildUi();
        // statusBar is still null while buildUi runs, so the status methods only work after
        // construction.
        statusBar =new StatusBar();
        panel().addSouth(statusBar);
	}
	public PagedViewer(final String title,final int width,final int height) {
		super(title,width,height);
		buildUi();
        statusBar=new StatusBar();
        panel().addSouth(statusBar);
	}
	public PagedViewer(final String title,final double width,final double height,final WindowOptions options) {
		super(title,width,height,options);
		buildUi();
        statusBar =new StatusBar();
        panel().addSouth(statusBar);
	}
	public PagedViewer(final String title,final Dimension dimension,final WindowOptions options) {
		super(title,dimension,options);
		buildUi();
        statusBar=new StatusBar();
        panel().addSouth(statusBar);
	}
	public abstract void load(FileRef file);
	public abstract void save();
	public abstract void saveAs(FileRef file);
	public abstract void close();
	public abstract void exit();
	public abstract void setZoom(float zoom);
	public abstract int getFirstPage();
	public abstract int getLastPage();
	public abstract int getCurrentPage();
	public abstract void gotoPage(int pageIndex);
	public void setExtensions(final String[] ext) {extensions=ext;}
	/**
	 * Shows the current page over the last page, such as "3/12", and needs pageField from buildUi.
	 */
	public final void updatePageField() {pageField.setText(getCurrentPage()+"/"+getLastPage());}
	private void buildUi() {
		final PagedViewer viewer=this;
		final OpenAction2 openAction=new OpenAction2(this);
		final CloseAction closeAction=new CloseAction(this);
		final SaveAction2 saveAction=new SaveAction2(this);
		final SaveAsAction saveAsAction=new SaveAsAction(this);
		final ExitAction2 exitAction=new ExitAction2(this);
		// null entries act as menu separators
		this.sugarMenu().addActions(openAction,closeAction,null,saveAction,saveAsAction,null,exitAction);
		final ZoomListener zoomListener=new ZoomListener(this);
		final Dimension dim=new Dimension(60,20);
		zoomCombo=new OptionComboBox();
		for(int i=0;i<zoomLevels.length;i++)
			zoomCombo.addItem((zoomLevels[i]<100?"  ":" ")+zoomLevels[i]+" %");
		zoomCombo.setOpaque(false);
		zoomCombo.setToolTipText("Use ctrl+mousewheel to update zoom");
		zoomCombo.setMaximumSize(dim);
		zoomCombo.setMinimumSize(dim);
		zoomCombo.setPreferredSize(dim);
		pageField=new JTextField("  0/0  ");
		pageField.setColumns(7);
		pageField.setHorizontalAlignment(SwingConstants.CENTER);
		pageField.setAction(new PageFieldAction(viewer,"changePage"));
		pageField.setMargin(new Insets(0,0,0,0));
		pageField.setMaximumSize(dim);
		pageField.setMinimumSize(dim);
		pageField.setPreferredSize(dim);
		this.addButtonItem("save",saveAction);
		this.addButtonItem("firstPage",new FirstPageAction(viewer,"First Page",IconsDolores.class,"first-page-24.png"));
		this.addButtonItem("previousPage",new PreviousPageAction(viewer,"Previous Page",IconsDolores.class,"previous-page-24.png"));
		this.addItem("pageField",pageField);
		this.addButtonItem("nextPage",new NextPageAction(viewer,"Next Page",IconsDolores.class,"next-page-24.png"));
		this.addButtonItem("lastPage",new LastPageAction(viewer,"Last Page",IconsDolores.class,"last-page-24.png"));
		this.addItem("zoomCombo",zoomCombo);
		// Index 3 is 100 % in the default levels. It is selected before the listener is attached,
		// so setZoom does not run during construction.
		zoomCombo.setSelectedIndex(3);
		zoomCombo.addActionListener(zoomListener);
		this.setTransferHandler(new DropHandler(this));
		sugarcubize();
	}
	@Override
	public void dropped(final DropHandler handler) {
		// Only the first dropped file is used.
		final FileRef file=handler.getFirstFile();
		if(isSupported(file)) {
			// A drop stores the file in currentFile, which the Open and Save As choosers use as
			// their start path, before load is called.
			currentFile=file;
			load(currentFile);
			updatePageField();
		}
	}
	/**
	 * Case-insensitive suffix test, so "Doc.PDF" passes for "pdf". With an empty extensions array
	 * any file, even null, is accepted; otherwise a rejected or null file shows a message dialog
	 * and returns false.
	 */
	boolean isSupported(final File file) {
		boolean ok=false;
		if(file!=null)
			for(int j=0;j<extensions.length;j++)
				if(file.getPath().toLowerCase().endsWith(extensions[j].toLowerCase()))
				{ok=true;break;}
		if(!ok&&extensions.length>0) {
			JOptionPane.showMessageDialog(
					this,(file==null?"null":file.getPath())+" is not a supported file format.");
			return false;
		}
		return true;
	}
	public void setStatus(String text) {statusBar.setStatus(text);}
    public void setStatusZoom(float zoom) {statusBar.setZoom(zoom);}
	public void clearStatus() {statusBar.clear();}
	/** Shows the progress bar at the given percentage, 0 to 100. */
	public void setProgress(float percent) {statusBar.setProgress(percent/100);}
	public void setStatusText(String text) {statusBar.setText(text);}
}
