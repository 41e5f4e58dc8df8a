/*
 * Builds a gasp table holding only a zero version and zero ranges.
 */
package unnamed;

public class GaspTable extends FontTable {

	public GaspTable() {
		super();
		tag = "gasp";
	}
	
	public void build() {
		TableWriter2 c = new TableWriter2();
		
		c.writeUInt16(0); // Version
		c.writeUInt16(0); // numRanges
		c.finish();
		
		data = c;
	}

}
