package garrovel.format.ocr.alto.object;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import garrovel.common.xml.XmlChild;

import unnamed.FileIO;

/**
 * An archive entry holding raw bytes, such as a page image, rather than XML. The bytes are read
 * from the document's archive when first asked for, and freeMemory() drops them again.
 */
public class AltoDataEntry extends AltoEntry
{
	protected byte[] data;

	public AltoDataEntry(Object tag, XmlChild parent) { super(tag, parent); }

	public AltoDataEntry(Object tag, XmlChild parent, String path) { super(tag, parent, path); }

	public AltoDataEntry(Object tag, XmlChild parent, byte[] data, String path)
	{
		super(tag, parent, path);
		this.data = data;
	}

	/**
	 * Read once on first call and kept. It stays null when the node has no document. Synchronized
	 * so concurrent first calls read the archive only once.
	 */
	public synchronized byte[] data()
	{
		if(data == null && document() != null)
			data = FileIO.readBytes(document().zipStream(entryPath()));
		return data;
	}

	public void setData(byte[] data) { this.data = data; }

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
