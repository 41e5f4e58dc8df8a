package garrovel.insight.ribbon.toolbox.render;

import javafx.scene.Group;
import javafx.scene.Node;

import garrovel.common.collection.FluentString;
import garrovel.common.fx.shapes.FxLine;
import garrovel.common.graphics.Color3;
import garrovel.insight.render.FxOCDNode;
import garrovel.insight.render.FxPager;
import garrovel.insight.render.ISTextBlock;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.lists.OCDList;

import unnamed.Bounds3;
import unnamed.VectorPoint;

/**
 * The pager of the toolbox: texts, lines, paths and tables are drawn by the tool nodes, which the
 * toolbox modes (lines, tables) make take the mouse or not; a split or drag is previewed as a line
 * on the glass.
 */
public class ToolPager extends FxPager<ToolboxRibbon>
{
	/**
	 * Both lines ignore the mouse, so clicks reach the nodes under them.
	 */
	private final FxLine splitLine = new FxLine().stroke(Color3.RED.alpha(0.9)).pen(1).mouseTransparent(true);
	private final FxLine dragLine = new FxLine().stroke(Color3.SC_BLUE.alpha(0.5)).pen(3).mouseTransparent(true);

	public ToolPager(ToolboxRibbon tab)
	{
		super(tab, true);
	}

	@Override
	public FxOCDNode createFxNode(OCDPaintable p, FxOCDNode parent)
	{
		switch (p.cast())
		{
			case "OCDText":
				return new ToolText(this, p.asText());
			case "OCDTextLine":
				return new ToolTextLine(this, p.asTextLine());
			case "OCDTextBlock":
				ISTextBlock block = new ISTextBlock(this, p.asTextBlock(), "interactor", "selector");
				// A block of a style is tinted with its colour, as the table cells are.
				String style = p.asTextBlock().classname();
				// A block with no class name keeps the default fill.
				if (FluentString.isNotEmpty(style))
					block.box.fill(env.modeler.styleColor(style).alpha(0.5));
				return block;
			case "OCDPath":
				return new ToolPath(this, p.asPath());
			case "OCDTable":
				return new ToolTable(this, p.asTable());
			default:
				return super.createFxNode(p, parent);
		}
	}

	/**
	 * The nodes picked: the node of the interactor, else the nodes its region covers, and the
	 * cells selected in the tables.
	 */
	public OCDList<OCDPaintable> selected()
	{
		OCDList<OCDPaintable> list = new OCDList<>();
		// Nodes the focus selected take precedence; the interactor region is used only when there
		// are none.
		list.addAll(focus.selectedNodes());
		if (list.isEmpty() && interactor.hasSelection() && page != null)
		{
			Bounds3 b = interactor.bounds();
			// Only direct children of the page content are tested; a node with no bounds is
			// skipped.
			for (OCDPaintable p : page.content().children())
				if (p.bounds() != null && b.overlapThat(p.bounds()) > 0.5)
					list.add(p);
		}
		for (ToolTableCell cell : selectedCells())
			if (!list.contains(cell.node))
				list.add(cell.node);
		return list;
	}

	/** The cells selected in the tables of the page. */
	public ToolTableCell[] selectedCells()
	{
		java.util.List<ToolTableCell> cells = new java.util.ArrayList<>();
		// Tables can sit in nested groups, so the content is searched in depth; the groups inside
		// a table are not.
		tables(board.content, cells);
		return cells.toArray(new ToolTableCell[0]);
	}

	private static void tables(Group group, java.util.List<ToolTableCell> cells)
	{
		for (Node n : group.getChildren())
			if (n instanceof ToolTable)
				cells.addAll(((ToolTable) n).selection);
			else if (n instanceof Group)
				tables((Group) n, cells);
	}

	/** The cell under the mouse, null when the mouse is over none. */
	public ToolTableCell overCell()
	{
		return focus.over instanceof ToolTableCell ? (ToolTableCell) focus.over : null;
	}

	/** Shows where a split at the point cuts the box, across or, with false, down. */
	public void splitLine(Bounds3 box, VectorPoint p, boolean horizontal)
	{
		if (horizontal)
			splitLine.set(box.minX(), p.y, box.maxX(), p.y);
		else
			splitLine.set(p.x, box.minY(), p.x, box.maxY());
		// One line node is reused: it moves, and is added to the glass only once.
		if (!board.glass.getChildren().contains(splitLine))
			board.glass.add(splitLine);
	}

	public void dragLine(double x1, double y1, double x2, double y2)
	{
		dragLine.set(x1, y1, x2, y2);
		if (!board.glass.getChildren().contains(dragLine))
			board.glass.add(dragLine);
	}

	/** Removes the split and drag lines. */
	public void clearGlass()
	{
		// Lines not on the glass are ignored by removeAll.
		board.glass.getChildren().removeAll(splitLine, dragLine);
	}
}
