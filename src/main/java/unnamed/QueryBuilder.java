package unnamed;

import java.sql.Blob;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import garrovel.common.ArrayUtil;
import garrovel.common.Decimals;
import garrovel.common.Log;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.StringFilter;
import garrovel.common.xml.NumberParser;

/**
 * Tool for building Jdbc queries.
 * 
 * 
 * <pre>
 * {@code

	String nick = new QueryBuilder( executor )
	
	// select all fields
	.selectAll()
	.from( "users" )
	
	// where condition
	.whereValue( "user_nick", "jdoe" )
	
	// and condition
	.andWhere( "user_type", "owner" )

	// and like condition
	.andLike( "user_full_name", "doe" )
	
	// run query (execute and fetch result)
	.run()
	
	// get nickname value of the first row
	.getValue( "user_nick" );
	
 * }
 * </pre>
 * 
 */
public class QueryBuilder implements Iterable<Row> {
	
	/**
	 * Error value before any run; hasQueried tells a run builder from a fresh one by comparing
	 * against it.
	 */
	public static final String NO_QUERY = "no query done";

	public static final String OPEN_PAREN = "(";
	public static final String CLOSE_PAREN = ")";

	public static final String EQUALS = "=";
	public static final String NOT_EQUALS = "<>";
	public static final String GREATER = ">";
	public static final String LESS = "<";
	public static final String GREATER_EQUALS = ">=";
	public static final String LESS_EQUALS = "<=";
	public static final String BETWEEN = "BETWEEN";
	public static final String LIKE = "LIKE";
	public static final String IN = "IN";

	public static final String IS_NOT_NULL = "IS NOT NULL";
	public static final String IS_NULL = "IS NULL";

	public static final String COMMA = ",";
	public static final String SPACE = " ";
	public static final String QUOTE = "'";
	public static final String STAR = "*";

	public static final String CREATE = "CREATE";
	public static final String TABLE = "TABLE";
	
	public static final String SELECT = "SELECT";
	public static final String SELECT_ALL = "SELECT *";
	public static final String UPDATE = "UPDATE";
	public static final String DELETE = "DELETE";
	public static final String INSERT_INTO = "INSERT INTO";
	public static final String SET = "SET";
	public static final String CASE = "CASE";
	public static final String WHEN = "WHEN";
	public static final String THEN = "THEN";
	public static final String END = "END";
	public static final String VALUES = "VALUES";
	public static final String FROM = "FROM";
	public static final String WHERE = "WHERE";
	public static final String AND = "AND";
	public static final String OR = "OR";
	public static final String ORDER_BY = "ORDER BY";

	public static final String ASC = "ASC";
	public static final String DESC = "DESC";


	/** executor instance. */
	protected QueryExecutor listener = null;

	/** SQL query text. */
	protected StringBuilder sql = new StringBuilder( 100 );

	/** blob cells of the last result, by reference. */
	protected BaseValueList<Blob> blobs = new BaseValueList<Blob>();

	/** query result. */
	protected CsvTable table = new CsvTable();

	/** limit number of rows to read. */
	protected int limit = -1;

	/** sql result error if any. */
	protected String error = NO_QUERY;
	

	/**
	 * Local query container.
	 */
	public QueryBuilder() {}
	
	/**
	 * @param sql
	 * @param params
	 */
	public QueryBuilder( String sql, String...params ) {
		append( sql, params );
	}

	/**
	 * To be run in specified executor.
	 * @param exe query executor
	 */
	public QueryBuilder( QueryExecutor exe ) {
		listener = exe;
	}

	/**
	 * Reset state.
	 * @return this
	 */
	public QueryBuilder clear() {
		// The listener and blobs stay; run clears blobs itself.
		reset();
		table = new CsvTable();
		limit = -1;
		error = NO_QUERY;
		return this;
	}

	/**
	 * Append plain text (SQL instructions).
	 * @param sql instruction
	 * @param params column names if any
	 */
	public QueryBuilder append( String sql, String... params ) {
		this.sql.append( sql );
		// The header is replaced even with no params, leaving no column names.
		table.setHeader( params );
		return this;
	}

