/*
 * The main window's 3D world. At construction it adds the backdrop and renderers for markers,
 * links, trails, skeleton, a timed trail and a history plot as children. Each update reads the
 * marker size, the name filter and remanence from the owner's capture pane, then redraws the
 * groups in a fixed order. Both reset paths end with the camera x target set to -1.
 */
package unnamed;

import javafx.scene.Node;

import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.virtual.shapes.FxCylinder;
import garrovel.common.fx.virtual.world.FxWorld3D;
import garrovel.common.graphics.Color3;

public class WorldView
	extends FxWorld3D
{
	//--------------------------------------------------------------------------------
	//  Statics
	//--------------------------------------------------------------------------------
	
	public static double floorSize = 0.001;
	/**
	 * Capacity given to the timed sphere trail.
	 */
	public static int    trailLength = 1000;

	//--------------------------------------------------------------------------------
	//  State
	//--------------------------------------------------------------------------------

	public OptiTrackApp source;
	protected MainWindow2     owner;
	
	protected SphereRenderer    markers = new SphereRenderer();
	protected MarkerLinks        links  = new MarkerLinks();
	protected AxesRenderer      trails = new AxesRenderer();
	protected CylinderRenderer  skeleton = new CylinderRenderer();
	protected CylinderPlot history = new CylinderPlot();
	protected TimedSphereGroup  trail = new TimedSphereGroup(trailLength);

	public SceneBackdrop backdrop;
	protected ContextMenuHandler menu;

	public WorldView(MainWindow2 owner, int width,int height)
	{
		super(width,height);
		this.owner = owner;
		// owner.model is read here, so the window's model must be set before the world is built.
		this.source = owner.model;
	
		backdrop = new SceneBackdrop(this);
		
		menu = new ContextMenuHandler(this);
		
		add(new Node[]{backdrop, markers, links, trails, skeleton, trail, history});

		resetCamera();
	}
	
	//--------------------------------------------------------------------------------
	//  Operations
	//--------------------------------------------------------------------------------
	
	public WorldView resetCamera()
	{
		// Calls the superclass reset directly, because this.reset() is overridden to come back
		// here and would recurse.
		super.reset();
		camera.targetX(-1);
		return this;
	}
	
	public void update(CaptureFrame frame, boolean trail)
	{
		// Start new trail
		if (frame.frameNumber <= 0) this.trail.clear();
		
		double size = owner.envPane.markerRadius();
		
		markers.updateNodes(frame,size, owner.envPane.selectedNames);
		trails.updateNodes(frame, size, owner.envPane.selectedNames);
		skeleton.updateBones(frame,size, owner.envPane.selectedNames, trail);
		// The links are built from the spheres just updated, so this call must follow
		// markers.updateNodes. The trail below also syncs from them.
		links.updateLinks(markers);
		
		this.trail.sync(markers,owner.envPane.isRemanence());
	}

	//--------------------------------------------------------------------------------
	//  Access
	//--------------------------------------------------------------------------------
	
	public FxGroup createAxis(Color3 color)
	{
		// The axis is a cylinder turned 90 degrees about x and shifted one unit along z.
		return new FxGroup(new FxCylinder(0.5,2).color(color).rotateX(90).setXYZ(0,0,1));
	}
	
	
	public CylinderPlot getHistory()
	{
		return history;
	}

	/** The view that draws the exported bodies against the frame. */
	public CylinderPlot view()
	{
		return history;
	}

	@Override public FxWorld3D reset()
	{
		// Routes every generic reset to resetCamera, so the camera x target of -1 is applied
		// again.
		return resetCamera();
	}
	
	
	
	
}
