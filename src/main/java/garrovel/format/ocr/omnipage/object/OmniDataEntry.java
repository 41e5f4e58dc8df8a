package garrovel.format.ocr.omnipage.object;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import unnamed.FileIO;

/**
 * An archive entry holding raw bytes, such as a scan image, rather than XML. The bytes are read
 * from the document's archive when first asked for, and freeMemory() drops them again.
 */
public class OmniDataEntry extends OmniEntry
{
	protected byte[] data;

	public OmniDataEntry(Object tag, OmniNode parent) { super(tag, parent); }

	public OmniDataEntry(Object tag, OmniNode parent, String path) { super(tag, parent, path); }

	public OmniDataEntry(Object tag, OmniNode parent, byte[] data, String path)
	{
		super(tag, parent, path);
		this.data = data;
	}

	/**
	 * Read from the entry's zip stream on first call and kept. Synchronized so concurrent first
	 * calls read the stream only once.
	 */
	public synchronized byte[] data()
	{
		if(data == null)
			data = FileIO.readBytes(zipInputStream());
		return data;
	}

	@Override
	public void writeEntry(OutputStream output)
	{
		// Null bytes write nothing. An IOException is rethrown unchecked because the override
		// cannot throw checked exceptions.
		byte[] bytes = data();
		try
		{
			if(bytes != null)
				output.write(bytes);
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public void freeMemory() { data = null; }
}
