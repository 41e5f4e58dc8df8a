package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A dictionary object of a PDF being written: subclasses fill its entries, write() puts it in the
 * file under its object number, recorded in the cross-reference.
 */
public abstract class PdfObject
{
	private final Distiller distiller;
	private final List<Object[]> entries = new ArrayList<>();
	private int number;

	protected PdfObject(Distiller distiller)
	{
		this.distiller = distiller;
	}

	public Distiller getDistiller()
	{
		return distiller;
	}

	/** The number of this object, taken at its first call. */
	protected int nextObjectNumber()
	{
		// 0 means no number yet, so the first call takes one from the distiller and every later
		// call, from write() or number(), gives the same.
		if (number == 0)
			number = distiller.nextObjectNumber();
		return number;
	}

	public abstract void fillEntries();

	public void addEntry(String key, Object value, int kind)
	{
		entries.add(new Object[] {key, value, kind});
	}

	protected void writeEntries(ObjectWriter writer)
	{
		for (Object[] e : entries)
			writer.writeEntry((String) e[0], e[1], (Integer) e[2]);
	}

	/** Drops the entries, so that the object can be filled again. */
	protected void prepare()
	{
		entries.clear();
	}

	public void write() throws PdfException
	{
		DocumentWriter writer = distiller.getWriter();
		int n = nextObjectNumber();
		// The number is registered before any of the object is written.
		distiller.register(n);
		writer.beginObject(n);
		writer.beginDictionary();
		fillEntries();
		writeEntries(writer);
		writer.endDictionary();
		writer.endObject();
		// Entries are cleared after writing, so a later write() fills them anew instead of writing
		// them twice.
		prepare();
	}

	public int number()
	{
		return nextObjectNumber();
	}
}
