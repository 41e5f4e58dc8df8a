package garrovel.insight.render.interaction;

import javafx.scene.Cursor;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseEvent;

import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.shapes.FxRect;
import garrovel.common.graphics.Color3;
import garrovel.insight.render.FxOCDNode;
import garrovel.insight.render.FxPager;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDPaintableLeaf;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.lists.OCDList;

import unnamed.AffineMatrix;
import unnamed.Bounds3;
import unnamed.LineSegment;

/**
 * The frame that picks a region of the page, or a node, and moves or sizes it with the mouse:
 * dragging inside moves it, dragging its lower right corner sizes it, dragging on the free page
 * frames a new region. The node it holds follows through interacted, and the ribbon hears of
 * every change through interact. In line mode the extent runs from where the drag starts to
 * where it is, so it may point backwards.
 */
public class FxInteractor extends FxGroup
{
	/**
	 * States are compared with equals, so a new state needs its own constant here.
	 */
	public static final String IDLE = "idle", SELECTING = "selecting", MOVING = "moving", RESIZING = "resizing";

	/**
	 * Handle size in screen pixels; refresh divides it by the board scale, so at scale 2 it is 4
	 * page units and stays 8 pixels on screen.
	 */
	private static final double HANDLE = 8;

	public final FxPager<?> pager;
	private final FxRect frame = new FxRect().fill(Color3.SC_BLUE.alpha(0.1)).stroke(Color3.SC_BLUE).pen(1);
	private final FxRect handle = new FxRect().fill(Color3.SC_BLUE);

	private FxOCDNode<?> nodeFx;
	private LineSegment extent;
	private LineSegment startExtent;
	private AffineMatrix startTM;
	private String state = IDLE;
	private boolean lineMode = false;
	private double pressX, pressY;

	public FxInteractor(FxPager<?> pager)
	{
		this.pager = pager;
		add(frame, handle);
		setVisible(false);
		frame.setCursor(Cursor.MOVE);
		handle.setCursor(Cursor.SE_RESIZE);
		frame.setOnMousePressed(e -> press(e, MOVING));
		handle.setOnMousePressed(e -> press(e, RESIZING));
		frame.setOnMouseDragged(this::drag);
		handle.setOnMouseDragged(this::drag);
		frame.setOnMouseReleased(e -> release());
		handle.setOnMouseReleased(e -> release());
	}

	/**
	 * Takes the mouse events of the free board, which the pager shown owns.
	 */
	public void attach()
	{
		pager.board.interaction.set(this);
		pager.board.setOnMousePressed(e -> {
			pager.board.requestFocus();
			// Only presses on the empty board or its paper start a selection; presses on nodes are
			// left to their own handlers.
			if (e.isPrimaryButtonDown() && (e.getTarget() == pager.board || e.getTarget() == pager.board.paper))
				press(e, SELECTING);
		});
		pager.board.setOnMouseDragged(e -> {
			// Board drags count only while selecting; moving and sizing drags arrive through the
			// frame and the handle.
			if (state.equals(SELECTING))
				drag(e);
		});
		pager.board.setOnMouseReleased(e -> release());
	}

	// ===================================================================================
	//   State
	// ===================================================================================

	public void setLineMode(boolean lineMode)
	{
		this.lineMode = lineMode;
	}

	public String state()
	{
		return state;
	}

	public boolean isMoving()
	{
		return state.equals(MOVING);
	}

	public boolean isResizing()
	{
		return state.equals(RESIZING);
	}

	public boolean hasSelection()
	{
		return extent != null;
	}

	/** The node interacted with, null for a free region. */
	public FxOCDNode<?> nodeFx()
	{
		return nodeFx;
	}

	public OCDPaintable node()
	{
		return nodeFx == null ? null : nodeFx.node;
	}

	/** The region framed, in page units, with a positive width and height. */
	public Bounds3 bounds()
	{
		if (extent == null)
			return new Bounds3();
		// Width and height are taken absolute, so a line-mode extent pointing backwards, x1 10 and
		// x2 4, still gives a width of 6.
		return new Bounds3(extent.minX(), extent.minY(), Math.abs(extent.dx()), Math.abs(extent.dy()));
	}

	public LineSegment extent()
	{
		return extent == null ? new LineSegment() : extent.copy();
	}

	/** The extent when the drag started. */
	public LineSegment startExtent()
	{
		// Before any drag, this is the current extent.
		return startExtent == null ? extent() : startExtent.copy();
	}

	/** The transform of the node when the drag started. */
	public AffineMatrix startTM()
	{
		// A fresh matrix when no drag has started.
		return startTM == null ? new AffineMatrix() : startTM;
	}

	/** The text blocks of the page within the region. */
	public OCDList blocks()
	{
		OCDList list = new OCDList();
		// Without a region or a page the list is empty.
		if (extent == null || pager.page == null)
			return list;
		Bounds3 b = bounds();
		for (OCDTextBlock block : pager.page.content().blocks())
			if (b.overlapThat(block.bounds()) > 0.5)
				list.add(block);
		return list;
	}

	// ===================================================================================
	//   Control
	// ===================================================================================

	/** Takes the node, framing its extent. */
	public void start(FxOCDNode<?> node)
	{
		nodeFx = node;
		extent = node.extent();
		// Any drag in progress is dropped along with the old node.
		state = IDLE;
		refresh();
	}

