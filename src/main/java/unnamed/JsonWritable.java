package unnamed;

import java.io.IOException;
import java.io.Writer;

/**
 * Something that writes itself as JSON text, each level indented once more by the indent.
 */
public interface JsonWritable
	{
	/**
	 * Errors of the Writer are passed on to the caller.
	 */
	void write( Writer out, String indent ) throws IOException;

	String format( String indent );
	}
