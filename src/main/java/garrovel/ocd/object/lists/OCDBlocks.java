package garrovel.ocd.object.lists;

import garrovel.ocd.object.OCDTextBlock;

import unnamed.Bounds3;

/**
 * A list of paragraphs, as the style rules walk them.
 */
public class OCDBlocks extends OCDList<OCDTextBlock>
{
	/** The text of the paragraphs joined by the separator, each made flat with true. */
	public String string(String separator, boolean flat)
	{
		StringBuilder sb = new StringBuilder();
		// The test is on the text built so far, so paragraphs that give empty text at the start
		// get no separator.
		for (OCDTextBlock b : this) sb.append(sb.length() == 0 ? "" : separator).append(b.stringValue(flat));
		return sb.toString();
	}

	/**
	 * Merges into the block the next one below it when the gap is under the given part of the
	 * font size and, with true, both have the same font; gives the block merged or null.
	 */
	public OCDTextBlock mergeDown(OCDTextBlock block, boolean sameFont, double maxGap)
	{
		Bounds3 a = block.bounds();
		OCDTextBlock best = null;
		double gap = Double.MAX_VALUE;
		for (OCDTextBlock b : this)
		{
			if (b == block) continue;
			Bounds3 o = b.bounds();
			// The gap from the bottom of the block to the top of the other box.
			double g = o.y - a.y - a.height;
			// The boxes must overlap across, and a gap down to -1 still counts as below, so
			// touching boxes qualify.
			boolean under = o.x < a.x + a.width && a.x < o.x + o.width && g >= -1;
			if (under && g < gap && (!sameFont || b.fontName().equals(block.fontName()))) { gap = g; best = b; }
		}
		// The allowed gap scales with the font size, at least 1: maxGap 0.5 at size 12 allows 6.
		if (best == null || gap > maxGap * Math.max(1, block.fontsize())) return null;
		block.merge(best);
		// The block merged in leaves the list and is the one given back.
		remove(best);
		return best;
	}

	/** Merges into the block the ones whose box overlaps it by that part; gives the last merged. */
	public OCDTextBlock mergeOverlap(OCDTextBlock block, double ratio)
	{
		OCDTextBlock merged = null;
		Bounds3 a = block.bounds();
		// The loop runs over a copy because remove changes this list during it.
		for (OCDTextBlock b : new OCDBlocks().fill(this))
		{
			if (b == block) continue;
			Bounds3 o = b.bounds();
			Bounds3 i = a.intersection(o);
			// Against the smaller box, so a small box wholly inside the block gives 1.
			double area = Math.min(a.width * a.height, o.width * o.height);
			if (i != null && area > 0 && i.width > 0 && i.height > 0 && i.width * i.height / area >= ratio)
			{
				block.merge(b);
				remove(b);
				merged = b;
			}
		}
		return merged;
	}

	private OCDBlocks fill(OCDBlocks from)
	{
		addAll(from);
		return this;
	}
}
