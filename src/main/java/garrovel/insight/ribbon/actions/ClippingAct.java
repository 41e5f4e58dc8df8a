/*
 * Clips the paintable leaf that the interactor holds to the interactor's bounds, or clears that
 * leaf's clip. To clip, the action adds a new clip definition under a fresh page id and then
 * points the leaf at that id. Populate offers both entries only when a paintable leaf is held;
 * otherwise the menu shows its no-item message.
 */
package garrovel.insight.ribbon.actions;

import garrovel.common.fx.menus.FxMenu;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.core.FxRibbonAction;
import garrovel.ocd.object.OCDClip;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintableLeaf;

import unnamed.Bounds3;

/**
 * Clips the node the interactor holds to the region it frames, or takes its clip away.
 */
public class ClippingAct extends FxRibbonAction<FxRibbon>
{
	private final boolean clip;

	public ClippingAct(FxRibbon ribbon, boolean clip)
	{
		super(ribbon, clip ? "Clip to Region" : "Remove Clip");
		this.clip = clip;
	}

	@Override
	public void act()
	{
		// When no node is held, leaf stays null and act returns before it changes anything.
		OCDPaintableLeaf leaf = tab.pager.interactor.node() == null ? null : tab.pager.interactor.node().asPaintableLeaf();
		OCDPage page = tab.page();
		if (leaf == null || page == null)
			return;
		if (clip)
		{
			Bounds3 box = tab.pager.interactor.bounds();
			String id = page.autoID("clip");
			// The definition is added before the leaf refers to its id, so the id already names a
			// clip when the leaf is set.
			page.defs().addDefinition(new OCDClip(page.defs(), box, id));
			leaf.setClipID(id);
		}
		else
			leaf.setClipID(null);
		resetInteractor();
		done(true);
	}

	/** The clipping entries that the node the interactor holds allows. */
	public static void Populate(FxMenu menu, FxRibbon ribbon)
	{
		OCDPaintableLeaf leaf = ribbon.pager.interactor.node() == null ? null : ribbon.pager.interactor.node().asPaintableLeaf();
		if (leaf != null)
			menu.items(new ClippingAct(ribbon, true), new ClippingAct(ribbon, false));
		menu.messageIfNoItem();
	}
}
