/*
 * JavaFX window for a hot-folder batch. Hot, input and output directories are picked through
 * directory choosers, and the hot one can also come from a dropped directory. The window registers
 * itself as a global log listener at construction and appends every record at INFO or above to its
 * log area. startAction gathers the fields into a CommandLine, logs it and switches which controls
 * are enabled.
 */
package garrovel.format.ocr.omnipage.batch;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

import garrovel.common.Log;
import garrovel.common.Logger2;
import garrovel.common.Level2;
import garrovel.common.LogRecord;
import garrovel.common.fx.base.FxApp;
import garrovel.common.fx.base.FxScene;
import garrovel.common.fx.dialogs.FxDirectoryChooser;
import garrovel.common.fx.dnd.DnD;
import garrovel.common.interfaces.Loggable;
import garrovel.common.interfaces.Unjammable;

import unnamed.FileRef;
import unnamed.CommandLine;

public class OmniBatchFx extends FxApp implements Loggable, Unjammable
{
	@FXML
	Button hotBt;

	@FXML
	private Button
			inBt,
			outBt,
			minimizeBt,
			startBt,
			stopBt;

	@FXML
	private TextField hotField;

	@FXML
	TextField
			inField,
			outField;

	@FXML
	private TextField
			scheduleField,
			postfixField;

	@FXML
	private TextArea logArea;

	/**
	 * Shared start directory for all three choosers, updated after each successful pick.
	 */
	private String lastDirectory;

	/**
	 * Incremented for every record, including those below logLevel, so shown sequence numbers can
	 * have gaps.
	 */
	private int logCount = 0;

	private Level2 logLevel = Level2.INFO;

	public OmniBatchFx()
	{
		// Registered before the FXML fields load; a record arriving that early fails inside log
		// and is only printed.
		Logger2.addGlobalListeners(this);
	}

	@Override
	public void init()
	{
		createTrayIcon = true;
	}

	@Override
	public Parent fxInit()
	{
		title("Nuance");

		Pane panel = load();
		// The scene has a fixed size, and resizing is turned off right after.
		scene = new FxScene(panel, 582, 442);
		resizable(false);

		scene.setOnDragOver(new DragOverHandler(this));
		scene.setOnDragDropped(new DropHandler(this));
		hotField.textProperty().addListener(new InputPathSync(this));

		Platform.runLater(new HotButtonFocus(this));

		return panel;
	}

	public void fileDropped(DnD<FileRef> event)
	{
		FileRef dir = event.value();
		// Only a directory fills the hot field; a dropped plain file is ignored.
		if ((dir != null) && dir.isDirectory())
		{
			hotField.setText(dir.path());
		}
	}

	@SuppressWarnings("unused")
	@FXML
	public void hotAction(ActionEvent e)
	{
		FileRef dir = new FxDirectoryChooser("Choose Hot Directory", lastDirectory).show(window());
		if (dir != null)
		{
			lastDirectory = dir.directoryPath();
			hotField.setText(dir.path());
		}
	}

	@SuppressWarnings("unused")
	@FXML
	public void inAction(ActionEvent e)
	{
		FileRef dir = new FxDirectoryChooser("Choose Input Directory", lastDirectory).show(window());
		if (dir != null)
		{
			lastDirectory = dir.directoryPath();
			inField.setText(dir.path());
		}
	}

	@SuppressWarnings("unused")
	@FXML
	public void outAction(ActionEvent e)
	{
		FileRef dir = new FxDirectoryChooser("Choose Output Directory", lastDirectory).show(window());
		if (dir != null)
		{
			lastDirectory = dir.directoryPath();
			outField.setText(dir.path());
		}
	}

	@SuppressWarnings("unused")
	@FXML
	public void minimizeAction(ActionEvent e)
	{
		hide();
	}

	@SuppressWarnings("unused")
	@FXML
	public void startAction(ActionEvent e)
	{
		CommandLine cmd = new CommandLine();
		// The hot path is positional only when non-empty; output maps to hot_done, input to
		// hot_todo, and the trimmed schedule to hot_time.
		cmd.addPositionalIfNotEmpty(hotField.getText());

		cmd.putOptionIfSet("hot_done", outField.getText());
		cmd.putOptionIfSet("hot_todo", inField.getText());
		cmd.putOptionIfSet("hot_time", scheduleField.getText().trim());

		Log.debug(this, ".startAction - params: " + cmd.positional);
		Log.debug(this, ".startAction - options: " + cmd.options);

		// While running, only stop stays active, and the hot directory can no longer be changed.
		stopBt.disableProperty().set(false);
		startBt.disableProperty().set(true);
		hotBt.disableProperty().set(true);
		hotField.disableProperty().set(true);
	}

	@SuppressWarnings("unused")
	@FXML
	public void stopAction(ActionEvent e)
	{
		close();
	}

	@Override
	public Loggable log(Object caller, Object data, Level2 severity)
	{
		try
		{
			LogRecord r = new LogRecord(logCount++, caller, data, severity);
			// Records below logLevel are counted but not shown.
			if (r.severity.isAtLeast(logLevel))
			{
				logArea.appendText(r.formatPlain(r.sequence));
				logArea.appendText("\n");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return this;
	}

	public static void main(String... argv)
	{
		launch(OmniBatchFx.class, argv);
	}
}
