/*
 * Builds table actions for the toolbox ribbon and the static helpers behind them. An action's
 * method number picks its label and goes to a TableExtractor. The extractor pulls tables from the
 * ribbon's page within the selection. With save, the tables are stored and the page is marked
 * modified; otherwise the ribbon is only refreshed. The other helpers find the table in use,
 * remove it, copy a model of it to a shared keyed store and paste it back, and fill the context
 * menu.
 */
package garrovel.insight.ribbon.toolbox.table;

import garrovel.common.Log;
import garrovel.common.collection.BaseValueList;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.fx.menus.FxMenu;
import garrovel.insight.core.FxRibbonAction;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.insight.ribbon.toolbox.render.ToolPager;
import garrovel.ocd.analysis.model.table.TableModel;
import garrovel.ocd.analysis.table.TableExtractor;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTable;
import garrovel.res.icons.Icon;

import unnamed.Bounds3;

public class TableAct extends FxRibbonAction<ToolboxRibbon>
{

	/**
	 * Shared across all instances and calls: Copy stores a model under its key, such as "F1", and
	 * Paste looks it up by the same key.
	 */
	private static BaseValueList<TableModel> MODELS = new BaseValueList<TableModel>();

	protected int method = 2;


	/**
	 * Methods 0, 2, 3 and 4 get a label with a shortcut; any other value, such as the -1 used by
	 * Populate, keeps the empty text passed to super.
	 */
	public TableAct(ToolboxRibbon tab, int method)
	{
		super(tab, "", Icon.Add(tab.iconSize));
		this.method = method;

		switch (method)
		{
			case 0:
				this.text = "Empty Table @Ctrl+T";
				break;
			case 2:
				this.text = "Auto Detect Table @Ctrl+D";
				break;
			case 3:
				this.text = "Detect Table by Segments";
				break;
			case 4:
				this.text = "Detect Table by Projection";
				break;
		}
	}

	@Override
	public void act()
	{
		Log.debug(this, ".act - method=" + method + ", selection=" + tab.selection());
		createTable(tab.selection(), method, true, true);
	}

	/**
	 * Hovering runs the extraction without saving, so CreateTable only refreshes the ribbon;
	 * leaving the item refreshes it again.
	 */
	@Override
	public void mouse(FxMouse mouse)
	{
		if (mouse.isOver())
		{
			createTable(tab.selection(), method, false, true);
		}
		else if (mouse.isOut())
			tab.refresh();
	}

	public void createTable(Bounds3 selection, int method, boolean save, boolean refresh)
	{
		CreateTable(tab, selection, method, save, refresh);
	}

	/**
	 * Uses method 1, which no constructor label names, with a null selection and the given boxes,
	 * and always saves.
	 */
	public static TableExtractor CreateMyTable(ToolboxRibbon tab, boolean refresh, Bounds3... boxes)
	{
		return CreateTable(tab, null, 1, true, refresh, boxes);
	}

	/**
	 * Method 0, labelled Empty Table, lowers the extractor's minCells to 1; boxes, when given, go
	 * straight to extract.
	 */
	public static TableExtractor CreateTable(ToolboxRibbon tab, Bounds3 selection, int method, boolean save, boolean refresh, Bounds3... boxes)
	{
		TableExtractor tableExtractor = new TableExtractor();
		if (method == 0)
			tableExtractor.minCells = 1;
		tableExtractor.extract(tab.page(), selection, method, boxes);

		if (save)
		{
			tableExtractor.saveTables();
			tab.update();
			tab.page().modify();
		}
		else
			tab.refresh();

		return tableExtractor;
	}

	public static OCDTable SelectedTable(ToolboxRibbon tab)
	{
		ToolPager pager = tab.pager();
		OCDPaintable pt = pager.interactor.node();
		// The interactor's node wins when it is a table; a null or non-table node falls through to
		// the first selected cell's table.
		OCDTable table = pt == null ? null : pt.isTable() ? pt.asTable() : null;
		if (table == null && pager.selectedCells().length > 0)
			table = tab.pager().selectedCells()[0].table.node;
		return table;
	}

	public static void RemoveTable(ToolboxRibbon tab, OCDTable table)
	{
		if (table == null)
			table = SelectedTable(tab);
		if (table != null)
		{
			tab.page().content().removeTable(table);
			tab.update();
		}
	}

	public static void Copy(ToolboxRibbon tab, OCDTable table, String key)
	{
		if (table == null)
			table = SelectedTable(tab);
		if (table == null)
			Log.debug(TableAct.class, ".Copy - null table");
		else
		{
			// The model is built from the ribbon's state through grasp, not from table, which here
			// only gates the copy.
			TableModel tabMod = new TableModel(key).grasp(tab);
			MODELS.put(key, tabMod);
		}
	}

	public static void Paste(ToolboxRibbon tab, String key)
	{
		TableModel tabMod = MODELS.get(key, null);
		if (tabMod != null)
		{
			tabMod.pasteCellBoxes(tab);
		}
	}

	public static void Populate(FxMenu menu, ToolboxRibbon tab)
	{
		int nSelCells = tab.pager().selectedCells().length;

		if (tab.pager().overCell() != null)
			TableCellAct.PopulateSplit(menu, tab);

		if (nSelCells > 1)
			TableCellAct.PopulateMerge(menu, tab);

		TableRowAct.Populate(menu, tab);

		menu.sep().item("Copy to F1", Icon.Copy(tab.iconSize))
			.act(event -> Copy(tab, null, "F1"));

		if (tab.pager.hasInteractor())
		{
			TableAct act = new TableAct(tab, -1);
			menu.sep().item(act);
		}

		menu.sep().item("Delete @Del", Icon.Remove(tab.iconSize)).act(event -> RemoveTable(tab, null));

		menu.sepItems("Use 'ctrl' to split horizontally", "Use 'shift' to split vertically");

		menu.messageIfNoItem();
	}

	public static void Trigger(ToolboxRibbon tab, int method)
	{
		new TableAct(tab, method).act();
	}

}
