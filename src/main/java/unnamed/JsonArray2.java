package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array as JsonParser3 reads it: the values in order.
 */
public class JsonArray2 extends ArrayList<Object>
	{
	/** The values that are objects. */
	public List<JsonObject3> items()
		{
		List<JsonObject3> out = new ArrayList<>();
		// Only JsonObject3 values are kept; nested arrays and plain values are dropped.
		for( Object o : this )
			if( o instanceof JsonObject3 )
				out.add( (JsonObject3) o );
		return out;
		}


	/** The values as text; null stays null. */
	public String[] strings()
		{
		String[] out = new String[ size() ];
		// Each value goes through toString: a Long 2 gives "2" and a Double 2.5 gives "2.5".
		for( int i = 0; i < out.length; i++ )
			out[ i ] = get( i ) == null ? null : get( i ).toString();
		return out;
		}


	/** The values as whole numbers; a value that is no number gives 0. */
	public int[] ints()
		{
		int[] out = new int[ size() ];
		// Numbers are truncated, so 2.7 gives 2. Any other value goes to NumberParser as text,
		// with a null as "null".
		for( int i = 0; i < out.length; i++ )
			out[ i ] = get( i ) instanceof Number ? ((Number) get( i )).intValue() : garrovel.common.xml.NumberParser.parseInt( String.valueOf( get( i ) ), 0 );
		return out;
		}
	}
