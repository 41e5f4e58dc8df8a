/*
 * Runs Canonizer.Process and BoxNodeSorter on small pages of single-text lines and checks the
 * resulting block structure. Texts on one baseline are joined into one line, a block just below is
 * merged in, and a large vertical gap splits a block. The layout setting keeps blocks in different
 * columns apart. The sorter reads column by column and can keep only the column right of a
 * position.
 */
package garrovel.ocd.analysis.text;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import garrovel.common.collection.DocumentList;
import garrovel.ocd.OCD;
import garrovel.ocd.analysis.DexterProps;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

class CanonizerTest
{
	private static OCDPage page()
	{
		OCDPage page = new OCDDocument().addPage(OCD.PageFilename(1));
		page.setSize(595, 842);
		return page;
	}

	/**
	 * textXY is read in triples (text, x, y), one line per triple, so its length must be a
	 * multiple of 3.
	 */
	private static OCDTextBlock block(OCDPage page, Object... textXY)
	{
		OCDTextBlock b = page.content().newBlock();
		for(int i = 0; i < textXY.length; i += 3)
		{
			OCDTextLine l = b.newLine();
			OCDText t = new OCDText(l, (String)textXY[i], "Times", 12);
			t.setXY((Integer)textXY[i + 1], (Integer)textXY[i + 2]);
			l.add(t);
		}
		return b;
	}

	@Test
	void joinsTextsOfOneBaselineMergesCloseBlocksAndSplitsAtLargeGaps()
	{
		OCDPage page = page();
		// "Hello" and "world" share the baseline y 100, and "second" is 14 below. "far" and "away"
		// are 100 apart, so the expected blocks are {Hello world, second}, {far} and {away}.
		block(page, "Hello", 72, 100, "world", 110, 100);
		block(page, "second", 72, 114);
		block(page, "far", 72, 300, "away", 72, 400);
		Canonizer.Process(page, new DexterProps());
		assertEquals(3, page.blocks().size());
		OCDTextBlock first = page.blocks().get(0);
		assertEquals(2, first.nbOfLines());
		assertEquals(2, first.lines()[0].texts().length);
		assertEquals("second", first.lines()[1].string());
		assertEquals("away", page.blocks().get(2).firstText().string());
	}

	@Test
	void blocksOfOtherColumnsOrSizesStayApartWithLayout()
	{
		OCDPage page = page();
		// The blocks are at x 72 and x 300: two blocks while layout is used, and a single block
		// once it is turned off. The second run works on the page as the first left it.
		block(page, "left", 72, 100);
		block(page, "right", 300, 114);
		DexterProps props = new DexterProps();
		Canonizer.Process(page, props);
		assertEquals(2, page.blocks().size());
		props.useLayout = false;
		Canonizer.Process(page, props);
		assertEquals(1, page.blocks().size());
	}

	@Test
	void sorterReadsColumnByColumnAndKeepsTheColumnRightOfAPosition()
	{
		OCDPage page = page();
		// Created in the order r, l2, l1, so sorting has to reorder them into l1, l2 (left column,
		// top down), then r.
		OCDTextBlock r = block(page, "r", 300, 100), l2 = block(page, "l2", 72, 200), l1 = block(page, "l1", 72, 100);
		DocumentList<OCDPaintable> nodes = page.content().nodes();
		BoxNodeSorter sorter = BoxNodeSorter.Get(nodes);
		sorter.sort();
		sorter.update(nodes);
		assertEquals(java.util.List.of(l1, l2, r), nodes);
		// Only r, at x 300, lies right of 200, so it is the only node left.
		sorter.trimColumn(200, false);
		sorter.update(nodes);
		assertEquals(java.util.List.of(r), nodes);
	}
}
