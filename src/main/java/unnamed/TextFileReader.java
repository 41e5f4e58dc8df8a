/*
 * Reads a text file line by line with a BufferedReader, wrapping every IOException from opening,
 * reading or closing in UncheckedIOException.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;

public class TextFileReader extends FileUtil
{
	private BufferedReader reader;
	
	public TextFileReader(String dir, String filename)
	{
		try
		{
			this.reader = new BufferedReader(new FileReader(new File(dir + FileUtil.getSeparator() + filename)));
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
	public String readLine()
	{
		try
		{
			// Returns the next line without its terminator, or null once the end of the file is
			// reached.
			return this.reader.readLine();
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
	public void close()
	{
		try
		{
			this.reader.close();
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
