/*
 * Hands out a table's rows one per nextElement call, in order. The rows are built once in the
 * constructor; after the last row it returns null, and a null row list counts as empty.
 */
package unnamed;

import java.util.List;
import garrovel.common.collection.DocumentList;

public class TableBlockSource extends StyledBlockSource  {
	private List<TableRow2> rows = new DocumentList<TableRow2>();
	private int rowIndex = 0;
	
	public TableBlockSource(DocumentLoader parser, ParagraphStyle py, Table4 tableData) {
		super(parser, py, BlockType.Table);
		rows = tableData.buildPages();
	}

	@Override
	public RenderedBlock nextElement() {
		if(!this.hasNext()) { return null; }
		return this.rows.get(this.rowIndex++);
	}

	@Override
	public boolean hasNext() {
		return this.rows != null && this.rowIndex < this.rows.size();
	}

	@Override
	public boolean isComposite() {
		return false;
	}

}
