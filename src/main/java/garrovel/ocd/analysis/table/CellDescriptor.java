package garrovel.ocd.analysis.table;

import unnamed.Bounds3;

/**
 * A cell found by a TableExtractor: its frame and its place in the grid.
 */
public class CellDescriptor
{
	public final Bounds3 bounds;
	/**
	 * row and col index the sorted distinct edges of the table; spans are at least 1.
	 */
	public int row, col, rowSpan = 1, colSpan = 1;

	public CellDescriptor(Bounds3 bounds)
	{
		this.bounds = bounds;
	}

	public Bounds3 bounds() { return bounds; }
}
