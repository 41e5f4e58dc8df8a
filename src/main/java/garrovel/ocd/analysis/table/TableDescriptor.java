package garrovel.ocd.analysis.table;

import garrovel.common.collection.DocumentList;

import unnamed.Bounds3;

/**
 * A table found by a TableExtractor and not yet written into the page: its cells and their
 * union.
 */
public class TableDescriptor
{
	private final DocumentList<CellDescriptor> cells = new DocumentList<>();

	public DocumentList<CellDescriptor> getCells() { return cells; }

	/**
	 * The union of all cell frames.
	 */
	public Bounds3 bounds()
	{
		Bounds3 b = null;
		for(CellDescriptor c : cells)
			if(b == null) b = new Bounds3(c.bounds);
			else b.add(c.bounds);
		// A table without cells gives a zero box at 0,0, never null.
		return b == null ? new Bounds3(0, 0, 0, 0) : b;
	}
}
