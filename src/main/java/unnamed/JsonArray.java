/*
 * Holds JSON values in insertion order under the Array type tag; get throws for an index outside 0
 * to size-1.
 */
package unnamed;

import java.util.ArrayList;

public class JsonArray extends JsonValue
	{
	private ArrayList<JsonValue> items = new ArrayList<>();


	public JsonArray()
		{
		super( JsonType.Array );
		}


	public void add( JsonValue item )
		{
		items.add( item );
		}


	public int size()
		{
		return items.size();
		}


	public JsonValue get( int idx )
		{
		return items.get( idx );
		}
	}
