/*
 * Application window for a capture app. When the scene is set up it installs file drop handling,
 * adds a SolverView to the root, builds a SwarkExperimentController and resets the view. Each
 * finished capture frame is passed to view.process, so frames only work after enableFileDrop has
 * created the view.
 */
package unnamed;

import garrovel.common.fx.base.FxScene;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.fx.event.FxKeyboard;

public class MainWindow3 extends OptiTrackApp {
	SolverView view;
	SwarkExperimentController engine;
	/** The project's files: the recordings go under its directory setting. */
	public Settings files = settings;
	
	public MainWindow3() {
		super("");
	}
	
	public void resetView() { 
		view.reset();
	}
	
	@Override
	public void enableFileDrop(FxScene scene) {
		FileDnD.Handle(scene, this);

		// add our 3D view node
		view = new SolverView(this);
		// The view is added to the launcher's root node so its 3D content becomes part of the
		// scene.
		fxLauncher.root.add(view);

		engine = new SwarkExperimentController(this);
		
		
		this.resetView();
	}
	
	
	/*-----------------------------------------------------------------------------------------
	 * Event Handlers
	 -----------------------------------------------------------------------------------------*/
	@Override
	public boolean onKeyPressed(FxKeyboard k) 
	{
		if( k.isUp() ) {
			// The switch has only a default branch, so every key falls through and false is
			// returned.
			switch(k.getCode())
			{
				default:
					break;
			}
			
		}
		return false;
	}
	
	
    /**
     * synchronized, so frames from this window are processed one at a time.
     */
    @Override
    public synchronized void onFrameDone(CaptureFrame frame)
    {
		view.process(frame);
	}



	@Override
	public void fileDropped(FileDnD event) {
		
	}
	
	@Override
	public void stop() {
		super.stop();
	}
	
	
	public static void launch(String ... args)
	{
		new MainWindow3().start();
	}

}