	/** Frames the region, holding no node. */
	public void restart(Bounds3 box)
	{
		nodeFx = null;
		extent = box == null ? null : box.extent();
		state = IDLE;
		refresh();
	}

	/** Moves the frame, and the node it holds, to the region, e.g. typed in the box fields. */
	public void update(Bounds3 box)
	{
		// Without a frame nothing happens, so the box fields never create one.
		if (box == null || extent == null)
			return;
		extent = box.extent();
		changed();
	}

	/** Moves the frame by the step in the direction of the arrow key. */
	public void move(KeyCode code, float step)
	{
		if (extent == null)
			return;
		// Keys other than the arrows give no step on that axis; UP is negative, as y grows
		// downwards on the page.
		float dx = code == KeyCode.LEFT ? -step : code == KeyCode.RIGHT ? step : 0;
		float dy = code == KeyCode.UP ? -step : code == KeyCode.DOWN ? step : 0;
		// The extent before the step is kept as the start, so listeners see the step itself; RIGHT
		// with step 1 takes x1 10 to 11.
		startExtent = extent.copy();
		extent = new LineSegment(extent.x1 + dx, extent.y1 + dy, extent.x2 + dx, extent.y2 + dy);
		changed();
	}

	public void fill(Color3 color)
	{
		frame.fill(color);
	}

	/** Ends the interaction; the frame stays. */
	public void stop()
	{
		// The extent is kept, so the frame stays drawn.
		state = IDLE;
		nodeFx = null;
	}

	/** Drops the node and the region. */
	public void reset()
	{
		stop();
		extent = null;
		startExtent = null;
		refresh();
	}

	@Override
	public FxInteractor clear()
	{
		reset();
		return this;
	}

	/** Draws the frame at the extent. */
	public void refresh()
	{
		setVisible(extent != null);
		if (extent == null)
			return;
		Bounds3 b = bounds();
		// s turns screen pixels into page units; the 0.01 floor keeps a zero scale from dividing
		// by zero and caps s at 100.
		double s = 1 / Math.max(0.01, pager.board.scale());
		frame.set(b.x, b.y, b.width, b.height).pen(s);
		// The handle is centred on the lower right corner of the frame.
		handle.set(b.maxX() - HANDLE * s / 2, b.maxY() - HANDLE * s / 2, HANDLE * s, HANDLE * s);
	}

	// ===================================================================================
	//   Mouse
	// ===================================================================================

	private double x(MouseEvent e)
	{
		// Coordinates are local to the board's page, the units the extent and the nodes use.
		return pager.board.page.sceneToLocal(e.getSceneX(), e.getSceneY()).getX();
	}

	private double y(MouseEvent e)
	{
		return pager.board.page.sceneToLocal(e.getSceneX(), e.getSceneY()).getY();
	}

	private void press(MouseEvent e, String state)
	{
		// The event is then left unconsumed for others.
		if (!pager.interactive)
			return;
		pressX = x(e);
		pressY = y(e);
		if (state.equals(SELECTING))
		{
			// A selection drops the node and starts as a zero-size extent at the press point.
			nodeFx = null;
			extent = new LineSegment(pressX, pressY, pressX, pressY);
		}
		else if (nodeFx != null && (state.equals(MOVING) && !nodeFx.isMovable() || state.equals(RESIZING) && !nodeFx.isResizable()))
			return;
		this.state = state;
		// Drags add their offset to this start extent instead of adding step to step.
		startExtent = extent.copy();
		OCDPaintableLeaf leaf = nodeFx == null ? null : nodeFx.node.asPaintableLeaf();
		// A free region, or a node that is not a paintable leaf, gets a fresh matrix.
		startTM = leaf == null ? new AffineMatrix() : leaf.transform();
		refresh();
		// the board's own press, which this one stops, gives it the keys
		pager.board.requestFocus();
		e.consume();
	}

	private void drag(MouseEvent e)
	{
		// A drag with no press before it is ignored.
		if (state.equals(IDLE) || startExtent == null)
			return;
		// Offsets run from the press point, so each event sets the position outright and no
		// rounding drifts.
		double x = x(e), y = y(e), dx = x - pressX, dy = y - pressY;
		LineSegment s = startExtent;
		if (state.equals(MOVING))
			extent = new LineSegment(s.x1 + dx, s.y1 + dy, s.x2 + dx, s.y2 + dy);
		else if (state.equals(RESIZING))
			extent = new LineSegment(s.x1, s.y1, s.x2 + dx, s.y2 + dy);
		else if (lineMode)
			extent = new LineSegment(pressX, pressY, x, y);
		else
			extent = new LineSegment(Math.min(pressX, x), Math.min(pressY, y), Math.max(pressX, x), Math.max(pressY, y));
		changed();
		e.consume();
	}

	private void release()
	{
		if (!state.equals(IDLE))
		{
			// A selection under one unit on both axes, a plain click, leaves no region.
			if (state.equals(SELECTING) && extent != null && Math.abs(extent.dx()) < 1 && Math.abs(extent.dy()) < 1)
				extent = null;
			state = IDLE;
			refresh();
			// The ribbon hears of the release even after each drag step was already reported.
			pager.tab.interact(this);
		}
	}

	private void changed()
	{
		refresh();
		// The node follows only when one is held; the ribbon is told every time.
		if (nodeFx != null)
			nodeFx.interacted(this);
		pager.tab.interact(this);
	}
}