	/**
	 * @return true if the result has row index 1
	 */
	public boolean hasSecondRow() {
		return hasRow( 1 );
	}

	/**
	 * @param i row index
	 * @return true if the result has the given row index
	 */
	public boolean hasRow( int i ) { 
		// Rows count only if the last run succeeded, and a builder never run logs a warning here.
		return table != null && table.hasRow( i ) && succeeded();
	}
	
	/**
	 * @return true if any rows matched last query
	 */
	public boolean hasRows() {
		return table != null && table.rowCount() > 0 && succeeded();
	}

	/**
	 * Extract first row from result and get explicit column value.
	 * @param col column name
	 */
	public String getValue( String col ) {
		// An empty string when there is no first row.
		Row row = row( 0 );
		return row == null? "" : row.getString( col );
	}

	/**
	 * @return first row if any
	 */
	public Row firstRow() {
		return row( 0 );
	}

	/**
	 * @param n row index
	 * @return given row if any
	 */
	public Row row( int n ) {
		return table.row( n );
	}

	/**
	 * @return rows resulting from query.
	 */
	public ArrayList<Row> rows() {
		return table.getRows();
	}

	/**
	 * @return table column names as array of strings
	 */
	public String[] columnNames() {
		return table.columnNames();
	}

	/**
	 * @return table values as array of array of strings
	 */
	public String[][] table() {
		return table.cells();
	}

	/**
	 * @return table as Json
	 */
	public String json() {
		return table.json();
	}
	
	/**
	 * @return real query result
	 */
	public CsvTable result() {
		return table;
	}

	/**
	 * @return number of rows
	 */
	public int rowCount() {
		return table.rowCount();
	}

	/**
	 * @return map of blobs id and stream to be collected
	 */
	public BaseValueList<Blob> blobs() {
		return blobs;
	}
	
	/**
	 * @return true if no error, an alias for succeeded
	 */
	public boolean ok() {
		return succeeded();
	}
	
	/**
	 * @return true if no error
	 */
	public boolean succeeded() {
		if( !hasQueried()) {
			Log.warn( this, ".succeeded - no query done !" );
		}
		// A fresh builder still holds NO_QUERY, so it counts as failed.
		return error == null || error.isEmpty();
	}

	/**
	 * @return true if any error occurred
	 */
	public boolean failed() {
		return !succeeded(); 
	}
	
	/**
	 * @return result packet callback
	 */
	public Packet2 toResult() {
		return succeeded()?
			Packet2.success( "" ):
			Packet2.failure( "SQL error - " + error );
	}
	
	/**
	 * @param method callback name
	 * @param params callback parameters
	 * @return result packet callback
	 */
	public Packet2 toResult( String method, String... params ) {
		return succeeded()?
			Packet2.success( method, params ):
			Packet2.failure( "SQL error - " + error );
	}

	/**
	 * @param err sql error
	 */
	public void setError( Object err ) {
		// err must not be null.
		error = err.toString();
	}
	
	/**
	 * @return last error if any
	 */
	public String getError() {
		return error;
	}
	
	/**
	 * @param n max number of rows
	 * @return this
	 */	
	public QueryBuilder limit( int n ) {
		limit = n;
		return this;
	}
	
	/**
	 * @return select all fields query.
	 */
	public QueryBuilder selectAll() {
		return select();
	}

	/**
	 * Select the fields obtained by filtering the given names.
	 * @param removed first field names
	 * @param retained further field names
	 */
	public QueryBuilder select( String[] removed, String... retained ) {
		return select( new StringFilter( removed )
			.addAll( retained )
			.array()
		);
	}

	/**
	 * @param fields zero or more select fields, "*" will be taken for all if none.
	 * @return select query
	 */
	public QueryBuilder select( String... fields ) {
		// Duplicate names are only logged; they still go into the select list.
		StringFilter dup = new StringFilter();
		for( String f : fields ) {
			if( dup.isDuplicate( f )) {
				Log.warn( this, ".select - duplicate table field: " + f );
			}
		}
		// With no fields the header is empty and the text reads "SELECT * ".
		table.setHeader( fields );
		return appendRaw( SELECT, SPACE )
			.appendAll( fields.length == 0? new String[] { STAR } : fields )
		;
	}

