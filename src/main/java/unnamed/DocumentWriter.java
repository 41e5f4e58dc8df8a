/*
 * Writes PDF output to a file through one buffered stream, turning numbers and strings into
 * ISO-8859-1 bytes. Every write ends in write(byte[], int), which adds the bytes written to a
 * running count that size() gives as the current offset. Open and close failures raise
 * PdfException, and write failures raise IllegalStateException.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes a PDF file, counting the bytes so that the offsets of its objects are known.
 */
public class DocumentWriter extends ObjectWriter
{
	private final OutputStream out;
	private long count;

	public DocumentWriter(File file) throws PdfException
	{
		try
		{
			out = new BufferedOutputStream(new FileOutputStream(file));
		}
		catch (IOException e)
		{
			throw new PdfException("cannot write " + file + ": " + e.getMessage());
		}
	}

	@Override
	public void write(long i)
	{
		write(Long.toString(i));
	}

	@Override
	public void write(Float f)
	{
		write(NumberWriter.format(f));
	}

	@Override
	public void write(String s)
	{
		// ISO-8859-1 gives one byte per character, so the count grows by exactly the string's
		// length.
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		write(b, b.length);
	}

	@Override
	public void write(byte b)
	{
		write(new byte[] {b}, 1);
	}

	@Override
	public void write(byte[] buffer, int size)
	{
		try
		{
			out.write(buffer, 0, size);
			// The count rises only after the stream takes the bytes, so size() is the offset where
			// the next write lands.
			count += size;
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cannot write the PDF file: " + e, e);
		}
	}

	@Override
	public long size()
	{
		return count;
	}

	public void close() throws PdfException
	{
		try
		{
			out.close();
		}
		catch (IOException e)
		{
			throw new PdfException("cannot close the PDF file: " + e.getMessage());
		}
	}
}
