package garrovel.insight.render;

import java.util.IdentityHashMap;
import java.util.Map;

import javafx.scene.Node;

import garrovel.common.collection.DocumentList;
import garrovel.common.fx.event.FxMouse;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;

import unnamed.Bounds3;

/**
 * Draws a page of the document on the board for a ribbon: one node a model node, made by
 * createFxNode, which subclasses override to draw the nodes their own way. With interaction on,
 * nodes can be picked and dragged through the interactor.
 */
public class FxPager<T extends FxRibbon>
{
	/**
	 * The nodes picked on the page, and the one under the mouse.
	 */
	public static class Focus
	{
		public final Selection selected = new Selection();
		public FxOCDNode<?> over;

		public DocumentList<OCDPaintable> selectedNodes()
		{
			// A new list each call, in the order of the selection.
			DocumentList<OCDPaintable> nodes = new DocumentList<>();
			for (FxOCDNode<?> fx : selected)
				nodes.add(fx.node);
			return nodes;
		}
	}

	public static class Selection extends DocumentList<FxOCDNode>
	{
	}

	public final T tab;
	public final FxEnvironment env;
	public final FxBoard board;
	public final FxInteractor interactor;
	public final Focus focus = new Focus();
	public final boolean interactive;
	/** The page shown, null before the first update. */
	public OCDPage page;

	/**
	 * Keyed by identity: two model nodes that are equal still get a node each.
	 */
	private final Map<OCDPaintable, FxOCDNode<?>> nodes = new IdentityHashMap<>();

	public FxPager(T tab, boolean interactive)
	{
		this.tab = tab;
		this.env = tab.env();
		this.board = env.gui.board;
		this.interactive = interactive;
		this.interactor = new FxInteractor(this);
	}

	/**
	 * Shows the page: its nodes are made again; the ribbon refreshes them after.
	 */
	public void update(OCDPage page)
	{
		// The interactor is reset only when the page changes; the same page keeps it.
		if (page != this.page)
			interactor.reset();
		this.page = page;
		refreshNodes();
	}

	/** Makes again the nodes of the page shown. */
	public void refreshNodes()
	{
		board.clear();
		// The board is shared: a layer another pager faded shows again.
		board.background.setOpacity(1);
		board.content.setOpacity(1);
		// The old nodes are disposed before the map forgets them.
		for (FxOCDNode<?> fx : nodes.values())
			fx.dispose();
		nodes.clear();
		focus.selected.clear();
		focus.over = null;
		// Attached before the null check, so the interactor is on the board even with no page.
		interactor.attach();
		if (page == null)
			return;
		// The page must be in memory before its view box and content are read.
		page.ensureInMemory();
		// Sized at the gui's current zoom.
		board.setBox(page.viewBox(env.viewProps()), env.gui.zoom());
		board.paper.setVisible(env.insight.config.whiteBackground);
		for (OCDPaintable p : page.content().children())
		{
			FxOCDNode<?> fx = fxNode(p, null);
			if (fx != null)
				board.content.add(fx);
		}
	}

	/** Draws the nodes of the page again, then the marks over it; subclasses add their own. */
	public void refresh()
	{
		for (Node n : board.content.getChildren())
			if (n instanceof FxOCDNode)
				((FxOCDNode<?>) n).refresh();
		interactor.refresh();
	}

	/**
	 * The node that shows the model node, made by createFxNode and refreshed, or null when the
	 * model node is hidden.
	 */
	public FxOCDNode fxNode(OCDPaintable p, FxOCDNode parent)
	{
		// A hidden model node gets no node, and none of its children are drawn.
		if (p == null || !p.isVisible())
			return null;
		FxOCDNode<?> fx = createFxNode(p, parent);
		if (fx == null)
			return null;
		// Set before refresh, so the refresh sees the parent.
		fx.parent = parent;
		// A model node drawn again keeps the last node made for it.
		nodes.put(p, fx);
		return fx.refresh();
	}

	/** The node shown for the model node, null when it is not on the board. */
	public FxOCDNode fxNodeOf(OCDPaintable p)
	{
		return nodes.get(p);
	}

	/**
	 * Makes the node that shows the model node: the default nodes of Insight.
	 */
	public FxOCDNode createFxNode(OCDPaintable p, FxOCDNode parent)
	{
		switch (p.cast())
		{
			case "OCDText":
				return new ISText(this, p.asText());
			case "OCDTextLine":
				return new ISTextLine(this, p.asTextLine());
			case "OCDTextBlock":
				return new ISTextBlock(this, p.asTextBlock());
			case "OCDPath":
				return new ISPath(this, p.asPath());
			case "OCDImage":
				return new FxOCDImage(this, p.asImage());
			case "OCDAnnot":
				return new ISAnnot(this, p.asAnnot());
			// Any other cast is drawn as content, through its children.
			default:
				return new ISContent(this, p);
		}
	}

	// ===================================================================================
	//   Interaction
	// ===================================================================================

	public boolean hasInteractor()
	{
		return interactor.hasSelection();
	}

	public OCDPaintable interactorNode()
	{
		return interactor.node();
	}

	/**
	 * Starts to interact with the node, when the pager and the node allow it.
	 */
	public void pleaseInteract(FxOCDNode<?> node, FxMouse mouse)
	{
		// Nothing starts unless the pager is interactive and the node has the "interactor" style
		// class.
		if (!interactive || node == null || !node.isInteractable())
			return;
		// Only one node is picked: the earlier one is dropped.
		focus.selected.clear();
		focus.selected.add(node);
		// The interactor starts before the ribbon hears of it.
		interactor.start(node);
		tab.startInteraction(node);
		tab.interact(interactor);
	}

	public void stopInteract()
	{
		interactor.stop();
	}

	/** The region the interactor frames, null when it frames nothing. */
	public Bounds3 selection()
	{
		return interactor.hasSelection() ? interactor.bounds() : null;
	}
}