	/**
	 * Selects on the first name/value pair, then updates the remaining pairs
	 * if a row matches, inserts all pairs otherwise. Each step is run.
	 * Does nothing if fewer than four strings are given.
	 * @param table name
	 * @param opt field names and values, alternating
	 * @return this
	 */
	public QueryBuilder insertOrUpdate( String table, String... opt ) {
		// opt alternates names and values, and its length must be even. The first pair is the key:
		// {"nick","jdoe","mail","m"} selects nick where nick='jdoe', then either updates mail or
		// inserts both pairs.
		if( opt.length < 4 ) {
			return this;
		}
		// The select runs on this builder, so clear() below is needed before building the next
		// statement.
		select( opt[ 0 ])
			.from( table )
			.where( opt[ 0 ], opt[ 1 ])
			.run()
		;
		// A failed select also counts as no rows and leads to the insert.
		if( hasRows()) {
			return clear()
				.update( table )
				.setStrings( ArrayUtil.slice( opt, 2, -1 ))
				.where( opt[ 0 ], opt[ 1 ])
				.run()
			;
		}
		return clear()
			.insertPairs( true, table, opt )
			.run()
		;
	}

	/**
	 * Update with omitted "WHERE" instruction.
	 * @param table name
	 * @return this
	 */
	public QueryBuilder update( String table ) {
		this.table.setName( table );
		return appendRaw( UPDATE, SPACE, table, SPACE );
	}

	/**
	 * @param field field name to be set
	 * @param key key field of the cases and of the where condition
	 * @param values values by key
	 * @return this
	 */
	public QueryBuilder setCaseMap( String field, String key, Map<String,String> values ) {
		appendRaw( SET, SPACE, field, SPACE )
			.appendRaw( EQUALS, SPACE )
			.appendRaw( CASE, SPACE, key, SPACE )
		;
		// Keys go into WHEN and IN unquoted and unescaped, so they must already be SQL literals.
		// An empty map makes the substring below throw. {1:"a",2:"b"} for field f, key id gives
		// "SET f = CASE id WHEN 1 THEN 'a' WHEN 2 THEN 'b' END WHERE id IN (1,2)".
		String cases = "";
		for( Map.Entry<String,String> e : values.entrySet()) {
			String k = e.getKey();
			cases += k + COMMA;
			appendRaw( WHEN, SPACE, k, SPACE )
				.appendRaw( THEN, SPACE )
				.appendRaw( QUOTE, escape( e.getValue() ), QUOTE, SPACE )
			;
		}
		appendRaw( END, SPACE )
			.appendRaw( WHERE, SPACE, key, SPACE, IN, SPACE, OPEN_PAREN, cases.substring( 0, cases.length() - 1 ), CLOSE_PAREN )
		;
		return this;
	}

	/**
	 * Update a full row.
	 * @param row map value table
	 * @return this
	 */
	public QueryBuilder set( Map<String,String> row ) {
		appendRaw( SET, SPACE );
		int n = row.size();
		int i = 0;
		for( Map.Entry<String,String> e : row.entrySet()) {
			// The last assignment ends with a space, the others with a comma, e.g. "SET
			// a='1',b='2' ". Keys are not escaped.
			appendRaw( e.getKey(), EQUALS, QUOTE, escape( e.getValue()), QUOTE, i++ == n - 1? SPACE : COMMA );
		}
		return this;
	}

	/**
	 * Set field names to values, alternating in the array.
	 * @param info field names and values
	 * @return this
	 */
	public QueryBuilder setStrings( String...info ) {
		// The cast passes the strings as the elements of set( Object... ).
		return set( ( Object[]) info );
	}

	/**
	 * Set field names to values, alternating in the array.
	 * @param info field names and values
	 * @return this
	 */
	public QueryBuilder set( Object...info ) {
		appendRaw( SET, SPACE );
		// Names and values alternate, so the length must be even or info[ i + 1 ] throws.
		for( int i = 0; i < info.length; i += 2 ) {
			appendRaw( info[ i ].toString(), EQUALS, QUOTE, escape( Decimals.format( info[ i + 1 ])), QUOTE, i == info.length - 2? SPACE : COMMA );
		}
		return this;
	}

