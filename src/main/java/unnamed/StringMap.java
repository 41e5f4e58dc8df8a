package unnamed;

import java.util.Map;
import java.util.regex.Pattern;

import garrovel.common.Decimals;
import garrovel.common.collection.EntryMap;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.KeyList;
import garrovel.common.collection.StringFilter;
import garrovel.common.collection.TextBuilder;
import garrovel.common.collection.Tokens;
import garrovel.common.xml.NumberParser;

/**
 * A map of string keys to string values.
 */
public class StringMap extends EntryMap<String, String> implements JsonObject2
	{
	/**
	 * Identifier our Json and object.
	 */
	public static final String MAP_KEY		= "OneMap";

	// ******************** Constructors ********************
	public StringMap( String... pairs )
		{
		// Capacity of half the argument count plus one fits all pairs.
		this( (pairs.length / 2) + 1 );
		putPairs( pairs );
		}

	public StringMap( String[] keys, String[] values )
		{
		this( keys.length + 1 );
		putArrays( keys, values );
		}

	public StringMap( int size )
		{
		super( size );
		}

	public StringMap( Map<String, String> parameterLookup )
		{
		this( parameterLookup.size() + 1 );
		putAll( parameterLookup );
		}

	public StringMap replaceWith( Map<String, String> parameterLookup )
		{
		this.clear();
		this.putAll( parameterLookup );
		return this;
		}

	public String[] keys()
		{
		return keySet().toArray( new String[ 0 ] );
		}

	public void removeNulls()
		{
		// Iterates over a copy of the keys so removal does not disturb the live key set.
		for( String key : keySet().toArray( new String[ 0 ] ) )
			if( (has( key ) && (get( key ) == null)) )
				remove( key );
		}

	public void removeKeys( String... parameters )
		{
		StringFilter filter = new StringFilter( parameters );

		for( String key : keys() )
			if( filter.contains( key ) )
				remove( key );
		}

	public KeyList keyList()
		{
		KeyList out = new KeyList();
		out.addAll( keySet() );
		return out;
		}

	public KeyAccessor accessor( String key )
		{
		return new KeyAccessor( this, key );
		}

	public KeyAccessor[] accessors()
		{
		KeyAccessor[] out = new KeyAccessor[ size() ];
		int i = 0;

		for( String key : keySet() )
			out[ i++ ] = new KeyAccessor( this, key );
		return out;
		}

	/**
	 * Returns our entries as properties.
	 *
	 * @return an array of our parameters
	 */
	public Property3[] entries()
		{
		Property3[] out = new Property3[ size() ];
		int i = 0;

		for( Map.Entry<String, String> p : entrySet() )
			out[ i++ ] = new Property3( p.getKey(), p.getValue() );
		return out;
		}

	public StringMap setValue( String key, Object object )
		{
		// A null object stores a null value rather than removing the key; removeNulls clears such
		// entries.
		put( key, (object == null) ? null : object.toString() );
		return this;
		}

	public String putEntry( Property3 p )
		{
		return put( p.name3, p.name );
		}

	public String putText( String key, String value )
		{
		// Stored encoded; read it back with getDecoded.
		return put( key, TextCodec.encode( value ) );
		}

	// ******************** Generics ********************
	public StringMap putPairs( String... pairs )
		{
		int i;

		// Stops before a trailing odd item, which is then stored under the empty key.
		for( i = 0; i + 1 < pairs.length; i += 2 )
			put( pairs[ i ], pairs[ i + 1 ] );

		if( (pairs.length % 2) != 0 )
			put( "", pairs[ pairs.length - 1 ] );
		return this;
		}

	/**
	 * Places our items into our map.
	 *
	 * @param keys
	 * @param values
	 * @return this map
	 */
	public StringMap putArrays( String[] keys, String[] values )
		{
		// Extra keys or values beyond the shorter array are ignored.
		for( int i = 0; i < keys.length && i < values.length; i++ )
			put( keys[ i ], values[ i ] );
		return this;
		}

	public boolean matches( String key, String target )
		{
		return has( key ) && FluentString.isAnyOf( get( key ), target );
		}

	// ******************** Queries ********************

	/**
	 * Returns if an elements value is null or empty.
	 *
	 * @param key
	 * 		to check
	 * @return true if the value is null or empty.
	 */
	public boolean isBlank( String key )
		{
		return FluentString.isNullOrEmpty( get( key ) );
		}

	/**
	 * Splits a value by a separator string
	 * @param key
	 * 		to split
	 * @param separator
	 * 		literal separator, surrounding whitespace is dropped
	 * @return array of tokens
	 */
	public String[] splitValue( String key, String separator )
		{
		String values = get( key, "" );
		// The separator is matched literally and surrounding whitespace is dropped, e.g. "a , b"
		// split on "," gives "a" and "b".
		return FluentString.isNullOrEmpty( values ) ? new String[ 0 ] : values.split( "\\s*" + Pattern.quote( separator ) + "\\s*" );
		}

	public KeyList splitList( String key, String separator )
		{
		return new KeyList( splitValue( key, separator ) );
		}

	/**
	 * Returns value in map decoded
	 *
	 * @param key
	 * 		to decode from map
	 * @param defaultValue
	 * @return the decoded value or default
	 */
	public String getDecoded( String key, String defaultValue )
		{
		// A key present with a null value decodes as the empty string, not the default.
		return has( key ) ? TextCodec.decode( get( key, "" ) ) : defaultValue;
		}

	public String getTrimmed( String key )
		{
		String value = get( key );
		return (value == null) ? "" : value.trim();
		}

	/**
	 * Returns the string value for the key.
	 *
	 * @param key
	 * @return the value in the map (may be null)
	 */
	public String getString( String key )
		{
		return get( key );
		}

	/**
	 * Returns the string value for the key.
	 *
	 * @param key            to find value at
	 * @param default_value default if no value present
	 * @return if has a value at key value else default_value
	 */
	public String getStringOr( String key, String default_value )
		{
		return get( key, default_value );
		}

	/**
	 * Returns the int value for the key.
	 *
	 * @param key
	 * 		to find the value at
	 * @param not_there_default
	 * 		default if they is no value at key
	 * @return if has a key value is parse to int else the default_value
	 */
	public int getInt( String key, int not_there_default )
		{
		return NumberParser.toInt(
			this.get(
				key
			), not_there_default
		);
		}

	/**
	 * Returns the float value for the key.
	 *
	 * @param key
	 * 		to find the value at
	 * @param not_there_default
	 * 		default if they is no value at key
	 * @return if has a key value is parse to float else the default_value
	 */
	public float getFloat( String key, double not_there_default )
		{
		return NumberParser.toFloat(
			this.get(
				key
			), not_there_default
		);
		}

	/**
	 * Returns the boolean value for the key.
	 *
	 * @param key
	 * 		to find the value at
	 * @param not_there_default
	 * 		default if they is no value at key
	 * @return if has a key value is parse to boolean else the default_value
	 */
	public boolean getBoolean( String key, boolean not_there_default )
		{
		return NumberParser.toBoolean(
			this.get(
				key
			), not_there_default
		);
		}

	/**
	 * Returns an array of integers parsed from the value.
	 *
	 * @param key
	 * 		to find the value at
	 * @param not_there_default
	 * 		default if they is no value at key
	 */
	public int[] getInts( String key, int... not_there_default )
		{
		String s = getStringOr( key, null );
		// An empty value falls back to the default; numbers are separated by whitespace.
		return FluentString.isNullOrEmpty( s ) ? not_there_default : Tokens.splitWhitespace( s ).asInts();
		}

	/**
	 * Returns an array of floats parsed from the value.
	 *
	 * @param key
	 * 		to find the value at
	 * @param not_there_default
	 * 		default if they is no value at key
	 */
	public float[] getFloats( String key, float... not_there_default )
		{
		String s = getStringOr( key, null );
		return FluentString.isNullOrEmpty( s ) ? not_there_default : Tokens.splitWhitespace( s ).asFloats();
		}

	public FileRef getNode( String key )
		{
		return getNodeOr( key, (FileRef) null );
		}

	public FileRef getNodeOr( String key, FileRef node )
		{
		String s = get( key );
		// An empty value returns the fallback instead of a reference to an empty path.
		return (FluentString.isNullOrEmpty( s )) ? node : FileRef.of( s );
		}

	/**
	 * Returns the value if it is any of the expected ones, else the default.
	 */
	public String getFirstOf( String key, String def_val, String... expect )
		{
		String val = this.get( key );
		for( String v : expect )
			if( FluentString.isAnyOf( val, v ) )
				return val;
		return def_val;
		}

	// ******************** Basic ********************

	/**
	 * Returns a copy of the parameter map
	 * @return new parameter map with the same key/values
	 */
	public StringMap copy()
		{
		return new StringMap( this );
		}

	// ******************** Storage ********************

	/**
	 * Returns our strings as an array in key value order
	 *
	 * @return array of strings as key value pairs
	 */
	public String[] toArray()
		{
		String[] out = new String[ size() * 2 ];
		int i = 0;

		for( Map.Entry<String, String> entry : entrySet() )
			{
			out[ i++ ] = entry.getKey();
			out[ i++ ] = entry.getValue();
			}
		return out;
		}

	/**
	 * Build a string from a map
	 *
	 * @return a string of key-value pairs
	 */
	public String joinPairs( String newLine_tab )
		{
		TextBuilder out = new TextBuilder();
		int j = 0;

		for( Map.Entry<String, String> e : entrySet() )
			out.appendAll( (j++ == 0) ? "" : newLine_tab, Decimals.format( e.getKey() ), newLine_tab, Decimals.format( e.getValue() ) );
		return out.toString();
		}

	@Override
	public String toJson()
		{
		return JsonParser2.toJson( this );
		}

	/**
	 * Converts us to a table of our keys and values
	 */
	public CsvTable toTable()
		{
		String[] keys = keys();
		CsvTable out = new CsvTable( keys );
		// One row of values in the same iteration order as the header keys.
		out.addRow( values().toArray( new String[ 0 ] ) );
		return out;
		}

	/**
	 * Saves us to a file
	 * @param path path of the file
	 */
	public void saveTo( String path )
		{
		JsonParser2.writer( path )._writeValue( this );
		}

	}
