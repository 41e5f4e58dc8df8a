package garrovel.insight.ribbon.structures.actions;

import javafx.scene.input.KeyCode;

import garrovel.insight.core.FxRibbonAction;
import garrovel.insight.ribbon.structures.StructsRibbon;
import garrovel.insight.ribbon.structures.icons.IconsStruct;
import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDNode;

/**
 * Marks the selected groups as list items, or no longer: a group marked item "none" is an item
 * again, any other group stops being one and leaves its list.
 */
public class ItemAct extends FxRibbonAction<StructsRibbon>
{
	public ItemAct(StructsRibbon ribbon)
	{
		super(ribbon, "Set/Unset List Item");
		icon(IconsStruct.class, "list-item-24.png");
		ctrlAccelerator(KeyCode.E);
	}

	@Override
	public void act()
	{
		for (OCDNode node : tab.selected())
			if (OCD.isGroup(node))
			{
				OCDGroup<?> group = (OCDGroup<?>) node;
				// Item "none" is cleared, making the group an item again; any other group gets it
				// and leaves its list.
				if (group.has("item", "none"))
					group.clear("item");
				else
				{
					group.set("item", "none");
					group.clear("list");
				}
				// The group id goes to -1 in both cases, so the group keeps no id from before the
				// change.
				group.groupID = -1;
			}
		// One update after all groups, not one per group.
		tab.update();
	}
}