	/**
	 * @param exe use SET keyword if true, append to previous assignments otherwise
	 * @param row map value table
	 * @param info fields extracted from the map
	 * @return this
	 */
	public QueryBuilder setOrAppend( boolean exe, Map<String,String> row, String...info ) {
		if( exe ) {
			appendRaw( SET, SPACE );
		}
		else {
			// Drops the trailing space of the previous assignment so the comma joins it: "SET
			// a='1' " becomes "SET a='1',b='2' ". The query must not be empty here.
			if( sql.charAt( sql.length() - 1 ) == ' ' ) {
				sql.deleteCharAt( sql.length() - 1 );
			}
			appendRaw( COMMA );
		}
		for( int i = 0; i < info.length; i++ ) {
			appendRaw( info[ i ].toString(), EQUALS, QUOTE, escape( Decimals.formatValue( row.get( info[ i ]))), QUOTE, i == info.length - 1? SPACE : COMMA );
		}
		return this;
	}

	/**
	 * @param colNames
	 * @param value
	 * @return this
	 */
	public QueryBuilder setColumns( String[] colNames, Object... value ) {
		appendRaw( SET, SPACE );
		// Extra names or values beyond the shorter array are ignored; null values become ''.
		int n = Math.min( colNames.length, value.length);
		for( int i = 0; i < n; i++ ) {
			appendRaw(
				colNames[ i ], EQUALS, QUOTE,
				value[ i ] == null? "" : escape( Decimals.format( value[ i ])), QUOTE,
					i == n - 1? SPACE : COMMA
			);
		}
		return this;
	}
	
	/**
	 * Delete entries from given table.
	 * @param table
	 * @return query
	 */
	public QueryBuilder deleteFrom( String table ) {
		return delete().from( table );
	}

	/**
	 * Use "from" state to add table name and "where" cond for selective removal.
	 * @return this
	 */
	public QueryBuilder delete() {
		return appendRaw( DELETE, SPACE );
	}

	/**
	 * Clear explicit table, table name to be appended.
	 * @return this
	 */
	public QueryBuilder deleteAll() {
		return appendRaw( DELETE, SPACE, STAR, SPACE );
	}

	/**
	 * Clear explicit table.
	 * @param table name
	 * @return this
	 */
	public QueryBuilder deleteAllFrom( String table ) {
		return appendRaw( DELETE, SPACE, STAR, SPACE )
			.from( table )
		;
	}

	/**
	 * Values insertion needs the following, append values with valuesRow() or valuesQuoted().
	 * @param table name
	 * @param colNames
	 * @return this
	 */
	public QueryBuilder insertInto( String table, String... colNames ) {
		this.table.setName( table );
		this.table.setHeader( colNames );
		// Missing names are only logged; the statement is still built, just without a column list.
		if( colNames == null || colNames.length == 0 ) {
			Log.warn( this, ".insertInto - " + table + ": column names have to be defined !" );
		}
		appendRaw( INSERT_INTO, SPACE, table, SPACE );
		if( colNames.length > 0) {
			appendRaw( OPEN_PAREN ).appendAll( colNames ).appendRaw(CLOSE_PAREN, SPACE );
		}
		return this;
	}

	/**
	 * @param table name
	 * @param data table containing columns and values to insert
	 * @return this
	 */
	public QueryBuilder insert( String table, CsvTable data ) {
		// All rows go into one statement with one VALUES group per row.
		return insertInto( table, data.columnNames() )
			.valuesRows( data.rowCells() )
		;
	}

	/**
	 * @param quoted pairs of names and values if true, column names only otherwise
	 * @param table name
	 * @param pairs
	 * @return query insertion
	 */
	public QueryBuilder insertPairs( boolean quoted, String table, String...pairs ) {
		if( quoted ) {
			// pairs must have even length, alternating name and value.
			String[] colNames = new String[ pairs.length / 2 ];
			String[] values  = new String[ colNames.length ];
			for( int i = 0; i < pairs.length; i += 2 ) {
				colNames[ i / 2 ] = pairs[ i ];
				values[ i / 2 ] = pairs[ i + 1 ];
			}
			return insertInto( table, colNames ).valuesQuoted( values );
		}
		else {
			return insertInto( table, pairs );
		}
	}
	
