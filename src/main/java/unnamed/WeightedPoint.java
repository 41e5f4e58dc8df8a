/*
 * Pairs a mutable Point3 position with a double weight. The x, y constructor builds a new Point3,
 * while the other constructor and setPosition keep the given Point3 by reference, so later changes
 * to that object show through.
 */
package unnamed;

public class WeightedPoint
{
	private Point3 position;
	private double weight;

	public WeightedPoint(double x, double y, double weight)
	{
		this.position = new Point3(x, y);
		this.weight = weight;
	}

	public WeightedPoint(Point3 position, double weight)
	{
		this.position = position;
		this.weight = weight;
	}

	public void setPosition(Point3 position) { this.position = position; }

	public void setWeight(double weight) { this.weight = weight; }

	public Point3 getPosition() { return position; }

	public double getWeight() { return weight; }

}
