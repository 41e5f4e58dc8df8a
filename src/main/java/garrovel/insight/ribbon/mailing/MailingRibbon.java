package garrovel.insight.ribbon.mailing;

import garrovel.common.fx.dnd.FileDnD;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.ribbon.mailing.render.MailingPager;
import garrovel.insight.ribbon.mailing.side.MailingPane;

/**
 * Mail merge: an Excel file dropped on the window fills the $field$ marks of the page with its
 * rows.
 */
public class MailingRibbon extends FxRibbon
{
	public static FxRibbonLoader LOADER = MailingRibbon::new;

	public MailingPane pane;

	public MailingRibbon(FxEnvironment env)
	{
		super(env, "Mailing");
	}

	@Override
	public void init()
	{
		// The pane is made here, not in the constructor, so it is null until init runs.
		addSidePane(pane = new MailingPane(this));
	}

	@Override
	public MailingPager pager()
	{
		return pager == null ? new MailingPager(this) : (MailingPager) pager;
	}

	@Override
	public void fileDropped(FileDnD dnd)
	{
		// Only xlsx drops reach the pane; any other drop gets the default handling.
		if (dnd.hasExt("xlsx"))
		{
			pane.update(dnd.files("xlsx"));
			update();
		}
		else
			super.fileDropped(dnd);
	}
}
