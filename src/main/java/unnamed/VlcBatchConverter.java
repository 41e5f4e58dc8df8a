package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.fx.base.FxApp;
import garrovel.common.fx.dialogs.FxDirectoryChooser;
import garrovel.common.fx.dialogs.FxFileChooser;
import garrovel.common.fx.task.FxWorker;
import garrovel.common.fx.task.Taskable;

public class VlcBatchConverter extends FxApp implements Taskable {


	/**
	 * Main GUI pane.
	 */
	@FXML
	private Pane pane;

	
	/**
	 * Processor file select button.
	 */
	@FXML
	private Button processorBt;
	
	/**
	 * Directory select button.
	 */
	@FXML
	private Button directoryBt;

	/**
	 * Start/stop button.
	 */
	@FXML
	private Button goBt;

	/**
	 * Field showing the currently selected processor application file.
	 */
	@FXML
	private TextField processorField;

	/**
	 * Text area to hold the processor parameter string.
	 */
	@FXML
	private TextArea processorArea;

	/**
	 * Field showing the currently selected directory.
	 */
	@FXML
	private TextField directoryField;

	/**
	 * List of predefined parameter profiles.
	 */
	@FXML
	private ListView<String> paramView;

	/**
	 * Progress bar.
	 */
	@FXML 
	ProgressBar progressBar;
	
	/**
	 * Label showing the current status.
	 */
	@FXML
	Label progressLabel;
	
	@FXML
	private TextField inputField;
	
	@FXML
	private TextField outputField;
	
	/**
	 * Live logger.
	 */
	@FXML
	private TextArea logArea;

	/**
	 * Currently selected processor application.
	 */
	private FileRef processorFile;
	
	/**
	 * Directory with the files to process.
	 */
	private FileRef directoryFile;
	
	
	private final String mp4Profile = "VLC mp4";
	
	private final String mjpegProfile = "VLC mjpeg";
	
	
	/**
	 * Placholder sequence denoting the processed path.
	 */
	public final static String filePlaceholder = "$file$";
	
	
	/**
	 * Background worker processing the files.
	 */
	private FxWorker worker;
	/**
	 * Progress between 0 - and 1.
	 */
	public double progress;
	/**
	 * Status text shown in the progress label.
	 */
	public String statusText;
	
	/**
	 * Remember if processor is currently bussy.
	 */
	public boolean running = false;
	
	/**
	 * Set when user asked processor to stop.
	 */
	public boolean stopRequested = false;
	
	
	private String command;
	
	private String extension;
	
	public VlcBatchConverter() {
		title("Aspirin - vendor.example");		
	}
	
	
	@Override
	public void init() {

		// load JavaFX XML pane and objects
		this.pane = load();
		
		String configMp4 = "\"$file$.mpg\" --sout=#transcode{vcodec=h264,vb=9600,acodec=mp3,ab=256,channels=2,samplerate=44100,deinterlace}:standard{access=file,mux=mp4,dst=\"$file$.mp4\"} vlc://quit";
				
		String configMjpeg = "\"$file$.ts\" --sout=#transcode{vcodec=MJPG,scale=0.5,fps=25,deinterlace}:standard{access=file,mux=mpjpeg,dst=\"$file$.mjpeg\"} vlc://quit";

		// set initial UI parameters
		processorArea.setText(configMjpeg);
		
		// set intial processor location
		this.setProcessorFile(FileRef.of("C:/Program Files (x86)/VideoLAN/VLC/vlc.exe"));
		this.setDirectoryFile(FileRef.of("E:/tiki/mp4/"));

		// populate processor profile listing
		paramView.setItems(FXCollections.observableArrayList(mp4Profile, mjpegProfile));
		// Any value other than the two profile names leaves the parameter text unchanged.
		paramView.getSelectionModel().selectedItemProperty().addListener( ( observable, oldValue, newValue ) -> {
			switch(newValue) {
				case mp4Profile: processorArea.setText(configMp4);    break;
				case mjpegProfile: processorArea.setText(configMjpeg);    break;
			}
		});
		
		appendLog("Welcome on Aspirin v1.0");
		
	}
	
	
	/**
	 * Load JavaFX main scene and do some GUI initializations.
	 */
	@Override
	public Parent fxInit() {
		
		processorBt.requestFocus();
		resizable(false, 800, -1);
		
		return pane;
	}
	
	/**
	 * Set the currently active processor file.
	 * @param file Processor application object.
	 */
	public void setProcessorFile(FileRef file) {
		processorFile = file;
		processorField.setText(file == null ? "" : file.path());
	}
	
	/**
	 * Set the currently active directory with the files to process.
	 * @param directory Directory object.
	 */
	public void setDirectoryFile(FileRef directory) {
		this.directoryFile = directory;
		directoryField.setText(directory == null ? "" : directory.path());
	}

	/**
	 * Called by GUI to select the processor application file.
	 * @param event Forwarded GUI event
	 */
	@FXML
	public void processorAction(final ActionEvent event) {
		// Cancelling the chooser gives null, which clears the field and blocks starting until a
		// new file is picked.
		setProcessorFile(processorFile = new FxFileChooser().open(window));
	}
	
