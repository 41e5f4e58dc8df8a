package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import garrovel.common.Log;
import garrovel.common.collection.KeyList;

/**
 * CSV file parser into table cells.
 */
class CsvReader extends CsvTable {

	private BufferedReader reader;
	private char[] buffer = new char[CsvFile.BUFFER_SIZE];
	/**
	 * pos starts at the end and len at 0, so the first nextChar call fills the buffer.
	 */
	private int pos = buffer.length;
	private int len;
	private boolean expectBom = false;
	private char delimiter = CsvFile.SEMICOLON;

	/**
	 * @param file
	 * @param yes UTF-8 with BOM skipped if true
	 */
	public CsvReader( File file, boolean yes ) {
		this( file, yes, CsvFile.SEMICOLON );
	}
	
	/**
	 * @param file
	 * @param expectBom UTF-8 with BOM skipped if true
	 * @param sep
	 */
	public CsvReader( File file, boolean expectBom, char sep ) {
		this( FileIO.openInput( file ), expectBom, sep );
	}
	
	/**
	 * @param stream input
	 * @param expectBom UTF-8 with BOM skipped if true, windows-1252 otherwise
	 */
	public CsvReader( InputStream stream, boolean expectBom ) {
		this( stream, expectBom, CsvFile.SEMICOLON );
	}

	/**
	 * @param stream input
	 * @param expectUtf8 UTF-8 with BOM skipped if true, windows-1252 otherwise
	 * @param sep
	 */
	public CsvReader( InputStream stream, boolean expectUtf8, char sep ) {
		try {
			delimiter = sep;
			// The charset follows the BOM flag: UTF-8 when a BOM may be present, windows-1252
			// otherwise.
			reader = new BufferedReader( new InputStreamReader( stream, expectUtf8? "UTF-8" : "windows-1252" ));
			expectBom = expectUtf8;
			parse();
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
		// Runs after the catch, so the reader is closed even when parsing throws.
		FileIO.close( reader );
	}
	
	/** read stream chars and parse Csv raw text into a table of strings. */
	private void parse() {
		KeyList values = new KeyList();
		char code, prev = CsvFile.NUL;
		String cell = "";
		int maxCols = 0;
		boolean inQuotes = false;
		
		while(( code = nextChar()) != CsvFile.EOF ) {
			switch( code ) {
			// Outside quotes a carriage return ends the row, and the line feed of a CRLF pair is
			// then skipped through prev.
			case CsvFile.CARRIAGE_RETURN:
				// ends the row; a following line feed is skipped below
				if( inQuotes ) {
					cell += CsvFile.CARRIAGE_RETURN;
					break;
				}
				values.add( unquote( cell ));
				
				addRow( values.array());
				
				if( values.size() > maxCols ) {
					maxCols = values.size();
				}
				cell = "";
				values.clear();
				break;
				
			case CsvFile.LINE_FEED:
				if( prev == CsvFile.CARRIAGE_RETURN || inQuotes ) {
					if( inQuotes ) {
						cell += CsvFile.LINE_FEED;
					}
					break;
				}
				values.add( unquote( cell ));
				
				addRow( values.array());
				
				if( values.size() > maxCols ) {
					maxCols = values.size();
				}
				cell = "";
				values.clear();
				break;
				
			case CsvFile.QUOTE:
				// A doubled quote toggles twice and keeps one quote. "a""b" gives a"b, and ""
				// leaves a lone quote, which unquote turns into an empty cell.
				inQuotes = !inQuotes;
				if( prev == CsvFile.QUOTE ) {
					cell += CsvFile.QUOTE;
				}
				break;
				
			case CsvFile.COMMA:
			case CsvFile.SEMICOLON:
				// Only the configured delimiter splits cells; the other of comma and semicolon is
				// kept as text.
				if( code == delimiter ) {
					if( inQuotes ) {
						cell += delimiter;
						break;
					}
					values.add( unquote( cell ));
					cell = "";
				}
				else {
					cell += code;
				}
				break;
				
			default:
				cell += code;
				break;
			}
			prev = code;
		}

		// any tail as last row?
		if( !values.isEmpty() || !cell.isEmpty()) {
			values.add( unquote( cell ));
			addRow( values.array());
			if( values.size() > maxCols ) {
				maxCols = values.size();
			}
			cell = "";
			values.clear();
		}
		// align rows to the widest one
		for( Row r : rowList ) {
			// Every row is brought to the width of the widest one.
			r.resize( maxCols );
		}
		if( !rowList.isEmpty()) {
			// The first row supplies the header names.
			setHeader( rowList.get( 0 ).values );
		}
		loaded = true;
	}
	
	/** 
	 * @param cell
	 * @return an empty cell for a cell holding a lone quote
	 */
	private String unquote( String cell ) {
		return cell.equals( "\"" )? "" : cell;
	}

	/**
	 * @return next character read from stream, {@link CsvFile#EOF} at end of stream.
	 */
	private char nextChar() {
		// A loop, not an if: a first read holding only the BOM leaves pos equal to len, so another
		// read is needed.
		while( pos >= len ) {
			pos = 0;
			try {
				len = reader.read( buffer );
				if( len == -1 ) {
					return CsvFile.EOF;
				}
				if( expectBom ) {
					// The BOM is looked for only at the start of the first read.
					if( buffer[ 0 ] == '\ufeff' ) {
						pos++;
					}
					expectBom = false;
				}
			}
			catch( IOException e ) {
				e.printStackTrace();
				Log.warn( this, ".read - unable to read the CSV file" );
				// After a read error, len is 0, so a later call tries to read again.
				len = 0;
				return CsvFile.EOF;
			}
		}
		return buffer[ pos++ ];
	}
}
