package unnamed;

/**
 * Fills up the object of the /Catalog dictionary.
 */
public class CatalogObject extends PdfObject
{

	/**
	 * Bit 1 adds /Outlines and bit 2 adds /Threads; each one present moves the /Pages reference
	 * number up by one.
	 */
	private int pageModeFlags;

	/**
	 * Constructor, reference to Distiller and flags are passed.
	 * 
	 * @param document the reference to the Distiller instance.
	 * @param pageModeFlags flags: 1 adds an /Outlines reference, 2 adds a /Threads reference.
	 * @throws PdfException if there is a problem assembling the data.
	 */
	public CatalogObject(Distiller document, int pageModeFlags)
      throws PdfException
  {
		super(document);
		this.pageModeFlags = pageModeFlags;
		// The dictionary is written during construction, so pageModeFlags must be set before this
		// call.
		write();
	}

	/**
	 * Fill up the type, pages reference attributes, also attach the 
	 * necessary references to the dictionary.
	 */
	@Override
	public void fillEntries()
  {
		Distiller document = getDistiller();
		// References follow this object in order: for flags 3 and next number n, Outlines is n+1,
		// Threads n+2, Pages n+3.
		int refNr = nextObjectNumber();
		addEntry("Type", "Catalog", 5);
		addEntry("Version", document.getVersion(), 5);
		if((pageModeFlags & 1) == 1)
    {
			refNr++;
			addEntry("Outlines", Integer.valueOf(refNr), 7);
		}
		if((pageModeFlags & 2) == 2)
    {
			refNr++;
			addEntry("Threads", Integer.valueOf(refNr), 7);
		}
		refNr++;
		addEntry("Pages", Integer.valueOf(refNr), 7);
	}
}
