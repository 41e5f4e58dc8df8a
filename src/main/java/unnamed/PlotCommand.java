/*
 * Command with a position: format writes the code, then X and Y after the optional transform, then
 * Z untransformed.
 */
package unnamed;

public class PlotCommand extends Command
{
	public float posX = 0, posY = 0, posZ = 0;

	public PlotCommand( String command, float x, float y, float z )
	{
		super( command );
		posX = x;
		posY = y;
		posZ = z;
	}

	public String formatXY( AffineMatrix transform )
	{
		VectorPoint p = new VectorPoint( posX, posY );

		if ( transform != null ) p = transform.apply( p );

		return floatField( "X", p.x ) + floatField( "Y", p.y );
	}

	public String formatZ()
	{
		// A negative posZ leaves out the Z field, while zero is still written as a Z field.
		return posZ < 0 ? "" : floatField( "Z", posZ );
	}

	@Override
	public String format( AffineMatrix transform )
	{
		return code + formatXY( transform ) + formatZ();
	}
}
