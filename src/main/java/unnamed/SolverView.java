package unnamed;

import garrovel.common.fx.base.FxGroup;

public class SolverView extends FxGroup {

	MainWindow3 app;
	Solver solver;
	ThresholdTracker tracker;
	Metronome metronome;
	SessionLogger logger;
	double maxDistance = 1.0; // markers at this distance or farther are discarded
	boolean enabled = true; 
	private MarkerList candidates = new MarkerList();
	
	
	public SolverView(MainWindow3 app)
	{
		super();
		
		this.tracker = new ThresholdTracker();
		this.metronome = new Metronome();
		this.logger = new SessionLogger();
		
		this.app = app;
		solver = new Solver(this, this.app.sessionStatus());
		
		add(solver.group);	
	}
	

	public void reset()
	{
		resetSolver();
	}

	public void resetSolver()
	{
		solver.reset();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// live update
	
	
	public void process(CaptureFrame frame)
	{
		// All markers go inactive; only those matched in this frame become active again.
		solver.setActive(false);
		
		candidates.clear();
		// set any new marker positions to stored markers
		for( int i = 0; i < frame.markerCount; i++ )
		{
			Marker2 m = frame.markers[i];
			// Skips unlabelled, too distant (also NaN distance) or negative-id markers.
			if( ! m.isValidLabeled() || !(m.distance < maxDistance) || m.markerId<0 )
				continue;
			
			solver.update(frame.frameNumber, m);
			candidates.add(m);
		}
		
		// Counts frames regardless of outcome; reset sets it back to 0 when not all markers are
		// active.
		solver.stableCount++;

		// If we have enough markers stabilized
		if(solver.allActive()) 
		{
			if( tracker.isTracking() )
				tracker.update(candidates);
			
			if( solver.isReady() )
				solver.solve();
		} 
		
		//  Else re-scan, tag and update markers, prepare solver
		else 
		{
			solver.reset();
			
			// first best guess - need at least 4 points
			if(candidates.size() >= 4)
			{
				// Keeps the four nearest the centroid, since updateAll reads exactly indices 0..3.
				while( candidates.size() > 4 )
					candidates.removeFarthestFromCentroid();
				
				solver.updateAll(frame.frameNumber, candidates);
			}
		}

		boolean b = metronome.tick(frame.now);
		
		
		// Logs only every moduloSkip-th frame.
		if(logger.active && frame.frameNumber % app.engine.moduloSkip == 0)
			logger.log(frame.frameNumber, frame.now, b, this);
		
		
		
		// animate the sphere transform
		if(frame.due25ms) 
		{
			this.refreshFX();
		}
		

		// only refresh the GUI every few cycles. 
		if(frame.due100ms)
		{
			app.engine.updateInfo();
		}
	}



	//----------------------------------------------------------------------------------------------
    //  Update 
    //----------------------------------------------------------------------------------------------    		

	@Override
	public void refreshFX()
	{
		this.solver.refreshView();
	}


}
