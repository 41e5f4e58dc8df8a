/*
 * Writes text to a file through a PrintStream with print, println and printf overloads matching
 * Console's, and must be closed to flush and release the file. It extends FileUtil and uses its
 * getSeparator to build the path.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;

public class TextFilePrinter extends FileUtil
{
	private PrintStream stream;
	
	public TextFilePrinter(String dir, String filename)
	{
		try
		{
			// Opening creates the file or truncates an existing one; the checked
			// FileNotFoundException is rethrown wrapped in UncheckedIOException.
			this.stream = new PrintStream(new File(dir + FileUtil.getSeparator() + filename));
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
	public void print(boolean x)
	{
		// PrintStream methods report no IOException; write errors only set its internal error
		// flag.
		this.stream.append(String.valueOf(x));
	}
	public void print(char x)
	{
		this.stream.append(String.valueOf(x));
	}
	public void print(char[] x)
	{
		this.stream.append(String.valueOf(x));
	}
	public void print(double x)
	{
		this.stream.append(String.valueOf(x));
	}
	public void print(float x)
	{
		this.stream.append(String.valueOf(x));
	}
	public void print(int x)
	{
		this.stream.append(String.valueOf(x));
	}
	public void print(long x)
	{
		this.stream.append(String.valueOf(x));
	}
	public void print(Object x)
	{
		// Calls toString directly, so a null argument throws NullPointerException.
		this.stream.append(x.toString());
	}
	public void print(String x)
	{
		this.stream.append(x);
	}
	public void println()
	{
		// Lines end with a literal \n rather than the platform line separator.
		this.stream.append("\n");
	}
	public void println(char x)
	{
		this.stream.append(String.valueOf(x)+"\n");
	}
	public void println(char[] x)
	{
		this.stream.append(String.valueOf(x)+"\n");
	}
	public void println(double x)
	{
		this.stream.append(String.valueOf(x)+"\n");
	}
	public void println(float x)
	{
		this.stream.append(String.valueOf(x)+"\n");
	}
	public void println(int x)
	{
		this.stream.append(String.valueOf(x)+"\n");
	}
	public void println(long x)
	{
		this.stream.append(String.valueOf(x)+"\n");
	}
	public void println(Object x)
	{
		this.stream.append(x.toString()+"\n");
	}
	public void println(String x)
	{
		this.stream.append(x+"\n");
	}
	public void printf(String format, Object ...args) // printf = format, ... = unlimited value
	{
		this.stream.append(String.format(format, args));
	}
	public void close()
	{
		this.stream.close();
	}
}
