/*
 * Runs a subclass's process() once per launch(), printing any exception it throws, then finishes
 * the optional progress reporter. log() writes to that reporter when there is one, otherwise to
 * Log.info.
 */
package unnamed;

import garrovel.common.Log;

public abstract class BatchProcessor
{
	public ProgressReporter glimpse = null;

	public BatchProcessor()
	{
		this( false );
	}

	public BatchProcessor( boolean verbose )
	{
		glimpse = verbose ? new ProgressReporter( verbose ) : null;
	}

	public void launch()
	{
		try
		{
			process();
		} catch ( Exception e )
		{
			e.printStackTrace();
		}

		if ( glimpse != null ) glimpse.done();
	}

	protected abstract void process();

	public void log( String msg )
	{
		if ( glimpse != null ) glimpse.log( msg );
		else Log.info( this, ".log - " + msg );
	}
}
