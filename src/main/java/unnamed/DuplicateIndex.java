/*
 * Holds FileRecords grouped in a GroupMap under string keys, with root as the folder for output.
 * buildMap exports every group that has more than one member to map.csv under root.
 */
package unnamed;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.GroupMap;

public class DuplicateIndex extends GroupMap<FileRecord>
{
	public static String[] columns = { "ID", "Name", "Path", "Occ", "Size" };

	public FileRef root;

	public DuplicateIndex( String volume )
	{
		root = FileRef.folder( volume );
	}

	public DuplicateIndex( FileRef folder )
	{
		root = folder;
	}

	public void findDuplicates()
	{
		String[] keys = keyArray();

		for ( String key : keys )
		{
			DocumentList<FileRecord> array = get( key );

			if ( array.size() > 1 )
			{
			for ( FileRecord map : array )
			{
			}
			}
		}
	}

	public CsvTable buildMap()
	{
		CsvTable csv = new CsvTable( columns );

		for ( String key : keyArray() )
		{
			DocumentList<FileRecord> array = get( key );

			// Single-member groups are left out. A key with three records gives three rows, each
			// showing 3 in the Occ column next to that file's name, path and size.
			if ( array.size() > 1 )
			{
				for ( FileRecord map : array )
				{
					csv.addRow( key, map.name, map.path, "" + array.size(), "" + map.size );
				}
			}
		}

		csv.save( FileRef.child( root, "map.csv" ) );
		System.out.println( "DriveMap.csvWriter - write: " + FileRef.child( root, "map.csv" ) );

		return csv;
	}
}
