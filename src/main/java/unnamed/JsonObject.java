/*
 * Holds object members in a HashMap keyed by JsonKey, so iteration order is unspecified and put
 * replaces the value of an equal key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Set;

public class JsonObject extends JsonValue
	{
	private HashMap<JsonKey, JsonValue> members = new HashMap<>();


	public JsonObject()
		{
		super( JsonType.Object );
		}


	public void put( JsonKey key, JsonValue value )
		{
		members.put( key, value );
		}


	public int size()
		{
		return members.size();
		}


	public JsonValue get( JsonKey key )
		{
		return members.get( key );
		}


	public JsonValue getByName( String keyName )
		{
		// Scans keys by name; the first match in hash order wins, and no match gives null.
		for( JsonKey key : keys() )
			{
			if( key.getName().equals( keyName ) )
				{
				return members.get( key );
				}
			}
		return null;
		}


	public Set<JsonKey> keys()
		{
		return members.keySet();
		}
	}
