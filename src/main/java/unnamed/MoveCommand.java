/*
 * PlotCommand with code XG0 that appends a T field from sizeCode (" T=104" by default) and fixed
 * trailing fields.
 */
package unnamed;

public class MoveCommand extends PlotCommand
{
	public int sizeCode = 104;

	public MoveCommand( float x, float y, float z )
	{
		super( "XG0", x, y, z );
	}

	public String sizeField()
	{
		return intField( "T", sizeCode );
	}

	@Override
	public String format( AffineMatrix transform )
	{
		return super.format( transform ) + sizeField() + " C0 K0 P0 s=0";
	}
}
