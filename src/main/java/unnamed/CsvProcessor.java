package unnamed;

import garrovel.common.Utils;
import garrovel.common.collection.BaseList;
import garrovel.common.collection.ExtensionFilter;

/**
 * Parse CSV files and do custom processes.
 */
public class CsvProcessor extends BatchProcessor {

	/** analyzed file. */
	protected String path;

	/** parsed table. */
	protected CsvTable table;
	
	/** modified file suffix. */
	protected String suffix = "-modified";

	/** file delimiter, semicolon by default. */
	protected char delimiter = CsvFile.SEMICOLON;

	/** A processor with the default delimiter and no file yet. */
	public CsvProcessor() {}

	/**
	 * Create an empty state instance {@code BatchProcessor}.
	 * @param sep delimiter of cells on a row
	 */
	public CsvProcessor( char sep ) {
		this.delimiter = sep;
	}
	
	/** 
	 * @param path file to be analyzed
	 */
	public CsvProcessor( String path ) {
		this( path, CsvFile.SEMICOLON );
	}

	/** 
	 * @param path file to be analyzed
	 * @param sep delimiter of cells on a row
	 */
	public CsvProcessor( String path, char sep ) {
		this.delimiter = sep;
		load( path );
	}
	
	/**
	 * Init path and file table.
	 * @param path resource path this engine works on
	 */
	public void load( String path ) {
		this.path = path;
		// table is null when the path does not exist, since fromFile returns null then.
		table = CsvFile.fromString( path, delimiter );
	}

	/**
	 * Process all csv files found in {@code wd}.
	 * @param wd working directory
	 */
	public void processFiles( FileRef wd ) {
		ExtensionFilter files = wd.listByExtension( ".csv" );
		int i = 0;
		int n = files.size();
		for( FileRef r : files ) {
			// Progress is 1-based, e.g. "3/10 data/x.csv".
			Utils.printLine(( ++i ) + "/" + n + " " + r );
			// Each file is loaded before it is processed, and afterFile runs once per file after
			// it.
			load( r.path());
			process();
			afterFile();
		}
	}
	
	/**
	 * Process then save file.
	 * @param yes save if true
	 */
	public void processAndSave( boolean yes ) {
		process();
		if( yes ) {
			saveModified();
		}
	}
	
	@Override
	public void process() {
		// Rows are visited by index, so processRow receives each row's position in the table.
		RowList rows = table.getRows();
		for( int i = 0; i < rows.size(); i++ ) {
			processRow( i, rows.get( i ));
		}
	}
	
	/**
	 * Row by row processing, change values in place.
	 * @param i row index
	 * @param row
	 */
	public void processRow( int i, Row row ) {
		// Whatever processCells returns replaces the row's values, whether it is the same array or
		// a new one.
		row.values = processCells( i, row.values );
	}

	/**
	 * Cell by cell processing, return existing or allocate a new array of strings.
	 * Resulting row content replaces its old values.
	 * @param i row index
	 * @param row values
	 * @return values
	 */
	public String[] processCells( int i, String[] row ) {
		// Returning the given array leaves the row as it was.
		return row;
	}

	/**
	 * Cell transform that a subclass may override.
	 * @param s cell text
	 * @return new cell text, the same by default
	 */
	public String transform( String s ) {
		return s;
	}
	
	/** after file transforms info. */
	public void afterFile() {}
	
	/**
	 * Save table at the path obtained by replacing text in the current path.
	 * @param sub text to replace
	 * @param name replacement
	 */
	public void saveAs( String sub, String name ) {
		// The table is written to a new path; the current path field is not changed.
		table.save( new FileRef( path ).replace( sub, name ).resolve( false ));
	}
	
	/**
	 * Save in same folder with the suffix appended to the file name.
	 */
	public void saveModified() {
		// For example, data/in.csv is saved as data/in-modified.csv.
		saveAs( ".csv", suffix + ".csv" );
	}
}
