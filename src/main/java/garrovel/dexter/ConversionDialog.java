/*
 * Shows a modal progress dialog while a PDF file is converted to an .ocd file, then hands the
 * result to the environment. The constructor builds the layout, shows the dialog and starts a
 * BackgroundTask that calls process and then done. ProgressUpdater and WindowCloseListener feed
 * progress and close requests back into the dialog. The running flag, set in process and cleared
 * in done, decides whether close asks for confirmation.
 */
package garrovel.dexter;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

import garrovel.common.Decimals;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.OldEnvironment.FileProcessor;

import unnamed.BackgroundTask;
import unnamed.BaseDialog;
import unnamed.DocumentElement;
import unnamed.FileRef;
import unnamed.PageDistillerBase;
import unnamed.TaskDoneListener;
import unnamed.TaskListener;

@SuppressWarnings("serial")
public class ConversionDialog extends BaseDialog implements TaskListener {
	
	/**
	 * UPDATER is assigned this same object when the class loads, so reassigning either field later
	 * does not change the other.
	 */
	public static FileProcessor fileProcessor = new PdfFileProcessor();
	/** The same processor, under the name the program registers it by. */
	public static FileProcessor UPDATER = fileProcessor;
	
	private OldEnvironment  environment;
	private FileRef         file;
	private PageDistillerBase        worker = new PageDistillerBase();
	private boolean         running = false;

	public ConversionDialog(Component parent, OldEnvironment environment,
			FileRef file, TaskDoneListener<FileRef>... afterTask) {
		super(parent, "Dexter - PDF Extractor & OCD Converter - \""+file.getName()+"\"", true, 
				new JComponent[0]);
		this.environment = environment;
		this.file = file;
		buildLayout();
		// The scale of 1000 matches ProgressUpdater, which multiplies the reported fraction by
		// 1000.
		progressBar.setMaximum(1000);
		progressBar.setStringPainted(true);
		addWindowListener(new WindowCloseListener(this));
		display();
		new BackgroundTask<>(afterTask, this);
	}
	
	@Override
	public void process(BackgroundTask task, Object... arg) {
		running = true;
		FileRef compFile = new FileRef(file).withExtension(".ocd");
		final Dexter dexter = new Dexter();
		progressBar.setString("Reading PDF File...");
		// The bar stays indeterminate until the first progress callback, when ProgressUpdater
		// switches it back to determinate.
		progressBar.setIndeterminate(true);
		worker.addListeners(new DocumentElement[] {new ProgressUpdater(this)});
		dexter.setWorker(worker);
		dexter.convert(new File(file.getAbsolutePath()), new File(compFile.getAbsolutePath()));
		Decimals.sleep(200L);
		// Swapped only after convert returns, so done sees the .ocd extension only once conversion
		// has got this far.
		file = compFile;
	}
	
	@Override
	public void done(BackgroundTask task, Object... arg) {
		progressBar.setString("File written at "+file.path());
		running = false;
		// Only an .ocd result is passed on, together with the listeners held by the task.
		if (file.hasExtension(new String[] {"ocd"}))
			environment.updateFile(file, task.getListenerArray());
		close();
	}
	
	@Override
	public void close() {
		// Because done clears running before calling this, a finished conversion closes without a
		// prompt. While running, declining the prompt keeps both the dialog and the worker going.
		if (!running || BaseDialog.showConfirmDialog(this, null, "Confirm Dialog",
				"Are you sure you want to stop the conversion")) {
			worker.stop();
			super.close();
		}
	}
	
	JProgressBar progressBar;
	private void buildLayout() {
		progressBar = new JProgressBar();
		
		// Close requests from the window go through WindowCloseListener to close, so they get the
		// same confirmation.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setMinimumSize(new Dimension(700, 0));
		progressBar.setMinimumSize(new Dimension(500, 14));
		progressBar.setPreferredSize(new Dimension(500, 14));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addComponent(progressBar, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, layout.createSequentialGroup()
					.addGap(0, 0, Short.MAX_VALUE)
					.addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
		);
		pack();
	}

}
