/*
 * A Swing file chooser with chainable setup methods that keeps the folder of the last file read
 * back from any instance in the shared static lastDirectory, and opens new default choosers there.
 * Results come back as FileRef objects. The overridden getSelectedFile and getSelectedFiles go
 * through the same code, so they update lastDirectory too. The show methods use the optional
 * parent component and return true only when the user approves.
 */
package unnamed;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

public class FileChooser extends JFileChooser {
	// folder of the most recently chosen file, used as the start folder of new choosers
	public static String lastDirectory=FileRef.DEFAULT_DIRECTORY;
	/**
	 * Owner of the dialogs; it stays null when a constructor without a component was used.
	 */
	private Component parent;
	public FileChooser() {
		super(lastDirectory);
	}
	public FileChooser(File directory) {
		super(directory);
		// A path that is not a directory is preselected as the file to choose.
		if(!directory.isDirectory())
			setSelectedFile(directory);
	}
	public FileChooser(Component cmp,File directory) {
		this(directory);
		parent=cmp;
	}
	public FileChooser(Component cmp) {
		this();
		parent=cmp;
	}
	/**
	 * Starts in the folder that FileRef reports for the name, and preselects the name itself when
	 * it is not a directory.
	 */
	public FileChooser(String fileName) {
		this(new FileRef(fileName).directory());
		if(!new FileRef(fileName).isDirectory())
			setSelectedFile(new File(fileName));
	}
	public FileChooser(Component cmp,String fileName) {
		this(fileName);
		parent=cmp;
	}
	/**
	 * Setup methods return this so that calls chain, as in new
	 * FileChooser(...).setExtensionFilter(ext).
	 */
	public FileChooser multiSelect() {
		setMultiSelectionEnabled(true);
		return this;
	}
	public FileChooser filesOnly() {
		setFileSelectionMode(JFileChooser.FILES_ONLY);
		return this;
	}
	public FileChooser dirsOnly() {
		setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		return this;
	}
	public FileChooser filesAndDirs() {
		setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		return this;
	}
	public FileChooser setExtensionFilter(boolean allDirs,String... ext) {
		setFileFilter(new ExtensionFileFilter(allDirs,ext));
		return this;
	}
	public FileChooser setExtensionFilter(String... ext) {
		setFileFilter(new ExtensionFileFilter(ext));
		return this;
	}
	public FileRef chosenFile() {return selectedPath();}
	public FileRef[] chosenFiles() {return selectedPaths();}
	public FileRef selectedPath() {
		final File file=super.getSelectedFile();
		if(file==null) return null;
		final FileRef path=new FileRef(file);
		// Every read of the selection moves the start folder for later default choosers.
		lastDirectory=path.directory().pathString();
		return path;
	}
	public FileRef[] selectedPaths() {
		final File[] files=super.getSelectedFiles();
		final FileRef[] selected=new FileRef[files.length];
		for(int i=0;i<files.length;i++) selected[i]=new FileRef(files[i]);
		// With several files, the last one decides the remembered folder; an empty selection
		// leaves lastDirectory unchanged.
		if(selected.length>0) lastDirectory=selected[selected.length-1].directory().pathString();
		return selected;
	}
	public boolean showOpen() {return showOpenDialog(parent)==JFileChooser.APPROVE_OPTION;}
	public boolean showSave() {return showSaveDialog(parent)==JFileChooser.APPROVE_OPTION;}
	public boolean showNamed(String name) {return showDialog(parent,name)==JFileChooser.APPROVE_OPTION;}
	/**
	 * These overrides return FileRef, which therefore has to be a File subtype, and they share the
	 * lastDirectory update.
	 */
	@Override public File[] getSelectedFiles() {return selectedPaths();}
	@Override public File getSelectedFile() {return selectedPath();}
}
