/*
 * Runs a batch over a set of files. files() sets the ExtensionFilter, and launch() then runs
 * process(), which calls processFile once for each file while advancing the progress reporter;
 * eval does both steps. A failure in one file is logged with its path and the loop goes on to the
 * next file.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.ExtensionFilter;

public class FileBatchProcessor extends BatchProcessor
{
	protected ExtensionFilter files; 

	public FileBatchProcessor( boolean verbose )
	{
		super( verbose );
	}

	public FileBatchProcessor files( FileRef[] list )
	{
		files = new ExtensionFilter( list );
		return this;
	}
	
	public FileBatchProcessor files( ExtensionFilter filter )
	{
		files = filter;
		return this;
	}
	
	public void eval( ExtensionFilter array )
	{
		files( array );
		launch();
	}

	public void process()
	{
		// files must be set before launch, because files.size() is read here.
		Log.debug( this, ".process - number of files: " + files.size() );

		if ( glimpse != null ) glimpse.setTotal( files.size() );

		for ( FileRef file : files )
		{
			if ( glimpse != null ) glimpse.advance( "Processing " + file.name() );

			try
			{
				processFile( file );
			} catch ( Exception e )
			{
				Log.warn( this, ".process - exception thrown: file=" + file.path() + ", message=" + e.getMessage() );
				e.printStackTrace();
			}
		}

		Log.debug( this, ".process - done" );
	}

	/**
	 * The default does nothing and returns true; process() ignores the returned value.
	 */
	public boolean processFile( FileRef file )
	{
		return true;
	}
}