	/**
	 * Keys are put as column names, values quoted.
	 * @param table name
	 * @param row key<->value table 
	 * @return insert query
	 */
	public QueryBuilder insertMap( String table, Map<String,String> row ) {
		String[] keys = new String[ row.size() ];
		String[] values = new String[ keys.length ];
		int i = 0;
		// Keys and values are filled in the same pass, so index i matches in both arrays.
		for( String k : row.keySet()) {
			keys[ i ] = k;
			values[ i++ ] = row.get( k );
		}
		return insertInto( table, keys ).valuesQuoted( values );
	}

	/**
	 * @param table name
	 * @param row key<->value table
	 * @return query insertion, immediately run
	 */
	public QueryBuilder insertMapNow( String table, Map<String,String> row ) {
		return insertMap( table, row ).run();
	}

	/**
	 * @param table name
	 * @param colNames
 	 * @return query insertion, immediately run
	 */
	public QueryBuilder insertNow( String table, String...colNames ) {
		return insertInto( table, colNames ).run();
	}

	/**
	 * Update with "where" clause on the id field, run immediately.
	 * @param table name
	 * @param id value of the id field
	 * @param info value table, cells are key-value
	 * @return update query
	 */
	public QueryBuilder updateWhere( String table, String id, Map<String,String> info ) {
		// whereId runs the update, so nothing further can be appended before it executes.
		return update( table )
			.set( info )
			.whereId( id )
		;
	}

	/**
	 * @param table name
	 * @param id value of the id field
	 * @param info field names and values
	 * @return query update, run immediately
	 */
	public QueryBuilder updateColumns( String table, String id, String... info ) {
		return update( table )
			.setStrings( info )
			.whereId( id )
		;
	}

	/**
	 * @param table name
	 * @param withId adds an auto-incremented id column first if true
	 * @param fields field name and type, separated by whitespace
	 * @return this
	 */
	public QueryBuilder createTable( String table, boolean withId, String... fields ) {
		this.table.setName( table );
		this.table.setHeader( fields );
		if( fields == null || fields.length == 0 ) {
			Log.warn( this, ".createTable - " + table + ": column names have to be defined !" );
		}
		appendRaw( CREATE, SPACE, TABLE, SPACE, table, SPACE, OPEN_PAREN );
		if( withId ) {
			appendRaw( "id INT NOT NULL AUTO_INCREMENT PRIMARY KEY" );
		}
		for( int i = 0; i < fields.length; i++ ) {
			// Each field needs a name and a type separated by whitespace; a lone name throws at
			// kv[ 1 ]. For example, "name 40" becomes name VARCHAR(40).
			String[] kv = fields[ i ].trim().split( "\\s+" );
			String type = kv[ 1 ].toUpperCase();
			// a numeric type stands for a VARCHAR of that size
			int size = NumberParser.parseInt( type, 0 );
			
			// A comma goes before every column but the first, and the id column counts as first.
			if( withId || i > 0 ) {
				appendRaw( COMMA, SPACE );
			}
			appendRaw( kv[ 0 ], SPACE, size > 0? "VARCHAR(" + size + ")" : type );
		}
		// createTable( "t", true, "name 40" ) gives "CREATE TABLE t (id INT NOT NULL
		// AUTO_INCREMENT PRIMARY KEY, name VARCHAR(40)) CHARACTER SET utf8 COLLATE
		// utf8_unicode_ci".
		appendRaw( CLOSE_PAREN, SPACE, "CHARACTER SET utf8 COLLATE utf8_unicode_ci" );
		return this;
	}