	/**
	 * Called by GUI to select the directory.
	 * @param event Forwarded GUI event
	 */
	@FXML
	public void directoryAction(final ActionEvent event) {
		setDirectoryFile(directoryFile = new FxDirectoryChooser().show(window));
	}

	/**
	 * Called by GUI when start/stop button is clicked.
	 * @param event Forwarded GUI event
	 */
	@FXML
	public void goAction(ActionEvent event) {

		// A second click while running only sets the stop flag; the worker then ends after its
		// current file.
		if(running) {

			stopRequested = true;

		} else if(directoryFile != null && directoryFile.exists() && processorFile != null && processorFile.exists()) {

			startConversion();

		}
		
	}
	
	public void startConversion() {
		
		running = true;
		goBt.setText("Please Stop !");
		
		prepareTask();
		
	}	
	
	public void appendLog(String text) {
		if(Platform.isFxApplicationThread()) {
			logArea.appendText(text + "\n");
		} else {
			Platform.runLater(() -> logArea.appendText(text + "\n"));
		}
	}
	
	/**
	 * Put processor application and parameters together to build the command line pattern.
	 * @return processor application with files and parameters.
	 */
	public String buildCommand() {
		
		// The processor path is switched to backslashes; the parameter text is appended exactly as
		// typed.
		String command = "\"" + processorFile.path().replace("/", "\\") + "\" " + processorArea.getText();
				
		return command;
	}
	

	public void updateProgress() {
		// Runs on the JavaFX thread because controls must not be changed from the worker thread.
		Platform.runLater(new ProgressUpdater(this));
	}
	
	public void finishProgress() {

		progressBar.setProgress(1);
		goBt.setText("Let's Go !");
		
	}
	
	
	public void prepareTask() {
		
		// build the processor command
		command = buildCommand();
		
		// peek extension out of processor string
		int pos = command.indexOf(filePlaceholder);
		if(pos > -1) {
			// Skips the placeholder and the one character after it, so with "$file$.mjpeg" the
			// extension read is "mjpeg"; only letters and digits are kept.
			int start = pos + filePlaceholder.length() + 1;
			int end = start;
			while(end < command.length() && Character.isLetterOrDigit(command.charAt(end))) end++;
			// When nothing follows the placeholder, the extension from the previous run stays in
			// place.
			if(end > start) extension = command.substring(start, end); 
		}
		
		this.worker = new FxWorker(true, this, Utils.executor());
	}
	
	public Void processFiles(final Void input) {
		
		statusText = "Reading files...";
		// A negative value puts the progress bar into its indeterminate state while the directory
		// is listed.
		progress = -1;
		Log.debug(this, ".taskWork - ext: " + extension);
		
		updateProgress();
		
		FileRef[] files = directoryFile.listing(new String[]{extension}).files();
		
		// A stop request is only checked between files, so the file being converted always runs to
		// the end.
		for(int f = 0;f < files.length && !stopRequested;f++) {
			
			FileRef file = files[f];
			
			appendLog("Processing file: " + file.path());
			Log.debug(this, ".taskWork - file: " + file.path());
			
			// Progress counts files already started: with 4 files the bar shows 0, 0.25, 0.5,
			// 0.75, and finishProgress sets it to 1.
			progress = (double)f / (double)files.length;
			statusText = file.path();
			
			// Every placeholder in the command is replaced, so the input and output paths both
			// come from the same file path with backslashes.
			String cmd = command.replace(filePlaceholder, (file.folderPath() + file.name(true)).replace("/", "\\"));
			
			updateProgress();

			this.runCommand(cmd);
			
		}
		
		
		return null;
	}
	
	/**
	 * Clears both flags so the button starts a new run next time.
	 */
	public void finishTask(Void input) {

		stopRequested = false;
		running = false;
		
		finishProgress();
		
	}


	/**
	 * Run a command line process.
	 * @param cmd Command line.
	 */
	public void runCommand(String cmd) {
		
		Runtime rt = Runtime.getRuntime();
		
		StringBuilder console = new StringBuilder();
		
		try {

			Log.debug(this, ".exec - " + cmd);
			
			Process child = rt.exec(cmd);

			// Get input streams
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(child.getInputStream()));
			BufferedReader stdError = new BufferedReader(new InputStreamReader(child.getErrorStream()));
			
			// Read command errors
			Thread errorReader = new Thread(() -> {
				try {
					String e;
					while ((e = stdError.readLine()) != null) {
						System.out.println(e);
						appendLog("! " + e);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			});
			errorReader.start();
			
			// Read command standard output
			String s="";
			// Standard error is read on its own thread while standard output is read here.
			while ((s = stdInput.readLine()) != null) {
				System.out.println(s);
				console.append(s + "\n");
				// This is called from the worker thread; appendLog hands the text to the JavaFX thread.
				appendLog(s);
			}
			
			errorReader.join();
			
			// Waits for the process, so files are converted one after another.
			child.waitFor();
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.warn(this, ".exec - process failed: " + cmd);
		}
		
		Log.info(this, ".exec - console: " + console);
		
	}
	
	public static void main(String... args) {
		launch(VlcBatchConverter.class, args);
	}

	@Override
	public void taskDone(Object output) {
		finishTask((Void)output);
	}

	@Override
	public Object taskWork(Object input) {
		return processFiles((Void)input);
	}

}
