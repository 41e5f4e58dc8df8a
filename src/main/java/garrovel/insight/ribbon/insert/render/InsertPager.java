package garrovel.insight.ribbon.insert.render;

import garrovel.insight.render.FxOCDNode;
import garrovel.insight.render.FxPager;
import garrovel.insight.ribbon.insert.InsertRibbon;
import garrovel.ocd.object.OCDPaintable;

/**
 * The pager of the Insert ribbon: paths can be moved and sized, texts and lines are drawn by the
 * insert nodes.
 */
public class InsertPager extends FxPager<InsertRibbon>
{
	public InsertPager(InsertRibbon tab)
	{
		super(tab, true);
	}

	@Override
	public FxOCDNode createFxNode(OCDPaintable p, FxOCDNode parent)
	{
		// Cases must match the strings cast returns exactly; other types get the default pager
		// nodes.
		switch (p.cast())
		{
			case "OCDPath":
				return new InsertPath(this, p.asPath());
			case "OCDText":
				return new InsertText(this, p.asText());
			case "OCDTextLine":
				return new InsertTextLine(this, p.asTextLine());
			case "OCDContent":
				return new InsertContent(this, p.asContent());
			default:
				return super.createFxNode(p, parent);
		}
	}
}
