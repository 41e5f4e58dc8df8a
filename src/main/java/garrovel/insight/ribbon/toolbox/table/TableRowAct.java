/*
 * Adds a row, as a ribbon action, to the table that TableAct.SelectedTable finds: the interactor's
 * node, or else the first selected cell's table.
 */
package garrovel.insight.ribbon.toolbox.table;

import garrovel.common.Log;
import garrovel.common.fx.menus.FxMenu;
import garrovel.insight.core.FxRibbonAction;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.ocd.object.OCDTable;

public class TableRowAct extends FxRibbonAction<ToolboxRibbon>
{

	public static final int ADD_ROW = 1;


	public int method = 0;

	public TableRowAct(ToolboxRibbon tab, int method)
	{
		super(tab);
		this.method = method;

		// The add-row action is bound whatever the method is; only ADD_ROW also sets a label.
		setAction(() -> addRowAct());

		switch (method)
		{
			case ADD_ROW:
				this.text = "Add Row @Ctrl+R)";
				break;
		}
	}

	public void addRowAct()
	{
		// When no table is found, the action only logs.
		OCDTable selectedTable = TableAct.SelectedTable(tab);
		if (selectedTable != null)
		{
			selectedTable.addRow();
			done(true);
		}
		else
			Log.debug(this, ".act - no table selected");
	}

	public static void Trigger(ToolboxRibbon tab, int method)
	{
		new TableRowAct(tab, method).act();
	}

	public static void Populate(FxMenu menu, ToolboxRibbon tab)
	{
		menu.sepItems(
			new TableRowAct(tab, ADD_ROW));
	}

}
