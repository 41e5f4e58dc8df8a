/*
 * Writes lines to a text file through a BufferedWriter, wrapping IOException in
 * UncheckedIOException; opening truncates any existing file.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

public class TextFileWriter extends FileUtil
{
	private BufferedWriter writer;
	
	public TextFileWriter(String dir, String filename)
	{
		try
		{
			this.writer = new BufferedWriter(new FileWriter(new File(dir + FileUtil.getSeparator() + filename)));
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
	public void writeLine(String string)
	{
		try
		{
			this.writer.write(string);
			// newLine writes the platform line separator; buffered text reaches the file only when
			// the buffer fills or close flushes it.
			this.writer.newLine();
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
			this.writer.close();
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
