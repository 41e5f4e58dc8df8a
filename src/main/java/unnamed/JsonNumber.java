/*
 * Wraps a double under the Number tag; intValue rounds rather than truncates, e.g. 2.6 gives 3.
 */
package unnamed;

public class JsonNumber extends JsonValue
	{
	private double value;


	public JsonNumber( double value )
		{
		super( JsonType.Number );
		this.value = value;
		}


	public int intValue()
		{
		return (int) Math.round( value );
		}


	public double getValue()
		{
		return value;
		}
	}
