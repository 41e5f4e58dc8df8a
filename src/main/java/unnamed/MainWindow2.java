/*
 * Builds the main window: a 3D world view in the centre, a side accordion that can be toggled, and
 * a footer with play, pause and frame-rate controls. The constructor registers the window on the
 * model. loadFX then creates the world and the capture pane in a fixed order, wires icons and
 * listeners, and starts the live connection. Key events go to the model first, and the world gets
 * them only when the model declines them. onFrame passes each capture frame to the pane, then
 * updates the camera, the world and the status line at timed intervals.
 */
package unnamed;

import java.util.Arrays;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.BorderPane;

import garrovel.common.Log;
import garrovel.common.collection.FluentString;
import garrovel.common.fx.FxRootPane;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxScene;
import garrovel.common.fx.beans.PInteger;
import garrovel.common.fx.containers.FxAccordion;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.fx.event.FxInput;
import garrovel.common.fx.event.FxKeyboard;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.fx.event.FxScroll;
import garrovel.common.fx.menus.FxPopup;
import garrovel.common.xml.NumberParser;
import garrovel.insight.core.IS;
import garrovel.res.icons.Icon;

public class MainWindow2
	extends FxRootPane
{
	//------------------------------------------------------------------------------------------
	//  Fields
	//------------------------------------------------------------------------------------------
	
	private static final int[] fpsSteps = { -360,-240,-120,-60,-30,-16,-8,-4,-2,-1,0,1,2,4,8,16,30,60,120,240,360 };

	@FXML private BorderPane rootPane;
	@FXML private BorderPane footerPane;

	@FXML private Button              sideBt; 
	@FXML private Button              fpsSubBt; 
	@FXML private Button              fpsAddBt; 
	@FXML private ToggleButton        playBt; 
	@FXML private ToggleButton        pauseBt; 
	@FXML private TextField           fpsField; 
	@FXML private Label               statusLabel; 
	@FXML private Label               modeLabel; 
	
	//------------------------------------------------------------------------------------------
	//  State
	//------------------------------------------------------------------------------------------
	
	public OptiTrackApp model;
	
	public WorldView world;
	/** The 3D groups a program adds its own nodes to: both are the world. */
	public FxGroup root, content;
	public MoCapPane envPane;
	/** The pane whose log is the window's console. */
	public MoCapPane console;
	
	public FxAccordion sidePane;
	public ConfigDialog configDialog;
	public FxPopup popup;
	
	/**
	 * Both sizes are bound to the world view by bindSize. toggleSidePane sets the width to 0 when
	 * it hides the side pane and to 400 when it shows it.
	 */
	public PInteger sceneWidth = PInteger.New(500);
	public PInteger sceneHeight = PInteger.New(40);
	
    public int iconSize = 16;

    /**
     * Memory figure for the status line. It is refreshed only on frames flagged due5000ms, so it
     * can be up to that old.
     */
    private int memoryMb = (int) Diagnostics.usedMemory();
	
	//------------------------------------------------------------------------------------------
	//  Construction
	//------------------------------------------------------------------------------------------
	
	public MainWindow2(OptiTrackApp model)
	{
		// The title uses the session label when it has text, otherwise a fixed suffix. model must
		// be non-null, or this throws before the window exists.
		super("CoPe Lab"+(FluentString.isNullOrEmpty(model.session.label()) ? " - OptiTrack G0195" : " - "+model.session.label()),600,600);
		this.model = model;
		// Must come before loadFX: the ViewPane and MoCapPane constructors read app.fxLauncher,
		// and sidePane and world through it.
		this.model.fxLauncher = this;
	}

	@Override public void loadFX(FxScene scene)
	{
		loadFxml(true);
		IS.DarkPane(this,true);
		
		footerPane.setStyle("-fx-background-color: rgba(0,0,0,0.2);");

		// sidePane must exist before MoCapPane is built, because the ViewPane constructor adds
		// itself to app.fxLauncher.sidePane.
		sidePane = new FxAccordion().preventFullCollapse();
		
		// world is created before the pane because MoCapPane binds its screen and floor checkboxes
		// to world.backdrop in its constructor.
		root = content = world = new WorldView(this,1000,600);
		console = envPane = new MoCapPane(this);
		
		rootPane.setCenter(world.subScene());
		
		world.bindSize(rootPane,sceneWidth,sceneHeight);
		
		// The step buttons start from the rate parsed out of the field, so a value typed by hand
		// is stepped from.
		Icon.ANGLE_DOUBLE_LEFT.set(fpsSubBt,iconSize,e -> { stepFps(getFps(),false); });
		Icon.ANGLE_DOUBLE_RIGHT.set(fpsAddBt,iconSize,e -> { stepFps(getFps(),true);  });

		Icon.PAUSE.set(pauseBt,iconSize, e -> { setFps(0); });
		// Play resumes at 120 in every case, not at the rate used before pause.
		Icon.PLAY.set(playBt,iconSize,   e -> { setFps(120); });

		Icon.BARS.set(sideBt,20, 100,"Side Pane", e -> { toggleSidePane(); });
		
		// The field starts with the session status value. If that text does not parse as a number,
		// getFps reads it as 0.
		fpsField.setText(model.sessionStatus()+"");
		
		// Each change of the field text sends the parsed rate to the source frame, but only while
		// a source exists. setFps reaches the source through this listener as well.
		Fx.Listen(fpsField, s -> {
			if (model.motiveSource != null)
			{
				model.motiveSource.frame.setFrameRate(getFps());
			}
		});
		
		// With an empty left slot, this first toggle shows the side pane and sets the bound width
		// to 400.
		toggleSidePane();
		
		model.enableFileDrop(scene);

		popup = new FxPopup();

		scene().handleEvents(this);
		
		// The frame-rate controls start disabled until setControlsEnabled(true) is called.
		setControlsEnabled(false);
		FileDnD.Handle(scene,this);
		// The live connection starts last, after every control, handler and drop target is in
		// place.
		model.connectMotiveLive();
	}


	//------------------------------------------------------------------------------------------
	//  files
	//------------------------------------------------------------------------------------------
	
	@Override public void fileDropped(FileDnD drop)
	{
		Log.debug(this, ".fileDropped - "+ Arrays.toString(drop.filePaths()));
		
		// A drop that something else already consumed is only logged. Otherwise the pane handles
		// it first, then the model.
		if (!drop.isConsumed())
		{
			envPane.handleDrop(drop);
			model.fileDropped(drop);
		}
	}
	
	//------------------------------------------------------------------------------------------
	// Access
	//------------------------------------------------------------------------------------------
	
	public void stepFps(int currentFps, boolean forward)
	{
		// Finds the fpsSteps entry nearest to currentFps. The test is strict, so a tie keeps the
		// lower entry. Example: 50 is 10 from 60 (index 17) and 20 from 30. Example: 45 is 15 from
		// both 30 and 60, and 30 wins.
		int min = Math.abs(currentFps-fpsSteps[0]);
		int index = 0;
		
		for(int s = 1; s < fpsSteps.length; s++)
		{
			if (Math.abs(currentFps-fpsSteps[s]) < min)
			{
				index = s;
				min = Math.abs(currentFps-fpsSteps[s]);
			}
		}
		
		// Moves one entry and clamps at both ends, so stepping past 360 or below -360 stays there.
		// Example: 50 forward gives 120, and 50 backward gives 30.
		index += (forward ? 1 : -1);
		if (index < 0) index = 0;
		else if (index >= fpsSteps.length) index = fpsSteps.length-1;
		
		int fps = fpsSteps[index];
		setFps(fps);
	}
	
	public void setFps(int fps)
	{
		// A rate of 0 shows as paused and any other value as playing, so exactly one toggle stays
		// selected. Writing the field then fires its listener.
		if (fps == 0)
		{
			playBt.setSelected(false);
			pauseBt.setSelected(true);
		}
		else
		{
			playBt.setSelected(true);
			pauseBt.setSelected(false);
		}
			
		fpsField.setText(fps+""); 
	}
	
	public int getFps()
	{
		// Text that does not parse gives 0, which the other controls treat as paused.
		return NumberParser.parseInt(fpsField.getText(),0);
	}
	
	//------------------------------------------------------------------------------------------
	//  Events
	//------------------------------------------------------------------------------------------
	
	@Override public void keyEvent(FxKeyboard e)
	{
		// The model sees the key first. Only when it returns false does the window handle
		// shortcuts and pass the raw event to the world, on press and on release.
		if (!model.onKeyPressed(e))
		{
			// Shortcuts fire on key release only.
			if (e.isUp())
			{
				switch(e.getCode())
				{
					case F1 : 		toggleSidePane(); break;
					// F11 inverts the window's current full-screen state.
					case F11 : 		fullscreen(!window().isFullScreen());  break;
					case F12 : 		Fx.ShowScenicViewIfAvailable(scene()); break;
					
					case ESCAPE : world.resetCamera(); break;
	
					default: 
				}
			}
			
			world.keyEvent(e.event());
		}
		
	
	}
	
	@Override public void mouseEvent(FxMouse event)
	{
		world.mouseEvent(event);
	}

	@Override public void scrollEvent(FxScroll event)
	{
		world.scroll(event.event());
	}

	@Override public void inputEvent(FxInput event)
	{
		
	}

	//------------------------------------------------------------------------------------------
	//  Switches
	//------------------------------------------------------------------------------------------

	public void toggleSidePane()
	{
		// A non-null left slot means the pane is shown. Hiding clears the slot and zeroes the
		// bound width. Showing restores the accordion with a width of 400.
		if (rootPane.getLeft() != null)
		{
			rootPane.setLeft(null);
			sceneWidth.set(0);
		}
		else
		{
			rootPane.setLeft(sidePane);
			sceneWidth.set(400);
			sidePane.prefWidth(400);
			sidePane.setMaxWidth(400);
		}
	}


	//------------------------------------------------------------------------------------------
	// Utilities
	//------------------------------------------------------------------------------------------
	
	public void setControlsEnabled(boolean enabled)
	{
		// The five frame-rate controls change together: enabled=false disables all of them, true
		// enables all of them.
		Fx.Run(() ->
		{
			playBt.setDisable(!enabled);
			pauseBt.setDisable(!enabled);
			fpsField.setDisable(!enabled);
			fpsAddBt.setDisable(!enabled);
			fpsSubBt.setDisable(!enabled);
		});
	}

	//------------------------------------------------------------------------------------------
	//  Close
	//------------------------------------------------------------------------------------------
	
	@Override public void onClose()
	{
		// The superclass close runs first, then the pane closes files and the recorder, and the
		// model stops last.
		Log.info(this,".onClose - dispose");
		super.onClose();
		envPane.shutdown();
		model.stop();
	}

	//------------------------------------------------------------------------------------------
	//  Operations
	//------------------------------------------------------------------------------------------
	
	public void onFrame(CaptureFrame frame)
	{
		// The pane gets every frame, before any of the timed work below.
		envPane.onFrame(frame);
		
		// Decided outside the task so the lambda captures a fixed value. A null target is passed
		// when camera targeting is off.
		Marker2 targetMarker = envPane.shouldTargetCamera() ? frame.markerGroupCenter() : null;

		if (frame.due5000ms)
		{
			memoryMb = (int) Diagnostics.usedMemory();
		}

		// World and camera updates run only on frames flagged due25ms. The status text also needs
		// due50ms. Fx.RunTry runs all of it as one task.
		if (frame.due25ms) Fx.RunTry(() -> 
		{
			// Update camera and internal state
			world.camera().target(targetMarker);
			
			world.update(frame,envPane.skCheck.isSelected());
			
			// update info text
			if (frame.due50ms)
			{
				String mode = "OptiTrack";
				
				// The checks run in order. No source comes first, then streaming, then playback,
				// and otherwise the default label stays.
				if (model.motiveSource == null) mode = "No OptiTrack";
				else if (model.motiveSource.isStreaming()) mode = "FPS Player";
				else if (model.motiveSource.isPlayingBack()) mode = "File Playback";
				
				// Shows whole elapsed seconds, the frame number, memory in MB, the model's frame
				// count and the mode.
				statusLabel.setText((int) model.elapsedSeconds()+"s   #"+frame.frameNumber+"   "+memoryMb+"MB   "+model.frameCount()+" FPS   "+mode+"   ");
					
			}
		});
		
	}

	
	
}
