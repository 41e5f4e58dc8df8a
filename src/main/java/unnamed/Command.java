/*
 * Base for text commands: each subclass renders itself through format(transform), and toString
 * uses no transform. Fields are built as a space, the name, "=" and the value, so intField("T",
 * 104) gives " T=104".
 */
package unnamed;

import garrovel.common.xml.XmlNumbers;

public abstract class Command
{
	public final String code;

	public Command( String command )
	{
		code = command;
	}

	public String formatFloat( float f )
	{
		return XmlNumbers.format( f, 2 );
	}

	public String floatField( String name, float value )
	{
		return " " + name + "=" + formatFloat( value );
	}

	public String intField( String name, int value )
	{
		return " " + name + "=" + value;
	}

	public abstract String format( AffineMatrix transform );

	public String toString()
	{
		return format( null );
	}
}
