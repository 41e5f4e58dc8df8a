/*
 * Builds the side panel that drives capture. Through the ViewPane constructor it loads its
 * controls from FXML and joins the side accordion. It then wires the directory, playback list,
 * recorders, scene tree, grid and marker-size buttons to the app and its session. The three record
 * toggles act only while app.motiveSource exists, and each opens a new session file with its own
 * extension. The main window calls onFrame on every frame; it refreshes the marker list once a
 * second while that tab is open and feeds screenshots to the ZIP recorder. selectedNames comes
 * from the tree selection and goes to the world renderers and the CSV recorder.
 */
package unnamed;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory.IntegerSpinnerValueFactory;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.layout.BorderPane;

import garrovel.common.Log;
import garrovel.common.collection.StringFilter;
import garrovel.common.collection.FluentString;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.controls.FxTree;
import garrovel.common.fx.dialogs.FxDirectoryChooser;
import garrovel.common.fx.dialogs.FxFileChooser;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.fx.virtual.shapes.FxSphere;
import garrovel.common.graphics.Color3;
import garrovel.common.xml.NumberParser;
import garrovel.insight.core.IS;
import garrovel.res.icons.Icon;

/*****************************************************************************************************************

	MoCap config pane
	
 *****************************************************************************************************************/

public class MoCapPane
	extends ViewPane
{	
	//------------------------------------------------------------------------------------------
	//  Fields
	//------------------------------------------------------------------------------------------
	
	@FXML private BorderPane         rootPane;
	@FXML private TabPane            tabPane;
	
	@FXML private Tab                playbackTab;
	@FXML private Tab                optionsTab;
	@FXML private Tab                markersTab;
	@FXML private Tab                sceneTab;
	@FXML private Tab                exportTab;
	
	@FXML private ListView<String>   playbackList;
	@FXML private ListView<FxSphere> masksList;
	@FXML private ListView<MarkerEntry>  markersList;
	
	@FXML private Button             openDirectoryBt;
	@FXML private Button             chooseDirectoryBt;
	@FXML private Button             connectMotiveBt;
	@FXML private Button             playFPSBt;
	@FXML private Button             camTargetBt;
	
	@FXML private Button             addFileBt;
	@FXML private Button             subFileBt;
	
	@FXML private Button             gridSizeBt;
	@FXML private Button             markerSizeBt;
	
	@FXML private ToggleButton       recMotionBt; 
	@FXML private ToggleButton       recStreamBt; 
	@FXML private ToggleButton       recDataBt;
	@FXML private ToggleButton       zipBt; 

	@FXML private Spinner<Integer>   zipSpinner;
	
	@FXML private CheckBox           screenCheck;
	@FXML private CheckBox           floorCheck;
	@FXML private CheckBox           remanenceCheck;
	@FXML private CheckBox           camCheck;
	
	/**
	 * These checkboxes are public: updateMarkers filters with all five, and the main window passes
	 * skCheck to the world update as its trail flag.
	 */
	@FXML public CheckBox           unlabCheck;
	@FXML public CheckBox           labCheck;
	@FXML public CheckBox           rbCheck;
	@FXML public CheckBox           skCheck;
	@FXML public CheckBox           setCheck;	
	
	@FXML private  TextField         directoryField;
	@FXML private  TextField         motiveFPSField;
	
	@FXML public ComboBox<String>  motiveIPField;
	
	@FXML private BorderPane         scenePane;
	
	@FXML private TextArea           logArea;

	//------------------------------------------------------------------------------------------
	//  State
	//------------------------------------------------------------------------------------------
	
	private FxTree<TreeNode>   tree;
	
	public int iconSize = 16;
	
	/**
	 * Writes the ZIP images. zipBt starts and stops it, and onFrame feeds it while it is active.
	 */
	public  ScreenRecorder recorder = new ScreenRecorder(false);

	/**
	 * One-shot flag. The camera button sets it, and the next shouldTargetCamera call clears it.
	 */
	private boolean camTargetRequested = false;

	/**
	 * Names of the expandable tree items currently selected. The set is rebuilt from scratch on
	 * each tree change.
	 */
	public StringFilter selectedNames = new StringFilter();
	/**
	 * Index 0 hides the grid. updateGrid turns indices 1 to 3 into step sizes.
	 */
	public EnumState gridSize = new EnumState("Hide Grid","Small Grid","Medium Grid","Large Grid");
	public EnumState markerSize = new EnumState("Small Marker","Medium Marker","Large Marker","Big Marker");
	
	
	//------------------------------------------------------------------------------------------
	//  Construction
	//------------------------------------------------------------------------------------------
	
	public MoCapPane(MainWindow2 mainWindow)
	{
		// The super constructor loads the FXML, so the @FXML fields are usable from here on.
		// mainWindow.world must already exist, because it is used further down.
		super(mainWindow.model,"MoCap Environment");

		IS.DarkPane(rootPane,false);
		

		
		
		scenePane.setCenter(tree = new FxTree<>(true));
		// Null items and null values are skipped, and only expandable nodes are added to the
		// filter.
		tree.listen(() -> 
		{
			selectedNames.clear();
			
			for(TreeItem<TreeNode> item : tree.selectedItems())
			{
				var id = item == null ? null : item.getValue();
				
				if (id != null) 
				{
					if (id.isExpandable()) selectedNames.add(id.name);
				}
			}
			
			Log.debug(this," - selectedNames: "+selectedNames);
		});
		
		sceneTab.setOnSelectionChanged(e -> 
		{
			// The tree is rebuilt from the source frame only when the tab becomes selected. The
			// handler also fires on deselection, and the isSelected test filters that out.
			if (sceneTab.isSelected() && (app.motiveSource != null)) tree.update(app.motiveSource.frame.createObjectTree()).expand();
		});
		
		openDirectoryBt.setOnAction(e -> FileOpener.openPath(app.session.directory()));
		connectMotiveBt.setOnAction(e -> app.connectMotive(""));
		playFPSBt.setOnAction(e -> app.connectMotiveLive());
		camTargetBt.setOnAction(e -> camTargetRequested = true);
		
		directoryField.setText(app.session.directory());
		
		motiveFPSField.setText(app.session.motiveFps()+"");
		
		motiveIPField.getEditor().setText(app.session.motiveIp());
		motiveIPField.getItems().addAll("127.0.0.1","203.0.113.10");
		
		// Each edit is normalized and stored only if it names an existing directory. The folder
		// icon turns orange-red while the text is invalid, so partial typing never changes the
		// session.
		Fx.Listen(directoryField, s -> 
		{
			String dir = FileRef.normalizePath(s);
			boolean isValid = FileRef.isDirectory(dir);
			
			if (isValid) app.session.setDirectory(dir);
			
			Icon.FOLDER.set(chooseDirectoryBt,16,isValid ? Color3.YELLOW_FOLDER : Color3.ORANGE_RED);
		});
		
		Icon.FOLDER.set(chooseDirectoryBt,16,100,"Open Project Folder",Color3.YELLOW_FOLDER,e -> 
		{
			// A cancelled chooser returns null and leaves the field unchanged. A chosen folder
			// goes through the field listener above, which checks it and stores it.
			FileRef dir = FxDirectoryChooser.Get("Choose Project Directory",app.session.directory()).show(app.fxLauncher.window());
			if (dir != null) directoryField.setText(dir.path());
		});
		
		playbackList.getSelectionModel().selectedItemProperty().addListener((obs,oldV,newV) -> 
		{
			// Each selection change loads the selected file at the main window's current rate.
			app.loadFile(FileRef.fromPath(playbackList.getSelectionModel().getSelectedItem()),mainWindow.getFps());
		});

		refreshPlaybackList();
		
		// The chooser opens in the session's files directory. openFile skips a null or non-udp
		// result but refreshes the list either way.
		Icon.FOLDER_ALTPEN.set(addFileBt,16,100,"Open UDP File",Color3.YELLOW_FOLDER, e -> openFile(FxFileChooser.Get("Choose File to Play").dir(app.session.files().directory()).open(rootPane)));
		// Removes only the single selected entry, then refreshes the list.
		Icon.REMOVE.set(subFileBt, 16,100,"Remove Selected Files",Color3.ORANGE_RED, e -> { app.session.files().remove(new String[]{playbackList.getSelectionModel().getSelectedItem()}); refreshPlaybackList(); });

		
		Icon.CIRCLE.set(recMotionBt,  16, 100,"Record Json Motion",Color3.ORANGE_RED);
		Icon.CIRCLE.set(recStreamBt,  16, 100,"Record UDP Bytestream",Color3.ORANGE_RED);
		Icon.CIRCLE.set(recDataBt,    16, 100,"Record Data",Color3.ORANGE_RED);
		Icon.CIRCLE.set(zipBt,        16, 100,"Record ZIP Images",Color3.ORANGE_RED);
		
		// Each record toggle passes its new selected state and a new session file of its type to
		// the source.
		bindButton(recMotionBt, s -> s.setFrameRecorder(recMotionBt.isSelected(), app.session.newFile(".json")));
		bindButton(recStreamBt, s -> s.setRecorder(recStreamBt.isSelected(), app.session.newFile(".udp")));
		bindButton(recDataBt,   s ->
		{
			CsvExporter2 recorder = s.setDescriptionRecorder(recDataBt.isSelected(), app.session.newFile(".csv"));
			
			// Columns are set only when a recorder comes back non-null. They take the current tree
			// selection.
			if (recorder != null)
			{
				recorder.setColumns(selectedNames);
			}
		});
		
		// Unlike the three toggles above, ZIP recording is driven directly and does not need a
		// source.
		zipBt.setOnAction(e -> 
		{
			if (zipBt.isSelected()) recorder.start(app.session.newFile(".zip"), false);
			else recorder.stop();
		});

		
		zipSpinner.setTooltip(new Tooltip("Save every n frame(s) "));
		// The frame skip ranges from 1 to 360 and starts at 1.
		zipSpinner.setValueFactory(new IntegerSpinnerValueFactory(1,360,1));
		zipSpinner.valueProperty().addListener((obs,oldV,newV) -> updateFrameSkip());
		// updateFrameSkip reads the editor text, so typed values apply on key release and not only
		// when the spinner value changes.
		zipSpinner.setOnKeyReleased(e -> updateFrameSkip());
		
		Fx.BindVisibility(mainWindow.world.backdrop.screen,screenCheck);
		Fx.BindVisibility(mainWindow.world.backdrop.floor,floorCheck);
		
		// updateGrid runs on each grid change and once at the end of construction. The marker
		// button needs no callback, because WorldView.update reads markerRadius on every call.
		Fx.EnumStateBt(gridSizeBt,gridSize,1,() -> updateGrid());
		Fx.EnumStateBt(markerSizeBt,markerSize,1,null);
		
		updateGrid();
	}

	
	public void updateFrameSkip()
	{
		// Text that does not parse gives 1. The value reaches sendInterval only while a source
		// exists, and onSourceChanged applies it again to a new source.
		int skip = NumberParser.parseInt(zipSpinner.getEditor().getText(),1);
		Log.debug(this,".optiTrackFrameSkipModified "+skip);
		if (app.motiveSource != null) app.motiveSource.sendInterval = skip;
	}
	
	public void updateGrid()
	{
		// Index 0 matches no case and passes 0 as the size. Indices 1 to 3 become 10, 25 and 50.
		// Example: Medium Grid is index 2 and gives 25.
		int step = gridSize.index(); // { "Hide Grid", "Small Grid", "Medium Grid", "Large Grid" };
		
		switch(step)
		{
			case 1 : step = 10; break;
			case 2 : step = 25; break;
			case 3 : step = 50; break;
		}
		
		app.fxLauncher.world.grid().updateSize(step);
	}
	
	public double markerRadius()
	{
		// The four labels map to radii from 0.01 to 0.1. Any other index gives 0.2.
		switch(markerSize.index())
		{
			case 0 : return 0.01;
			case 1 : return 0.025;
			case 2 : return 0.05;
			case 3 : return 0.1;
			default: return 0.2;
		}
	}

	/** Shows or hides the log, the console of the window. */
	public void show(boolean visible)
	{
		Fx.Run(() -> logArea.setVisible(visible));
	}

	/** What the export draws with: the size of the chosen marker. */
	public double exportOptions()
	{
		return markerRadius();
	}
		

	//------------------------------------------------------------------------------------------
	//  Events
	//------------------------------------------------------------------------------------------
	
	public void setSceneVisible(boolean visible)
	{
		screenCheck.setSelected(visible);
		floorCheck.setSelected(visible);
	}
	
	private void bindButton(ButtonBase bt, EventHandler2 handler)
	{
		// The handler runs only when a source exists. Without one, a press still toggles the
		// button but records nothing.
		bt.setOnAction(e -> { if ((app.motiveSource != null) ) handler.handle(app.motiveSource); });
	}
	
	//------------------------------------------------------------------------------------------
	// Access
	//------------------------------------------------------------------------------------------
	
	public boolean isRemanence()
	{
		return remanenceCheck.isSelected();
	}
	
	public boolean shouldTargetCamera() 
	{
		
		// A pending button request counts once and is cleared, so later calls fall back to the
		// checkbox.
		if (camTargetRequested)
		{
			camTargetRequested = false;
			return true;
		}
		
		return camCheck.isSelected();
	}
	
	public boolean isMarkersTabSelected()
	{
		return markersTab.isSelected();
	}
	
	//------------------------------------------------------------------------------------------
	//  Operations
	//------------------------------------------------------------------------------------------
	
	
	/** A new source takes the frame skip set here, and the scene tree shows its objects. */
	public void onSourceChanged()
	{
		updateFrameSkip();
		if (sceneTab.isSelected() && app.motiveSource != null) tree.update(app.motiveSource.frame.createObjectTree()).expand();
	}

	public void onFileDropped()
	{
		refreshPlaybackList();
	}

	public void refreshPlaybackList()
	{
		playbackList.getItems().setAll(app.session.files().list(100).sorted().names());
	}
	
	public void updateMarkers(CaptureFrame frame)
	{
		var tab = markersTab;

		// The tab is checked at call time. The list is then cleared and refilled from the frame's
		// first markerCount markers.
		if (tab.isSelected()) Fx.Run(() -> 
		{
			boolean u = unlabCheck.isSelected();
			boolean l = labCheck.isSelected();
			boolean r = rbCheck.isSelected();
			boolean s = skCheck.isSelected();
			boolean sets = setCheck.isSelected();
			
			markersList.getItems().clear();
			
			for(int m = 0; m < frame.markerCount; m++)
			{
				if (frame.markers[m].isTypeIncluded(u,l,r,s,sets))
				{
					// Each entry keeps the marker's index in the frame, so the numbering skips
					// markers that were filtered out.
					markersList.getItems().add(new MarkerEntry(m, frame.markers[m]));
				}
			}
		});
	}
	
		
	public void onFrame(CaptureFrame frame)
	{
		// The marker list refreshes only on frames flagged due1000ms and only while its tab is
		// open.
		if (frame.due1000ms && isMarkersTabSelected()) updateMarkers(frame);
			
		if (recorder.isActive())
		{
			// Each image is named by the frame number zero-padded to six digits, for example frame
			// 42 becomes 000042.
			Fx.RunTry(() -> recorder.captureFrame(Fx.CaptureImage(app.fxLauncher.world.subScene()),""+FluentString.zeroPad(frame.frameNumber,6)));
		}
	}
	
	
	public void shutdown()
	{
		// Closes every file through FileIO before the screen recorder shuts down.
		FileIO.closeAll();
		recorder.shutdown();
	}
	
	//------------------------------------------------------------------------------------------
	// Log
	//------------------------------------------------------------------------------------------

	public void appendLog(String append)
	{
		Fx.Run(() ->
		{
			// A null argument clears the log and writes a timestamped header instead of appending.
			if (append == null) logArea.setText("Log cleared at "+AppContext.timestamp()+"\n\n");
			else logArea.appendText(append+"\n");
		});
	}
	
	public String getLog()
	{
		return logArea.getText();
	}
	
	//------------------------------------------------------------------------------------------
	// DND
	//------------------------------------------------------------------------------------------
	
	public void handleDrop(FileDnD drop)
	{
		openFile(drop.value());
	}
	
	private void openFile(FileRef file)
	{
		// Only files with the udp extension are loaded, at the main window's current rate. The
		// list refreshes in every case.
		if ((file != null) && file.hasExtension(new String[]{"udp"})) app.loadFile(file,app.fxLauncher.getFps());
		
		refreshPlaybackList();
	}
	
}
