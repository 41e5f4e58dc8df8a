/*
 * Merges the first sheets of all .xlsx workbooks in one folder into a single CSV. The header holds
 * the workbook names without extension, followed by 60 rows that put the second value of each
 * sheet's row side by side.
 */
package unnamed;

import java.io.File;

import garrovel.common.Utils;
import garrovel.format.microsoft.excel.ExcelDocument;

public class ExcelBatchImporter
{
	public static void main( String... args )
	{
		CsvFile csv = new CsvFile();

		FileRef[] array = FileRef.folder( "C:/Ouaf" ).find( ".xlsx" );

		String[] names = new String[ array.length ];
		for ( int i = 0; i < names.length; i++ )
		{
			names[ i ] = array[ i ].name().replace( ".xlsx", "" );
		}
		csv.append( names ).newLine();

		// parse
		CsvTable[] tables = new CsvTable[ array.length ];
		for ( int i = 0; i < array.length; i++ )
		{
			ExcelDocument doc = new ExcelDocument( array[ i ] );
			tables[ i ] = doc.firstSheet().dataTable();

			Utils.printLine( array[ i ] );
		}

		// import
		for ( int l = 0; l < 60; l++ )
		{
			String[] line = new String[ array.length ];

			for ( int i = 0; i < array.length; i++ )
			{
				String[] s = tables[ i ].row( l ).values;

				// A row whose values are null gives "X", a row with a single value gives "?", a
				// null second value gives "Null", and otherwise the second value is used.
				if ( s != null ) line[ i ] = s.length > 1 ? ( s[ 1 ] == null ? "Null" : s[ 1 ] ) : "?";
				else line[ i ] = "X";
			}

			csv.append( line ).newLine();
		}

		csv.write( (File)FileRef.file( "Ouaf.csv" ) );
	}
}
