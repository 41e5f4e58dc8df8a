package unnamed;

/**
 * A circle given by its centre and radius.
 */
public class Circle extends Ellipse
{
	public Circle(double cx, double cy, double radius)
	{
		// The radius is passed for both axes, so the ellipse is round.
		super(cx, cy, radius, radius);
	}
}
