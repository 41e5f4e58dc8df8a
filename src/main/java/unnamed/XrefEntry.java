/*
 * Mutable object number, offset, generation and type, tied to one table.
 */
package unnamed;

class XrefEntry
{

	protected int objectNumber;
  protected long offset;
  protected int generation;
  protected char type;
	final XrefTable table;

	XrefEntry(XrefTable table)
  {
		this.table = table;
	}
}
