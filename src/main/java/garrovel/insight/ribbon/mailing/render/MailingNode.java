/*
 * Base node for mailing pages that keeps a typed reference to the mailing pager it was given.
 */
package garrovel.insight.ribbon.mailing.render;

import garrovel.insight.render.FxOCDNode;
import garrovel.ocd.object.OCDPaintable;

public class MailingNode<T extends OCDPaintable> extends FxOCDNode<T> {

	public MailingPager pager;

	public MailingNode(MailingPager pager, T paintable, String... types) {
		super(pager, paintable, types);
		this.pager = pager;
	}
}
