/*
 * Pager for the mailing ribbon, passing true to the generic pager constructor.
 */
package garrovel.insight.ribbon.mailing.render;

import garrovel.insight.render.FxPager;
import garrovel.insight.ribbon.mailing.MailingRibbon;

public class MailingPager extends FxPager<MailingRibbon> {

	public MailingPager(MailingRibbon tab) {
		super(tab, true);
	}
}
