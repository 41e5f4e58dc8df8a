package unnamed;

/**
 * A round marker at a point, which links between markers start and end at.
 */
public class Pin extends Circle
{
	public Pin(double cx, double cy, double radius)
	{
		super(cx, cy, radius);
	}

	public double coordX()
	{
		return getCenterX();
	}

	public double coordY()
	{
		return getCenterY();
	}

	/**
	 * The segment from this pin's centre to the other's.
	 */
	public LineSegment pairWith(Pin other)
	{
		// Starts at this pin and ends at the other, so the order of the call sets the direction.
		return new LineSegment(coordX(), coordY(), other.coordX(), other.coordY());
	}
}
