/*
 * Writes a trailer dictionary holding the size, the root reference and a two-part ID, followed by
 * startxref, the stored offset and the end-of-file marker. write sends this to the document
 * writer, while computeLength renders the same bytes into a CharCounter to measure them without
 * output. The setters must be called first: unset numbers are written as 0, and unset IDs are
 * passed on as null.
 */
package unnamed;

public class Trailer
{

	private int size;
	private int root;
	private int reserved;
	private long startXref;
	private Distiller document;
	private String idFirst;
	private String idSecond;

	public Trailer(Distiller document)
  {
		this.document = document;
	}

	public void write() throws PdfException
  {
		writeTrailer(document.getWriter());
	}

	private final void writeTrailer(ObjectWriter writer) throws PdfException
  {
		writer.write("trailer\n");
		writer.beginDictionary();
		writer.writeEntry("Size", Integer.valueOf(size), 1);
		writer.writeEntry("Root", Integer.valueOf(root), 7);
		writer.writeEntry("ID", new String[] {idFirst, idSecond}, 10);
		writer.endDictionary();
		writer.write("startxref\n");
		// The two percent signs are joined with EOF, giving the %%EOF marker on the line after the
		// offset.
		writer.write(startXref + "\n" + "%" + "%" + "EOF");
	}

	public void setSize(int size)
  {
		this.size = size;
	}

	public void setRoot(int root)
  {
		this.root = root;
	}

	public void setStartXref(long startXref)
  {
		this.startXref = startXref;
	}

	public long computeLength() throws PdfException
  {
		CharCounter c = new CharCounter();
		writeTrailer(c);
		return c.size();
	}

	public void setId(String idFirst, String idSecond)
  {
		this.idFirst = idFirst;
		this.idSecond = idSecond;
	}
}
