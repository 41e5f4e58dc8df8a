package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Handles the layout of the xref table contents.
 */
public class XrefTable
{

	/**
	 * One-character entry types written into each xref line.
	 */
	public static final char TYPE_IN_USE = 'n';
	public static final char TYPE_FREE = 'f';

	private ArrayList<XrefEntry> entries = new ArrayList<>();
	private Distiller document;
	private int startNumber;

	/**
	 * Constructor, to accept reference to parent {@link Distiller}.
	 * @throws PdfException
	 */
	public XrefTable(Distiller document) throws PdfException
  {
		this(document, 0);
	}

	public XrefTable(Distiller document, int startNumber) throws PdfException
  {
		this.document = document;
		this.startNumber = startNumber;
		// A table starting at object 0 first gets the free head entry with generation 65535 and
		// offset 0.
		if(startNumber == 0)
    {
			addEntry(-1, 0, 65535, TYPE_FREE);
		}
	}

	/**
	 * Write cross-reference table to the document's {@link DocumentWriter}.
	 * @throws PdfException
	 */
	public void write() throws PdfException
  {
		DocumentWriter writer = document.getWriter();
		writer.write("xref\n");
		// Subsection header: first object number, then entry count.
		writer.write(startNumber + " " + entries.size() + "\n");
		// Sorted in place by object number, so the free head entry (-1) always comes first.
		Collections.sort(entries, new EntryComparator(this));
		for(XrefEntry entry : entries)
    {
			// Every entry line is 10 + 1 + 5 + 1 + 1 + 2 = 20 chars, e.g. "0000000017 00000
			// n\r\n".
			writer.write(padNumber(entry.offset, 10) + " ");
			writer.write(padNumber(entry.generation, 5) + " " + entry.type + "\r" + "\n");
		}
	}

	/**
	 * Compute the length of the serialized table of 
	 * references.
	 * @return the computed length.
	 */
	public long computeLength()
  {
		// Must match write() char for char; for startNumber 0 with 3 entries: 5 + 2 + 2 + 60 = 69.
		return "xref\n".length() +
				("" + startNumber + entries.size()).length() + " \n".length() +
				20 * entries.size();
	}

	/**
	 * Adds bytes to entries at list positions offset to offset+length-1, in current order; it does
	 * not look up object numbers.
	 */
	public void shiftOffsets(long bytes, int offset, int length)
  {
		int end = offset + length;
		for(int entry = offset; entry < end; entry++)
    {
			entries.get(entry).offset += bytes;
		}
	}

	/**
	 * Add an entry to the table. The entry is linked with the table, and organized
	 * accordingly on write.
	 * @param objectNumber an integer describing the object number
	 * @param offset a long value describing the offset of the object
	 * @param generation an integer describing the generation of the object.
	 * @param type a char describing the type of the object.
	 * @throws PdfException if the input data is illegal.
	 */
	public void addEntry(int objectNumber, long offset, int generation, char type)
      throws PdfException
  {
		// Only 'f' and 'n' are accepted; anything else throws before an entry is added.
		if(type != TYPE_FREE && type != TYPE_IN_USE)
    {
			throw new PdfException("Invalid cross-reference table type '" + type + "'");
		}
		XrefEntry entry = new XrefEntry(this);
		entry.objectNumber = objectNumber;
		entry.offset = offset;
		entry.generation = generation;
		entry.type = type;
		entries.add(entry);
	}

	/**
	 * Left-pad a number with zeros until its string representation has a certain length.
	 * 
	 * @param number the number to fill.
	 * @param upto the integer describing the length of the padded String.
	 * @return the padded String.
	 */
	private String padNumber(long number, int upto)
  {
		// Numbers already at or over the width are returned unchanged, never truncated.
		String s = "" + number;
		while(s.length() < upto)
    {
      s = '0' + s;
    }
		return s;
	}

	/**
	 * Get the number of entries in the table.
	 * @return the number of entries in the table.
	 */
	public int size()
  {
		return entries.size();
	}
}
