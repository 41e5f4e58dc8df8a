package garrovel.insight.ribbon.toolbox.actions;

import garrovel.insight.core.FxRibbon;
import garrovel.insight.core.FxRibbonAction;
import garrovel.ocd.analysis.text.Canonizer;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;

import unnamed.Bounds3;

/**
 * Groups the texts of regions: the texts of each box, or of the region the interactor frames,
 * take one group id, so that they make one paragraph.
 */
public class TextAct extends FxRibbonAction<FxRibbon>
{
	public static final int GROUP = 0;

	private final int method;
	private Bounds3[] boxes;

	public TextAct(FxRibbon ribbon, int method)
	{
		super(ribbon, "Group Text as Paragraph @Ctrl+P");
		this.method = method;
	}

	/** The boxes to group the texts of, instead of the region of the interactor. */
	public TextAct boxes(Bounds3... boxes)
	{
		this.boxes = boxes;
		return this;
	}

	@Override
	public void act()
	{
		OCDPage page = tab.page();
		// Boxes set take precedence over the interactor's region; with neither, nothing is
		// grouped.
		Bounds3[] regions = boxes != null ? boxes : tab.selection() == null ? new Bounds3[0] : new Bounds3[]{tab.selection()};
		// Only GROUP is handled; any other method does nothing.
		if (page == null || method != GROUP || regions.length == 0)
			return;
		Group(page, regions);
		resetInteractor();
		done(true);
	}

	/** Gives the texts of each box a group id of their own. */
	public static void Group(OCDPage page, Bounds3... boxes)
	{
		for (Bounds3 box : boxes)
		{
			// One new id per box, so each box's texts make their own paragraph.
			int id = Canonizer.randomGroupID();
			for (OCDText t : page.content().allTexts())
				if (box.overlapThat(t.bounds()) > 0.5)
					t.groupID = id;
		}
		// Called once, after all boxes.
		page.modify();
	}

	public static TextAct GroupAsParagraph(FxRibbon ribbon)
	{
		return new TextAct(ribbon, GROUP);
	}
}