	/**
	 * @param yes quote all values if true, all but integers otherwise
	 * @param vs values
	 * @return SQL array of values
	 */
	public QueryBuilder appendValues( boolean yes, Object...vs ) {
		for( int i = 0; i < vs.length; i++ ) {
			Object obj = vs[ i ];
			String str = obj == null? "" : obj.toString();
			// Only Integer is left unquoted; Long, Double and null (as '') are quoted.
			if( yes || !( obj instanceof Integer )) {
				str = QUOTE + escape( str ) + QUOTE;
			}
			appendRaw( str, i == vs.length - 1 ? SPACE : COMMA );
		}
		return this;
	}
	
	/**
	 * Quoted values separated with commas.
	 * @param vs raw string values
	 * @return SQL array of values
	 */
	public QueryBuilder appendQuoted( String...vs ) {
		for( int i = 0; i < vs.length; i++ ) {
			appendRaw( QUOTE, escape( vs[ i ] == null? "" : vs[ i ].toString()), QUOTE, i == vs.length - 1? SPACE : COMMA );
		}
		return this;
	}

	/**
	 * @param str
	 * @return str with each backslash and each single quote doubled for SQL string literals.
	 */
	public String escape( String str ) {
		// For example, it's becomes it''s and a\b becomes a\\b. A null value returns null, which
		// StringBuilder then writes as the text null.
		return str == null? null : str.replace( "\\", "\\\\" ).replace( QUOTE, QUOTE + QUOTE );
	}

	/**
	 * Append list separated with commas.
	 * @param info values to be appended.
	 * @return this
	 */
	public QueryBuilder appendAll( String...info ) {
		for( int i = 0; i < info.length; i++ ) {
			// Produces "a,b " for {"a","b"}; elements must not be null.
			appendRaw( info[ i ].toString(), i == info.length - 1 ? SPACE : COMMA );
		}
		return this;
	}

	/**
	 * @param yes all cells quoted if true, all but integers otherwise
	 * @param values values to be appended
	 * @return values query insertion
	 */
	public QueryBuilder valuesRow( boolean yes, Object...values ) {
		return appendRaw( VALUES, SPACE, OPEN_PAREN )
			.appendValues( yes, values )
			.appendRaw( CLOSE_PAREN, SPACE )
		;
	}

	/**
	 * @param values values to be appended
	 * @return quoted values query insertion
	 */
	public QueryBuilder valuesQuoted( String...values ) {
		return appendRaw( VALUES, SPACE, OPEN_PAREN )
			.appendQuoted( values )
			.appendRaw( CLOSE_PAREN, SPACE )
		;
	}

	/**
	 * Start with values insertion query and add string values as array of arrays to be appended to columns quoted.
	 * @param values values to be appended
	 * @return the query builder
	 */
	public QueryBuilder valuesRows( String[][] values ) {
		for( int i = 0; i < values.length; i++ ) {
			// Two rows give "VALUES ('a','b' ),('c','d' ) "; an empty array adds only a space.
			appendRaw( i == 0? VALUES : COMMA, SPACE, OPEN_PAREN ).appendQuoted( values[ i ] ).appendRaw( CLOSE_PAREN );
		}
		return appendRaw( SPACE );
	}

	/**
	 * @param field fields to order by
	 * @return select query with ascending order on given fields
	 */
	public QueryBuilder orderAsc( String...field ) {
		return orderBy( true, field );
	}

	/**
	 * @param field fields to order by
	 * @return select query with descending order on given fields
	 */
	public QueryBuilder orderDesc( String...field ) {
		return orderBy( false, field );
	}

	/**
	 * @param mode ascending if true, descending otherwise
	 * @param field fields to order by
	 * @return select query with given order on given fields
	 */
	public QueryBuilder orderBy( boolean mode, String...field ) {
		// The direction comes once after the list, so in SQL it applies to the last field only:
		// "ORDER BY a,b ASC ".
		return appendRaw( ORDER_BY, SPACE )
			.appendAll( field )
			.appendRaw( mode? ASC : DESC, SPACE )
		;
	}

	/**
	 * Main table for following where clause.
	 * @param table name
	 * @return this
	 */
	public QueryBuilder from( String table ) {
		this.table.setName( table );
		return appendRaw( FROM, SPACE, table, SPACE );
	}

	/**
	 * @return and in query
	 */
	public QueryBuilder and() {
		return appendRaw( AND, SPACE	);
	}
	
