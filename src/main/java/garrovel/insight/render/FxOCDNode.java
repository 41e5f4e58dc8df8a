package garrovel.insight.render;

import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.paint.Color;

import garrovel.common.collection.Command;
import garrovel.common.collection.CommandList;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.event.FxHandle;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.fx.shapes.FxRect;
import garrovel.common.graphics.Color3;
import garrovel.insight.Insight;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDPaintable;

import unnamed.Bounds3;
import unnamed.LineSegment;

/**
 * The node of the board that shows one model node of the page. The style classes given at
 * construction tell what it takes part in: "interactor" nodes can be dragged through the
 * interactor, "selector" nodes can be picked. The box frames the node when boxing is called.
 */
public class FxOCDNode<T extends OCDPaintable> extends FxGroup
{
	/**
	 * The same colours in the fx and the Color3 form.
	 */
	public static final Color HIGH = Color3.SC_BLUE.alpha(0.3).fx();
	public static final Color GLASS = Color.TRANSPARENT;
	public static final Color3 HIGH3 = Color3.SC_BLUE.alpha(0.3);
	public static final Color3 GLASS3 = Color3.TRANSPARENT;

	public T node;
	public FxPager pager;
	/** The node this one is drawn in, null for the nodes of the page itself. */
	public FxOCDNode parent;
	/** Frames the node, and takes its mouse events when the node handles them. */
	public FxRect box = new FxRect().fill(GLASS);
	public boolean isMovable = true;
	public boolean isResizable = true;
	public boolean isSelected = false;

	/**
	 * Made at first use by commands().
	 */
	private CommandList commands;

	public FxOCDNode(FxPager pager, T node, String... styles)
	{
		this.pager = pager;
		this.node = node;
		getStyleClass().addAll(styles);
	}

	/**
	 * Draws the node again from its model node: the default draws the nodes it holds.
	 */
	public FxOCDNode refresh()
	{
		// Each child is made again through the pager, which registers it anew.
		clear();
		for (OCDPaintable child : node.children())
		{
			FxOCDNode fx = pager.fxNode(child, this);
			if (fx != null)
				add(fx);
		}
		return this;
	}

	/** Puts the node back as its model node is. */
	public void reset()
	{
		refresh();
	}

	public FxEnvironment env()
	{
		return pager.env;
	}

	/** What the nodes show, as the program is set. */
	public Insight.Config display()
	{
		return pager.env.insight.config;
	}

	public Bounds3 bounds()
	{
		return node.bounds();
	}

	/** The extent the interactor starts from. */
	public LineSegment extent()
	{
		Bounds3 b = bounds();
		// An empty segment when the node has no bounds.
		return b == null ? new LineSegment() : b.extent();
	}

	// ===================================================================================
	//   Box
	// ===================================================================================

	/** Frames the bounds, over the drawing. */
	public FxRect boxing()
	{
		return boxing(false);
	}

	/** Frames the bounds; with true under the drawing. */
	public FxRect boxing(boolean under)
	{
		Bounds3 b = bounds();
		// Without bounds the box is left as it was and is not placed again.
		return b == null ? box : boxing(b, under);
	}

	public FxRect boxing(Bounds3 b)
	{
		return boxing(b, false);
	}

	private FxRect boxing(Bounds3 b, boolean under)
	{
		box.set(b.x, b.y, b.width, b.height);
		// Removed first, so the box is among the children only once. Index 0 puts it under the
		// drawing.
		getChildren().remove(box);
		if (under)
			getChildren().add(0, box);
		else
			getChildren().add(box);
		return box;
	}

	public void clip(Node clip)
	{
		setClip(clip);
	}

	// ===================================================================================
	//   Mouse
	// ===================================================================================

	public FxOCDNode mouseTransparent()
	{
		return mouseTransparent(true);
	}

	public FxOCDNode mouseTransparent(boolean on)
	{
		setMouseTransparent(on);
		return this;
	}

	public FxHandle handle()
	{
		return FxHandle.Get(this);
	}

	/** The node gets its mouse events in mouseEvent. */
	public void handleMouseEvents()
	{
		handleMouseEvents(true);
	}

	public void handleMouseEvents(boolean on)
	{
		// Turning handling off makes the node let the mouse through; the handler stays set.
		setMouseTransparent(!on);
		if (on)
			handle().mouse(this::mouseEvent);
	}

	/** The node is shown as focused while the mouse is over it. */
	public void focusOnMouseOver()
	{
		setOnMouseEntered(e -> focus(true));
		setOnMouseExited(e -> focus(false));
	}

	private void focus(boolean on)
	{
		pager.focus.over = on ? this : null;
		// A null stroke leaves the box unframed.
		box.setStroke(on ? HIGH : null);
	}

	/**
	 * By default a click starts the interaction with the node.
	 */
	public void mouseEvent(FxMouse mouse)
	{
		if (mouse.isOver())
			pager.focus.over = this;
		else if (mouse.isOut() && pager.focus.over == this)
			pager.focus.over = null;
		if (mouse.isClick() && mouse.isPrimaryBt())
		{
			// Only a primary click. It is consumed, so the board does not get it too.
			pager.pleaseInteract(this, mouse);
			mouse.consume();
		}
	}

	// ===================================================================================
	//   Interaction
	// ===================================================================================

	public boolean isMovable()
	{
		return isMovable;
	}

	public boolean isResizable()
	{
		return isResizable;
	}

	public boolean isInteractable()
	{
		return getStyleClass().contains("interactor");
	}

	/**
	 * Called as the interactor moves or sizes the node: the default moves the model node to the
	 * extent.
	 */
	public void interacted(FxInteractor interactor)
	{
		LineSegment extent = interactor.extent();
		Bounds3 b = bounds();
		// Bounds at x 100 and an extent at x 120 shift the model node by 20.
		if (b != null)
			node.shift(extent.x() - b.x, extent.y() - b.y);
		refresh();
	}

	/** The commands that set the style of the node, as commandBack gathers them. */
	public CommandList commands()
	{
		if (commands == null)
			commands = new CommandList();
		return commands;
	}

	/** Gathers the style of the node in its commands. */
	public void commandBack()
	{
	}

	/** Applies a style command to the node, kept in its commands. */
	public void command(Command command)
	{
		// Keyed by command.key, so a later command with the same key replaces the earlier one.
		commands().put(command.key, command);
	}

	/** Called when the node leaves the board. */
	public void dispose()
	{
	}

	/** Removes the model node from the page, and this node from the board. */
	public void delete()
	{
		// The model node is removed even when this node is not in a Group. dispose is not called
		// here.
		node.remove();
		if (getParent() instanceof Group)
			((Group) getParent()).getChildren().remove(this);
	}
}
