package garrovel.insight.ribbon.structures.actions;

import garrovel.insight.core.FxRibbonAction;
import garrovel.insight.ribbon.structures.StructsRibbon;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDPage;

import unnamed.Base64Codec;
import unnamed.Bounds3;

/**
 * Groups what the interactor frames, as a group of the given type such as "column", on the
 * current page, or the same region on all, the odd or the even pages.
 */
public class GroupAct extends FxRibbonAction<StructsRibbon>
{
	/**
	 * With either flag on, every page of that parity is grouped; with both, every page.
	 */
	private final boolean even, odd;
	private final String type;

	/** Neither even nor odd: the current page only. */
	public GroupAct(StructsRibbon ribbon, boolean even, boolean odd, String text, String type)
	{
		super(ribbon, text);
		this.even = even;
		this.odd = odd;
		this.type = type;
	}

	@Override
	public void act()
	{
		Bounds3 sel = tab.selection();
		OCDPage current = tab.page();
		if (sel == null || current == null)
			return;
		for (OCDPage page : even || odd ? env.ocd.pageHandler.array() : new OCDPage[]{current})
		{
			// Parity goes by page number: page 3 is odd, page 4 even.
			boolean isOdd = page.number() % 2 == 1;
			if ((even || odd) && !(isOdd ? odd : even))
				continue;
			// Pages other than the current one may not be in memory; they are loaded before the
			// group is made.
			page.ensureInMemory();
			String id = Base64Codec.DEFAULT.randomId();
			// A fresh random id per page gives each page its own group, named like "column-4-"
			// plus the id.
			OCDGroup<?> group = page.createGroup(type + "-" + page.number() + "-" + id, sel, id);
			// A region that covers nothing on a page adds no empty group there.
			if (group.isPopulated())
			{
				group.setClassname(type);
				page.modify().content().add(group);
			}
		}
		resetInteractor();
		done(true);
	}
}
