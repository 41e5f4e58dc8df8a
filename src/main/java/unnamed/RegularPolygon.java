package unnamed;

/**
 * The regular polygon of the shape menus: three sides, on a circle of the given radius, turned by
 * theta.
 */
public class RegularPolygon extends EquilateralTriangle
{
	public RegularPolygon(VectorPoint center, double radius, double theta)
	{
		// Always a triangle: no side count is taken or passed on.
		super(center, radius, theta);
	}
}