	/**
	 * Where condition on the id column, then runs the query.
	 * @param i identifier number
	 * @return this
	 */
	public QueryBuilder whereIdInt( int i ) {
		return whereId( i + "" );
	}

	/**
	 * Where condition on the id column, then runs the query.
	 * @param refId identifier value
	 * @return this
	 */
	public QueryBuilder whereId( String refId ) {
		// Runs at once, so updateWhere and updateColumns execute as soon as they are built.
		return whereCond( "id", EQUALS, refId ).run();
	}

	/**
	 * @param col name
	 * @param value string
	 * @return a where condition on given key-value
	 */
	public QueryBuilder where( String col, String value ) {
		return whereCond( col, EQUALS, value );
	}

	/**
	 * @param col first column name
	 * @param value first column value
	 * @param andCol second column name
	 * @param andValue second column value
	 * @return a where condition on the first key-value and an and condition on the second
	 */
	public QueryBuilder whereBetween( String col, String value, String andCol, String andValue ) {
		return where( col, value ).andWhere( andCol, andValue );
	}

	/**
	 * @param col name
	 * @param value string
	 * @return a where condition on given key-value
	 */
	public QueryBuilder whereValue( String col, Object value ) {
		return whereCond( col, EQUALS, value.toString());
	}

	/**
	 * Append 'and' condition query.
	 * @param col name
	 * @param value string
	 * @return this
	 */
	public QueryBuilder andWhere( String col, String value ) {
		return andCond( col, EQUALS, value );
	}

	/**
	 * @param cond
	 * @param col name
	 * @param value string
	 * @return an and condition on given key-value if cond is true
	 */
	public QueryBuilder whereIf( boolean cond, String col, String value ) {
		// Appends an AND condition, not a WHERE, so a WHERE must come earlier.
		return cond? andWhere( col, value ) : this;
	}

	/**
	 * Append 'or' condition query.
	 * @param col name
	 * @param value string
	 * @return this
	 */
	public QueryBuilder orWhere( String col, String value ) {
		return orCond( col, EQUALS, value );
	}

	/**
	 * @param cond
	 * @param col name
	 * @param value string
	 * @return a or condition on given key-value if cond is true
	 */
	public QueryBuilder andIf( boolean cond, String col, String value ) {
		// Appends an OR condition when cond is true.
		return cond? orWhere( col, value ) : this;
	}

	/**
	 * @param col name
	 * @param cond query instruction
	 * @param value
	 * @return this
	 */
	public QueryBuilder orCond( String col, String cond, String value ) {
		return cond( OR, col, cond, value );
	}

	/**
	 * @param col name
	 * @param cond query instruction
	 * @param value
	 * @return this
	 */
	public QueryBuilder whereCond( String col, String cond, String value ) {
		return cond( WHERE, col, cond, value );
	}

	/**
	 * @param col name
	 * @param value
	 * @return this
	 */
	public QueryBuilder whereLike( String col, String value ) {
		// LIKE carries its own leading space because cond() puts no space between the column and
		// the operator. The value is used as given, so wildcards must be part of it.
		return cond( WHERE, col, SPACE + LIKE, value );
	}

	/**
	 * @param col name
	 * @param cond query instruction
	 * @param value
	 * @return this
	 */
	public QueryBuilder andCond( String col, String cond, String value ) {
		return cond( AND, col, cond, value );
	}

	/** append and cond with like predicate. */
	public QueryBuilder andLike( String col, String value ) {
		return cond( AND, col, SPACE + LIKE, value );
	}

	/** append and cond with not equal predicate. */
	public QueryBuilder andNotEqual( String col, String value ) {
		return cond( AND, col, NOT_EQUALS, value );
	}

	/**
	 * @param col name
	 * @return this
	 */
	public QueryBuilder andNotNull( String col ) {
		return appendRaw( AND, SPACE, col, SPACE, IS_NOT_NULL, SPACE );
	}

	/**
	 * @param col name
	 * @return this
	 */
	public QueryBuilder andNull( String col ) {
		return appendRaw( AND, SPACE, col, SPACE, IS_NULL, SPACE );
	}

