package garrovel.insight.render;

import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.transform.Scale;

import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.shapes.FxRect;
import garrovel.ocd.object.OCDPaintable;

import unnamed.Bounds3;

/**
 * The board the pages are drawn on, shared by the pagers of all ribbons: page holds, from the
 * bottom up, the paper, the background (images, paths), the content, the annotations, the named
 * meta layers, the interactor and the glass (transient marks). Page units are scaled to pixels.
 */
public class FxBoard extends Pane
{
	/** The page with all its layers, in page units. */
	public final Group page = new Group();
	/** Takes popups and mouse events; the pane itself. */
	public final Node canvas = this;

	public final FxRect paper = new FxRect().fill(Color.WHITE);
	public final FxGroup background = new FxGroup("background");
	public final FxGroup content = new FxGroup("content");
	public final FxGroup annots = new FxGroup("annots");
	public final FxGroup meta = new FxGroup("meta");
	public final FxGroup interaction = new FxGroup("interaction");
	public final FxGroup glass = new FxGroup("glass");

	private final Scale scale = new Scale(1, 1);
	/**
	 * Kept until the first setBox.
	 */
	private Bounds3 box = new Bounds3(0, 0, 595, 842);

	public FxBoard()
	{
		// Children are drawn in this order, each over the ones before.
		page.getChildren().addAll(paper, background, content, annots, meta, interaction, glass);
		// Children of page are in page units; this scale turns them into pixels.
		page.getTransforms().add(scale);
		getChildren().add(page);
		setFocusTraversable(true);
		setOnMousePressed(e -> requestFocus());
		getStyleClass().add("insight-board");
	}

	public Node root()
	{
		return this;
	}

	/**
	 * Sizes the board to the view box of a page, at the scale in pixels a page unit.
	 */
	public void setBox(Bounds3 box, double s)
	{
		this.box = box;
		scale.setX(s);
		scale.setY(s);
		// The translate applies outside the scale, so it is in pixels. A box at x 10 with s 2 is
		// shifted by -20, which puts the box at the board's left edge.
		page.setTranslateX(-box.x * s);
		page.setTranslateY(-box.y * s);
		paper.set(box.x, box.y, box.width, box.height);
		// The clip is in page units, as page's own coordinates.
		page.setClip(new FxRect(box));
		// Preferred, least and greatest size are all the same, so layout never stretches the
		// board.
		setPrefSize(box.width * s, box.height * s);
		setMinSize(box.width * s, box.height * s);
		setMaxSize(box.width * s, box.height * s);
	}

	public Bounds3 box()
	{
		return box;
	}

	public double scale()
	{
		return scale.getX();
	}

	/** Empties all layers but the interaction. */
	public void clear()
	{
		// The interaction layer is kept, so the interactor stays on the board. The meta layers are
		// removed, not only emptied.
		background.clear();
		content.clear();
		annots.clear();
		glass.clear();
		clearMeta(true);
	}

	/**
	 * The meta layer of that name, made at first use; meta layers hold the marks a ribbon or
	 * pane draws over the page.
	 */
	public FxGroup metaLayer(String name)
	{
		// Layers are found by id; the first match wins.
		for (Node n : meta.getChildren())
			if (name.equals(n.getId()))
				return (FxGroup) n;
		FxGroup layer = new FxGroup(name);
		layer.setId(name);
		meta.add(layer);
		return layer;
	}

	/** Empties the meta layers; with true they are removed. */
	public void clearMeta(boolean remove)
	{
		if (remove)
			meta.clear();
		else
			for (Node n : meta.getChildren())
				((FxGroup) n).clear();
	}

	/** Draws again the nodes that show the model node. */
	public void refresh(OCDPaintable node)
	{
		refresh(content, node);
	}

	private static void refresh(Group group, OCDPaintable node)
	{
		// Only the content layer is searched. A matching node is refreshed, and the groups inside
		// it are not searched.
		for (Node n : group.getChildren())
			if (n instanceof FxOCDNode && ((FxOCDNode<?>) n).node == node)
				((FxOCDNode<?>) n).refresh();
			else if (n instanceof Group)
				refresh((Group) n, node);
	}
}
