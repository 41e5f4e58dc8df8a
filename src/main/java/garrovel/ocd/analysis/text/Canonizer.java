package garrovel.ocd.analysis.text;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import garrovel.ocd.analysis.DexterProps;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

/**
 * Puts the texts of a page into canonical lines and paragraphs, by the distances of the
 * DexterProps, all in font sizes: texts on one baseline whose gap is under mergeLine join one
 * line; within a block, a line gap over mergeBlock (useInterline) or an indent over splitIndent
 * (useIndent) starts a new block; consecutive blocks closer than mergeBlock whose font sizes
 * differ by at most sameFontsize merge, if, with useLayout, they also share a column.
 */
public class Canonizer
{
	private final OCDPage page;
	private final DexterProps props;

	public Canonizer(OCDPage page, DexterProps props)
	{
		this.page = page;
		this.props = props;
	}

	public static void Process(OCDPage page, DexterProps props)
	{
		new Canonizer(page, props).canonize();
	}

	/** A positive id for a new group of texts. */
	public static int randomGroupID()
	{
		// Always from 1 to Integer.MAX_VALUE - 1, never 0 or negative.
		return ThreadLocalRandom.current().nextInt(1, Integer.MAX_VALUE);
	}

	public void canonize()
	{
		for(OCDTextBlock block : new ArrayList<>(page.blocks()))
			canonizeTextBlock(block, true);
		// Only neighbours in page order merge; after a merge the grown block is compared with the
		// next one.
		List<OCDTextBlock> blocks = new ArrayList<>(page.blocks());
		for(int i = 1; i < blocks.size(); i++)
		{
			OCDTextBlock a = blocks.get(i - 1), b = blocks.get(i);
			if(a.hasText() && b.hasText() && mergeable(a, b))
			{
				a.merge(b).reblock();
				blocks.remove(i--);
			}
		}
	}

	/**
	 * Regroups the block's texts into lines by baseline, in reading order, then, with split,
	 * breaks it where a new paragraph starts.
	 */
	public void canonizeTextBlock(OCDTextBlock block, boolean split)
	{
		List<OCDText> texts = new ArrayList<>(block.allTexts());
		// Exact y order, so texts on nearby baselines still sort by baseline before x.
		texts.sort((a, b) -> a.y() != b.y() ? Float.compare(a.y(), b.y()) : Float.compare(a.x(), b.x()));
		for(OCDTextLine line : block.lines())
			for(OCDText t : line.texts())
				line.remove(t);
		block.cleanEmptyLines();
		OCDTextLine line = null;
		OCDText last = null;
		for(OCDText t : texts)
		{
			// At least 1, so zero-size text still has nonzero tolerances.
			float fs = Math.max(t.fontsize(), 1);
			// With 10-point text and mergeLine 1, a baseline shift over 5 or a gap over 10 starts
			// a new line.
			if(line == null || Math.abs(t.y() - last.y()) > fs / 2 || t.x() - last.lastX() > props.mergeLine * fs)
				line = block.newLine();
			line.add(t);
			last = t;
		}
		block.reblock();
		if(!split) return;
		OCDTextLine[] lines = block.lines();
		// From the end, so splitting at a line leaves the earlier lines in place.
		for(int i = lines.length - 1; i > 0; i--)
		{
			OCDTextLine prev = lines[i - 1], l = lines[i];
			float fs = Math.max(prev.fontSize(), 1);
			// With fs 10 and mergeBlock 0.6, a new block starts when baselines are more than 21
			// apart.
			boolean gap = props.useInterline && l.y() - prev.y() - fs > props.mergeBlock * fs + fs / 2;
			boolean indent = props.useIndent && l.x() - prev.x() > props.splitIndent * fs;
			if(gap || indent) block.split(l, true);
		}
	}

	private boolean mergeable(OCDTextBlock a, OCDTextBlock b)
	{
		float fa = Math.max(a.fontsize(), 1), fb = Math.max(b.fontsize(), 1);
		// Relative to the larger size: 10 and 12 differ by 2, within 0.2 × 12 = 2.4.
		if(Math.abs(fa - fb) > props.sameFontsize * Math.max(fa, fb)) return false;
		float gap = b.bounds().minY() - a.bounds().maxY();
		// Blocks that overlap vertically, or where b lies above a, never merge.
		if(gap < 0 || gap > props.mergeBlock * fa) return false;
		return !props.useLayout || (b.bounds().minX() < a.bounds().maxX() && a.bounds().minX() < b.bounds().maxX());
	}
}
