/*
 * Header command "H": writes the offset as DX and DY, transformed like a point, and DZ raw,
 * followed by the flags, the color, tool and rotation indices, and the template string. Both
 * constructors set code "H". The no-argument one leaves the offsets at 0 so they can be assigned
 * later, as PathConverter does.
 */
package unnamed;

public class SetupCommand extends Command
{
	public String template = "*MM /\"Norm.tlg\"";
	public String flags = "-A";
	public float offsetX = 0, offsetY = 0, offsetZ = 0;
	public int colorIndex = 0, toolIndex = 0, rotation = 1;

	public SetupCommand()
	{
		super( "H" );
	}

	public SetupCommand( float x, float y, float z )
	{
		super( "H" );
		offsetX = x;
		offsetY = y;
		offsetZ = z;
	}

	@Override
	public String format( AffineMatrix transform )
	{
		VectorPoint p = new VectorPoint( offsetX, offsetY );

		if ( transform != null ) p = transform.apply( p );

		return code + floatField( "DX", p.x ) + floatField( "DY", p.y ) + floatField( "DZ", offsetZ ) + " " + flags + intField( "C", colorIndex ) + intField( "T", toolIndex ) + intField( "R", rotation ) + " " + template;
	}
}
