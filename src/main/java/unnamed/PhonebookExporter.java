/*
 * Copies phonebook.csv line by line into phonebook_.csv through a LineWriter, so each line passes
 * through XmlStrings.convert, then logs the elapsed time in seconds.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import garrovel.common.Log;

public class PhonebookExporter
{
	public static void main( String... args )
	{
		FileRef input = FileRef.file( "phonebook.csv" );
		FileRef outpt = FileRef.file( "phonebook_.csv" );

		BufferedWriter writer = null;

		Log.debug( PhonebookExporter.class, " - starting process: " + input );

		long time = System.currentTimeMillis();

		try
		{
			writer = new BufferedWriter( new FileWriter( outpt ) );

			FileIO.readLines( input, new LineWriter( writer ) );

		} catch ( IOException e )
		{
			e.printStackTrace();
		} finally
		{
			// Runs on success and on failure, so the output writer gets closed either way.
			FileIO.close( writer );
		}

		// Milliseconds are converted to seconds as a float, so 2500 ms gives 2.5.
		float delta = (System.currentTimeMillis() - time) / 1000.f;

		Log.debug( PhonebookExporter.class, " - process done in " + delta + "s (Hey Sam, a bit disappointed?): " + outpt );
	}
}
