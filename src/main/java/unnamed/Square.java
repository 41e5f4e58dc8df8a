package unnamed;

/**
 * A square given by its top-left corner and side.
 */
public class Square extends Bounds3
{
	public Square(double x, double y, double side)
	{
		// The side is passed for both extents.
		super(x, y, side, side);
	}
}
