/*
 * PlotCommand with code XL2P, formatted by PlotCommand.format unchanged.
 */
package unnamed;

public class LineCommand extends PlotCommand
{
	public LineCommand( float x, float y, float z )
	{
		super( "XL2P", x, y, z );
	}
}