	/** append and cond for not empty field. */
	public QueryBuilder andNotEmpty( String col ) {
		return andNotNull( col ).andCond( col, NOT_EQUALS, "" );
	}

	/**
	 * Append condition matching both null and empty string.
	 * @param col name
	 * @return this
	 */
	public QueryBuilder andNullOrEmpty( String col ) {
		// Produces "AND (col IS NULL OR col='' ) ".
		return appendRaw( AND, SPACE, OPEN_PAREN, col, SPACE, IS_NULL, SPACE )
			.orCond( col, EQUALS, "" )
			.appendRaw( CLOSE_PAREN, SPACE )
		;
	}
	
	/** append where condition. */
	private QueryBuilder cond( String prefix, String col, String cond, String value ) {
		// No space between column and operator: "WHERE nick='jdoe' ", "AND nick<>'x' ".
		return appendRaw( prefix, SPACE, col, cond, QUOTE, escape( value ), QUOTE, SPACE );
	}

	/**
	 * @param sql append strings as they are.
	 * @return this
	 */
	public QueryBuilder appendRaw( String...sql ) {
		for( String str : sql ) {
			this.sql.append( str );
		}
		return this;
	}

	/**
	 * Delete previous string data.
	 */
	public QueryBuilder reset() {
		sql.delete( 0, sql.length());
		return this;
	}

	/**
	 * Update values by replacing strings every where matching with equality, in given table.
	 * @param table name
	 * @param col field name
	 * @param old value
	 * @param word new value
	 */
	public void replaceValue( String table, String col, String old, String word ) {
		// The select is appended to any text already in this builder, so the builder should be
		// empty first.
		ArrayList<Row> rows = select( new String[]{ "id", col })
			.from( table )
			.run()
			.rows()
		;
		QueryBuilder q;
		for( Row r : rows ) {
			// Values are compared after trimming. Each match runs its own update on a new builder
			// sharing this listener.
			if( r.getTrimmedRaw( col ).equals( old )) {
				q = new QueryBuilder( listener );
				q.updateColumns( table, r.getTrimmedRaw( "id" ), new String[]{ col, word });
			}
		}
	}

	/**
	 * Run the query with the executor.
	 */
	public QueryBuilder run() {
		if( listener != null ) {
			// The error is emptied first, so a run counts as successful unless the executor sets
			// an error. Results and blobs are cleared so runs do not mix, but the SQL text is
			// kept.
			error = "";
			table.reset();
			blobs.clear();
			listener.execute( this );
		}
		else {
			Log.warn( this, ".doQuery - query has no listener" );
		}
		return this;
	}
	
	/**
	 * To be checked before getting results.
	 * @return true if has been run once
	 */
	public boolean hasQueried() {
		// The error equals NO_QUERY only until the first run, which empties it.
		return !NO_QUERY.equals( error );
	}

	/**
	 * @see java.lang.Iterable#iterator()
	 * @return row iterator
	 */
	@Override
	public Iterator<Row> iterator() {
		return table.rowIterator();
	}

	/**
	 * @return detailed string states
	 */
	public String debugString() {
		return toString() + ", rows=" + table.rowCount() + ", err=" + error;
	}

	/**
	 * @return SQL request string value without trimming.
	 */
	public String toSql() {
		return sql.toString();
	}

	/**
	 * @see java.lang.Object#toString()
	 * @return SQL request string value, trimmed
	 */
	@Override
	public String toString() {
		// The executor runs this trimmed text, so trailing spaces never reach the database.
		return sql.toString().trim();
	}
	
	/**
	 * Strip expanded double numbers like '731.0', resulting in '731'.
	 * @param str double number, possibly suffixed by '.0', as "1234.0"
	 * @return integer expression
	 */
	public static String stripDecimal( String str ) {
		str = str == null? "" : str.trim();
		// "731.0" gives "731" and " 12.0 " gives "12", while "1.05" stays unchanged.
		if( !str.isEmpty() && str.endsWith( ".0" )) {
			return str.substring( 0, str.length() - 2 );
		}
		return str;
	}
}
