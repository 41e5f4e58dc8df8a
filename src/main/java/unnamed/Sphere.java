/*
 * Point2 with a radius, stored as a float like the coordinates.
 */
package unnamed;

public class Sphere extends Point2
{
    public static final String TYPE_NAME3 = "OneSphere";

    public float radius;

    public Sphere()
    {
    }

    public Sphere(String label, double x, double y, double z, double radius)
    {
        super(label,x,y,z);
        this.radius = (float)radius;
    }

    public double getRadius()
    {
        return radius;
    }

    public double area()
    {
        return radius*radius;
    }
}
