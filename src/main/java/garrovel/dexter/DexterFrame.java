/*
 * A window for converting one PDF at a time: Open stores the chosen file in inputFile and enables
 * Convert, Settings edits this frame's own displayProps, and Convert disables the controls and
 * starts a ConversionTask in the background under a new ProgressMonitor. Each button forwards to
 * its on* handler. Conversion progress comes back through progressListener and is posted to the
 * monitor on the event thread.
 */
package garrovel.dexter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import garrovel.common.interfaces.Progressable;

import unnamed.BackgroundTask;
import unnamed.DocumentElement;
import unnamed.FileChooser;
import unnamed.FileRef;

/**
 * The Dexter window: a PDF is chosen (Open), then converted to the OCD file beside it (Convert)
 * in the background, under a progress monitor; Settings tells which parts of the pages are kept.
 */
@SuppressWarnings("serial")
public class DexterFrame extends JFrame
{
	/** The log of the window. */
	static class LogArea extends JTextArea
	{
		void log(Object source, String text)
		{
			// The append is queued with invokeLater so log can be called from any thread; the
			// source's simple class name is written directly before the text, so callers start the
			// text with their own separator, such as " - ".
			SwingUtilities.invokeLater(() -> append(source.getClass().getSimpleName() + text + "\n"));
		}
	}

	final LogArea console = new LogArea();
	final PDFDisplayProps displayProps = new PDFDisplayProps();
	FileRef inputFile;
	FileRef outputFile;
	long startTime;
	ProgressMonitor progressMonitor;
	/**
	 * A single listener object, made once, that routes each progress report to
	 * progress(Progressable).
	 */
	final DocumentElement progressListener = this::progress;
	private final JButton open = new JButton("Open..."), convert = new JButton("Convert"), settings = new JButton("Settings..."),
			exit = new JButton("Exit");

	public DexterFrame()
	{
		super("Dexter - PDF Extractor & OCD Converter");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (JButton b : new JButton[] {open, convert, settings, exit})
			buttons.add(b);
		open.addActionListener(new OpenActionForwarder(this));
		convert.addActionListener(new ConvertActionForwarder(this));
		settings.addActionListener(new SettingsActionForwarder(this));
		exit.addActionListener(new ExitActionForwarder(this));
		console.setEditable(false);
		console.setRows(16);
		console.setColumns(60);
		getContentPane().add(buttons, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(console), BorderLayout.CENTER);
		// Convert stays off until onOpen has set inputFile.
		convert.setEnabled(false);
		pack();
		setLocationRelativeTo(null);
	}

	void onOpen(ActionEvent e)
	{
		FileChooser fc = new FileChooser(FileRef.defaultDirectory());
		if (fc.showOpenDialog(this) == FileChooser.APPROVE_OPTION)
		{
			inputFile = new FileRef(fc.selectedPath());
			console.log(this, " - file chosen: " + inputFile);
			convert.setEnabled(true);
		}
	}

	void onConvert(ActionEvent e)
	{
		if (inputFile == null)
			return;
		setControlsEnabled(false);
		startTime = System.currentTimeMillis();
		// The monitor's range of 0 to 1000 matches the scaling in progress, which multiplies the
		// reported fraction by 1000.
		progressMonitor = new ProgressMonitor(this, "Converting " + inputFile.getName(), "", 0, 1000);
		new BackgroundTask<>(new ConversionTask(this));
	}

	void onSettings(ActionEvent e)
	{
		JCheckBox text = new JCheckBox("Texts", displayProps.displayText), graphics = new JCheckBox("Graphics", displayProps.displayGraphics),
				images = new JCheckBox("Images", displayProps.displayImages);
		// The checkbox values are copied back only on OK, so Cancel leaves displayProps as it was.
		if (JOptionPane.showConfirmDialog(this, new Object[] {text, graphics, images}, "Dexter Settings", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
		{
			displayProps.displayText = text.isSelected();
			displayProps.displayGraphics = graphics.isSelected();
			displayProps.displayImages = images.isSelected();
		}
	}

	void onExit(ActionEvent e)
	{
		dispose();
	}

	void setControlsEnabled(boolean enabled)
	{
		open.setEnabled(enabled);
		// Even when the controls are enabled, Convert turns on only once a file has been chosen.
		convert.setEnabled(enabled && inputFile != null);
		settings.setEnabled(enabled);
	}

	private void progress(Progressable p)
	{
		// The monitor is read into a local once, so the queued update uses the monitor current at
		// report time, and reports that arrive while no monitor exists are dropped.
		ProgressMonitor m = progressMonitor;
		if (m != null)
			SwingUtilities.invokeLater(() -> {
				// For example, a reported fraction of 0.25 sets the monitor to 250 of 1000.
				m.setProgress((int) (1000 * p.progress()));
				m.setNote(p.progressDescription());
			});
	}
}
