package garrovel.insight.ribbon.actions;

import garrovel.common.fx.menus.FxMenu;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.core.FxRibbonAction;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;

import unnamed.Base64Codec;
import unnamed.Bounds3;

/**
 * Groups what the interactor frames into a group of a type, such as "content", or, for a group
 * the interactor holds, ungroups it.
 */
public class GroupAct extends FxRibbonAction<FxRibbon>
{
	/**
	 * A null type means ungroup.
	 */
	private final String type;

	public GroupAct(FxRibbon ribbon, String text, String type)
	{
		super(ribbon, text);
		this.type = type;
	}

	@Override
	public void act()
	{
		OCDPage page = tab.page();
		// The selection may be null, and then grouping does nothing.
		Bounds3 sel = tab.selection();
		if (page == null)
			return;
		OCDPaintable node = tab.pager.interactor.node();
		if (type == null)
		{
			if (node != null && node.isGroup())
				page.removeGroup(node.asGroup());
		}
		else if (sel != null)
		{
			// The group name joins type, page number and id, so page 3 gives "content-3-" followed
			// by the id.
			String id = Base64Codec.DEFAULT.randomId();
			OCDGroup<?> group = page.createGroup(type + "-" + page.number() + "-" + id, sel, id);
			// An empty group, from a region holding nothing, is not added.
			if (group.isPopulated())
			{
				group.setClassname(type);
				page.content().add(group);
			}
		}
		// Reset and done run even when nothing changed.
		resetInteractor();
		done(true);
	}

	public static GroupAct GroupAsContent(FxRibbon ribbon)
	{
		return new GroupAct(ribbon, "Group as Content", "content");
	}

	/** Grouping when a region is framed, ungrouping when a group is held. */
	public static void Populate(FxMenu menu, FxRibbon ribbon)
	{
		OCDPaintable node = ribbon.pager.interactor.node();
		if (node != null && node.isGroup())
			menu.items(new GroupAct(ribbon, "Ungroup", null));
		else if (ribbon.pager.hasInteractor())
			menu.items(GroupAsContent(ribbon));
		menu.messageIfNoItem();
	}
}
