/*
 * Labelled 3D point kept in floats and exposed as doubles through Point32. Every setter and
 * constructor narrows to float, so doubles lose precision on the way in.
 */
package unnamed;

public class Point2 extends JsonModel implements Point32
{
    public static final String TYPE_NAME = "OnePoint";

    public String label;
    public float x;
    public float y;
    public float z;

    public Point2()
    {
    }

    public Point2(String label, Marker2 marker)
    {
        this.label = label;
        // A null marker leaves the point at the origin.
        if(marker != null) {
            x = (float)marker.x;
            y = (float)marker.y;
            z = (float)marker.z;
        }
    }

    public Point2(String label, double x, double y, double z)
    {
        this.label = label;
        this.x = (float)x;
        this.y = (float)y;
        this.z = (float)z;
    }

    @Override
    public double x()
    {
        return x;
    }

    @Override
    public double y()
    {
        return y;
    }

    @Override
    public double z()
    {
        return z;
    }

    public void setX(double x)
    {
        this.x = (float)x;
    }

    public void setY(double y)
    {
        this.y = (float)y;
    }

    public void setZ(double z)
    {
        this.z = (float)z;
    }

    public void set(double x, double y, double z)
    {
        setX(x);
        setY(y);
        setZ(z);
    }

    public void set(Point32 p)
    {
        // A null point leaves the coordinates unchanged.
        if(p != null) { set(p.x(),p.y(),p.z()); }
    }

    public Point2 copy()
    {
        // The copy has its own coordinates but the same label string.
        return new Point2(label,x,y,z);
    }

    @Override
    public String toString()
    {
        // A null label prints as empty, e.g. "(1.0,2.0,0.0)".
        return (label == null? "" : label) + "(" + x + "," + y + "," + z + ")";
    }

    public Point2 addTo(Trail trail)
    {
        // Adds this object itself, not a copy, so later changes show in the trail.
        trail.current().addPoint(this);
        return this;
    }
}
