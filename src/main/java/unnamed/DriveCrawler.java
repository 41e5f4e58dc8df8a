/*
 * Walks a folder tree and turns each file larger than minSize into a FileRecord in a
 * DuplicateIndex. main crawls two subfolders of one volume for .jpg and .JPG files, then writes
 * the duplicate map.
 */
package unnamed;

import garrovel.common.Utils;

public class DriveCrawler
{
	public DuplicateIndex index;
	public long minSize = 100L;

	public DriveCrawler( String volumeName )
	{
		index = new DuplicateIndex( volumeName );
	}

	public DriveCrawler crawlPath( String path, int depth, String... extensions )
	{
		return crawl( index.root.child( path ), depth, extensions );
	}

	public DriveCrawler crawl( FileRef folder, int depth, String... extensions )
	{
		Utils.printLine( "crawl " + folder.path() );

		for ( FileRef file : folder.files( 0, extensions ) )
		{
			FileRecord record = new FileRecord( file );

			// The test is strictly greater, so a file whose size equals minSize (100) is skipped.
			if ( record.size > minSize ) index.insert( record );
		}

		// depth counts the levels still to descend: 0 scans only this folder, and 10 goes ten
		// levels below it.
		if ( depth > 0 )
		{
			for ( FileRef folder_ : folder.folders() )
			{
				crawl( folder_, depth - 1, extensions );
			}
		}

		return this;
	}

	public static void main( String... args )
	{
		DriveCrawler map = new DriveCrawler( "//fileserver.example/data/" );

		map.crawlPath( "Pictures", 10, ".jpg", ".JPG" );
		map.crawlPath( "home", 10, ".jpg", ".JPG" );

		map.index.buildMap();
	}
}
