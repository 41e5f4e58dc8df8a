package garrovel.insight.ribbon.textedit.render;

import garrovel.insight.render.FxOCDNode;
import garrovel.insight.render.FxPager;
import garrovel.insight.ribbon.textedit.EditRibbon;
import garrovel.insight.ribbon.textedit.EditTextFlow;
import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDPaintable;

/**
 * The pager of the text editor: flows are drawn as editable flows.
 */
public class EditPager extends FxPager<EditRibbon>
{
	public EditPager(EditRibbon tab)
	{
		super(tab, true);
	}

	@Override
	public FxOCDNode createFxNode(OCDPaintable p, FxOCDNode parent)
	{
		return p instanceof OCDFlow ? new EditTextFlow(this, (OCDFlow) p) : super.createFxNode(p, parent);
	}
}
