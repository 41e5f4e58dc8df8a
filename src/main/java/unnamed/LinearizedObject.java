/*
 * Writes a dictionary of linearization values that the setters must supply first: file length, the
 * H pair, a first-page end, two offsets and a page count. write sends the object to the document's
 * writer. computeLength runs the same writeObject sequence into a CharCounter, so the object's
 * size can be measured without emitting anything. Unset fields are written as 0.
 */
package unnamed;

public class LinearizedObject extends PdfObject
{

	private long fileLength;
	private int hintStart;
	private int hintLength;
	private int firstPageEnd;
	private long mainXrefOffset;
	private int pageCount;
	private long firstXrefOffset;

	public LinearizedObject(Distiller document)
  {
		super(document);
	}

	@Override
	public void fillEntries()
  {
		addEntry("Linearized", Integer.valueOf(1), 1);
		addEntry("L", Long.valueOf(fileLength), 1);
		// H is written as a two-element array, start first and length second.
		addEntry("H", new Integer[] {Integer.valueOf(hintStart), Integer.valueOf(hintLength)}, 8);
		addEntry("O", Integer.valueOf(firstPageEnd), 1);
		addEntry("E", Long.valueOf(mainXrefOffset), 1);
		addEntry("N", Integer.valueOf(pageCount), 1);
		addEntry("T", Long.valueOf(firstXrefOffset), 1);
	}

	@Override
	public void write() throws PdfException
  {
		writeObject(getDistiller().getWriter());
	}

	/**
	 * The size is taken from the counter filled by writeObject, before prepare runs.
	 */
	public long computeLength() throws PdfException
  {
		CharCounter c = new CharCounter();
		writeObject(c);
		prepare();
		return c.size();
	}

	/**
	 * Shared by write and computeLength so that the measured and the emitted bytes come from the
	 * same calls; fillEntries runs again on every invocation.
	 */
	private final void writeObject(ObjectWriter writer) throws PdfException
  {
		writer.beginObject(nextObjectNumber());
		writer.beginDictionary();
		fillEntries();
		writeEntries(writer);
		writer.endDictionary();
		writer.endObject();
	}

	public void setFileLength(long fileLength)
  {
		this.fileLength = fileLength;
	}

	public void setHintStart(int hintStart)
  {
		this.hintStart = hintStart;
	}

	public void setHintLength(int hintLength)
  {
		this.hintLength = hintLength;
	}

	public void setFirstPageEnd(int firstPageEnd)
  {
		this.firstPageEnd = firstPageEnd;
	}

	public void setMainXrefOffset(long mainXrefOffset)
  {
		this.mainXrefOffset = mainXrefOffset;
	}

	public void setPageCount(int pageCount)
  {
		this.pageCount = pageCount;
	}

	public void setFirstXrefOffset(long firstXrefOffset)
  {
		this.firstXrefOffset = firstXrefOffset;
	}

  public long getMainXrefOffset()
  {
    return this.mainXrefOffset;
  }
}
