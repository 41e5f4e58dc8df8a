package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import garrovel.common.Log;
import garrovel.common.collection.KeyList;
import garrovel.common.collection.TextBuilder;

/**
 * CSV file model, basic operations.
 */
public class CsvFile extends TextBuilder {

	public static final int BUFFER_SIZE = 1024;
	/**
	 * (char) -1 wraps to U+FFFF, the largest char value; the reader returns it to mark the end of
	 * the stream.
	 */
	public static final char EOF = (char) -1;
	public static final char COMMA = ',';
	public static final char SEMICOLON = ';';
	public static final char QUOTE = '"';
	public static final char LINE_FEED = '\n';
	public static final char CARRIAGE_RETURN = '\r';
	public static final char NUL = (char) 0;
	

	public CsvFile() {}

	/**
	 * @param csvLines lines constructing final text
	 */
	public CsvFile( String... csvLines ) {
		this( BUFFER_SIZE, csvLines );
	}
	
	/**
	 * @param size
	 * @param csvLines
	 */
	public CsvFile( int size, String... csvLines ) {
		super( size );
		if( csvLines != null && csvLines.length > 0 ) {
			addLines( csvLines );
		}
	}
	
	/**
	 * @param files list of files
	 * @return a generated CSV file text containing all files contents
	 */
	public static String joinFiles( FileRef[] files ) {
		KeyList k = new KeyList();
		for( int i = 0; i < files.length; i++ ) {
			// The last flag is false only for the first file; lines from all files collect in one
			// list, in file order.
			files[ i ].appendLines( true, k, i != 0 );
		}
		return k.join( "\n" );
	}

	/**
	 * @param raw table of strings, semicolon separator, UTF-8 charset
	 * @return raw string data as default values table, attribute headers and values
	 */
	public static CsvTable fromString( String raw ) {
		// Unlike fromString( s, sep ), this overload parses the text itself, not a path. It is
		// encoded to UTF-8 to match the reader's UTF-8 decoding.
		return new CsvReader( new ByteArrayInputStream( raw.getBytes( StandardCharsets.UTF_8 )), true );
	}
	
	/**
	 * @param s file path
	 * @return csv
	 */
	public static CsvTable fromCsv( String s ) {
		// Despite the name, s is a file path here, read with the semicolon delimiter.
		return fromString( s, SEMICOLON );
	}
	
	/**
	 * @param s file path
	 * @param sep
	 * @return table
	 */
	public static CsvTable fromString( String s, char sep ) {
		return fromFile( FileRef.of( s ), sep );
	}
	
	/**
	 * Parse a file as UTF-8, a leading BOM skipped.
	 * @param file file reference with delimiter ';'
	 * @return table of values as strings, null if the file does not exist
	 */
	public static CsvTable fromFile( FileRef file ) {
		return fromFile( file, SEMICOLON );
	}
	
	/**
	 * Parse a file as UTF-8, a leading BOM skipped.
	 * @param file file reference
	 * @param sep file delimiter
	 * @return table of values as strings, null if the file does not exist
	 */
	public static CsvTable fromFile( FileRef file, char sep ) {
		if( !FileRef.exists( file )) {
			// A null file is logged as "null" and also yields a null table.
			Log.debug( CsvFile.class, ".Read - file not found: " + ( file == null? "null" : file.path()));
			return null;
		}
		return new CsvReader( file, true, sep );
	}

	/**
	 * Parse from InputStream as text file with possible BOM.
	 * @param input stream from text file
	 * @return parsed text as CSV table
	 */
	public static CsvTable fromStream( InputStream input ) {
		return input == null? null : new CsvReader( input, true );
	}
	
	/**
	 * Replace semicolons, line breaks and double quotes for CSV-compatible text.
	 * @param s field
	 * @return CSV-compatible string
	 */
	public static String escape( String s ) {
		// Each mark is replaced in turn, e.g. a;b"c, then a newline and d, becomes a.,b''c|d.
		return s == null? "" : s.replace( ";", ".," ).replace( "\n", "|" ).replace( "\r", " " ).replace( "\"", "''" );
	}
}
