package unnamed;

/**
 * Takes text line by line.
 */
interface LineSink
{
	void writeLine( String line );
}
