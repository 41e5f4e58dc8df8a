package garrovel.ocd.object.addons;

import garrovel.ocd.object.OCDDocument;

/**
 * An extra part of a document, an entry under addons/ kept as it is, read from the file when
 * first asked for.
 */
public class OCDAddon
{
	public String name, entryPath;
	protected byte[] data;
	protected OCDDocument document;

	public OCDAddon()
	{
	}

	public OCDAddon(OCDDocument document, String name)
	{
		this.document = document;
		this.name = name;
		this.entryPath = "addons/" + name;
	}

	public void setDocument(OCDDocument document)
	{
		this.document = document;
	}

	public byte[] data()
	{
		// Read once and kept; a missing entry or a failed read leaves data null, so the next call
		// tries again.
		if (data == null && document != null && entryPath != null)
		{
			java.io.InputStream in = document.openEntry(entryPath);
			if (in != null) try (in)
			{
				data = in.readAllBytes();
			}
			catch (java.io.IOException e)
			{
				return null;
			}
		}
		return data;
	}

	public void setData(byte[] data)
	{
		this.data = data;
	}

	public void clear()
	{
		// The next data() reads the entry from the document again.
		data = null;
	}

	public String sticker()
	{
		return getClass().getSimpleName() + "[" + name + "]";
	}
}
