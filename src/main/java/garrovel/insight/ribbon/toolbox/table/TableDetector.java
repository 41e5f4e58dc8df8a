/*
 * Offers detect entry points for a page alone or for the ribbon's page, each forwarding to the
 * three-argument overload.
 */
package garrovel.insight.ribbon.toolbox.table;

import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.ocd.object.OCDPage;

public class TableDetector
{

	public void detect(OCDPage page)
	{
		detect(page, null, false);
	}

	public void detect(ToolboxRibbon tab, boolean add)
	{
		detect(tab.page(), tab, add);
	}

	public void detect(OCDPage page, ToolboxRibbon tab, boolean add)
	{
	}

}
