/*
 * Builds a page whose six single-text blocks form a 2 by 3 grid and runs TableExtractor on it in
 * several modes. One mode uses the text layout alone, another uses ruling lines and rectangles,
 * and another uses explicit cell boxes. The tests check descriptor and cell counts, saving a
 * descriptor as an OCDTable, column spans, and the minCells threshold.
 */
package garrovel.ocd.analysis.table;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPath;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

import unnamed.Bounds3;

class TableExtractorTest
{
	/**
	 * Texts are 80 apart from x 100 (100, 180, 260) and 20 apart from y 100 (100, 120), with row 0
	 * holding a, b, c and row 1 holding 1, 2, 3.
	 */
	private static OCDPage grid()
	{
		OCDPage page = new OCDDocument().addPage(OCD.PageFilename(1));
		page.setSize(595, 842);
		String[][] v = { { "a", "b", "c" }, { "1", "2", "3" } };
		for(int r = 0; r < 2; r++)
			for(int c = 0; c < 3; c++)
			{
				OCDTextBlock b = page.content().newBlock();
				OCDTextLine l = b.newLine();
				OCDText t = new OCDText(l, v[r][c], "Times", 10);
				t.setXY(100 + c * 80, 100 + r * 20);
				l.add(t);
			}
		return page;
	}

	@Test
	void projectionsFindTheGridAndSavingWritesTheTable()
	{
		OCDPage page = grid();
		TableExtractor te = new TableExtractor();
		te.extract(page, null, 2);
		assertEquals(1, te.descriptors().size());
		assertEquals(6, te.descriptors().get(0).getCells().size());
		// Saving moves the descriptor into an OCDTable on the page and empties the descriptor
		// list. textAt(1, 2) is row 1, column 2, which holds "3".
		te.saveTables();
		assertTrue(te.descriptors().isEmpty());
		OCDTable t = page.content().tables().get(0);
		assertEquals(2, t.rows());
		assertEquals(3, t.cols());
		assertEquals("3", t.textAt(1, 2));
	}

	@Test
	void rulingLinesAndRectanglesMakeTheCellsOfTheSegmentsMethod()
	{
		OCDPage page = grid();
		// Horizontal rules at y 80, 110 and 130 and vertical ones at x 90, 170, 250 and 330
		// enclose two rows of three cells around the texts. The square at (400, 400) stands apart.
		for(int y : new int[] { 80, 110, 130 })
			path(page, new Bounds3(90, y, 240, 0.5));
		for(int x : new int[] { 90, 170, 250, 330 })
			path(page, new Bounds3(x, 80, 0.5, 50));
		path(page, new Bounds3(400, 400, 50, 50));
		TableExtractor te = new TableExtractor();
		te.extract(page, null, 1);
		assertEquals(1, te.descriptors().size());
		assertEquals(6, te.descriptors().get(0).getCells().size());
		// reset clears the earlier descriptor. minCells 1 lets the lone square count as a one-cell
		// table inside the region 390 to 460.
		te.reset();
		te.minCells = 1;
		te.extract(page, new Bounds3(390, 390, 70, 70), 3);
		assertEquals(1, te.descriptors().get(0).getCells().size());
	}

	private static void path(OCDPage page, Bounds3 box)
	{
		OCDPath p = new OCDPath(page.content());
		p.setPath(box);
		page.content().add(p);
	}

	@Test
	void boxesSpanningTwoColumnsGetAColumnSpan()
	{
		OCDPage page = grid();
		TableExtractor te = new TableExtractor();
		// Two 20 by 10 boxes share row 0, and a 40 by 10 box below covers both of their columns.
		// The third cell is therefore in row 1 and spans 2 columns.
		te.extract(page, null, 1, new Bounds3(0, 0, 20, 10), new Bounds3(20, 0, 20, 10), new Bounds3(0, 10, 40, 10));
		CellDescriptor wide = te.descriptors().get(0).getCells().get(2);
		assertEquals(1, wide.row);
		assertEquals(2, wide.colSpan);
		te.minCells = 4;
		te.reset();
		// The region 0 to 50 holds none of the grid's texts, which start at 100, so with four
		// cells required nothing is found.
		te.extract(page, new Bounds3(0, 0, 50, 50), 0);
		assertTrue(te.descriptors().isEmpty());
	}
}
