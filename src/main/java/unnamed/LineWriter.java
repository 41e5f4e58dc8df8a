/*
 * LineSink that writes each line to a Writer after passing it through XmlStrings.convert, followed
 * by a newline. An IOException is printed, not rethrown.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

import garrovel.common.xml.XmlStrings;

final class LineWriter implements LineSink
{
	final Writer writer;

	LineWriter( Writer data )
	{
		writer = data;
	}

	@Override
	public void writeLine( String line )
	{
		try
		{
			writer.write( XmlStrings.convert( line ) + "\n" );
		} catch ( IOException e )
		{
			e.printStackTrace();
		}
	}
}
