package unnamed;

import java.io.ByteArrayOutputStream;

// ----------------------------------------------------------------------------
public class QuietByteArrayOutputStream 
extends
	ByteArrayOutputStream 
{
	// --------------------------------------------------------------------------
	// ctor
	public QuietByteArrayOutputStream()
	{
		super();
	}
	
	public QuietByteArrayOutputStream(int size)
	{
		super(size);
	}
	
	// --------------------------------------------------------------------------
	// Writes the specified byte array to this byte array output stream.
	// This method quietly consumes an exception during the write
	// operation.
	public void writeQuietly(byte[] b, int off, int len)
	{
		try
		{
			this.write(b, off, len);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return;
	}
	
}
