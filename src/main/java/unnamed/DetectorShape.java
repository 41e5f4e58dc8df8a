/*
 * Detector volume drawn as a sphere, tagged with a kind string (sphere, cylinder or wall), that
 * tracks whether points are inside it. The update methods test points with contains and pass the
 * result to recordInside. recordInside stamps lastIn or lastOut only when the state flips and
 * reports whether it did. describe prints those two stamps.
 */
package unnamed;

import garrovel.common.Utils;
import garrovel.common.collection.FluentString;
import garrovel.common.fx.virtual.shapes.FxSphere;

public class DetectorShape extends FxSphere
{
  public static final String SPHERE = "Sphere";
  public static final String CYLINDER = "Cylinder";
  public static final String WALL = "Wall";

  private DetectorHolder owner;
  public boolean inside = false;
  public long lastIn = 0;
  public long lastOut = 0;
  public String kind = SPHERE;

  public DetectorShape(DetectorHolder owner, String label, String kind)
  {
    this.owner = owner;
    this.kind = kind;
  }

  public boolean isSphere()
  {
    return isKind(SPHERE);
  }

  public boolean isCylinder()
  {
    return isKind(CYLINDER);
  }

  public boolean isWall()
  {
    return isKind(WALL);
  }

  public boolean isKind(String kind)
  {
    return FluentString.equalsNullSafe(this.kind, kind);
  }

  @Override
  public DetectorShape setXYZ(double x, double y, double z)
  {
    // Narrows the return type so chained calls keep DetectorShape.
    return (DetectorShape) super.setXYZ(x, y, z);
  }

  public void setInside(boolean state)
  {
    recordInside(state);
  }

  public boolean updateWithPoint(Marker2 p)
  {
    return recordInside(contains(p));
  }

  public boolean updateWithPoints(Marker2[] points, boolean ignoreMasked)
  {
    // Stops at the first tested point found inside; masked points are skipped only when
    // ignoreMasked is true, and an empty array counts as outside.
    for (Marker2 m : points)
      if (!ignoreMasked || !m.isMasked())
        if (contains(m))
          return recordInside(true);
    return recordInside(false);
  }

  public boolean recordInside(boolean state)
  {
    if (this.inside != state)
    {
      this.inside = state;
      if (inside)
      {
        // Entering resets lastOut to 0, so describe shows "never" for the exit until the shape is
        // left again.
        lastIn = Utils.currentTimeMillis();
        lastOut = 0;
      } else
        lastOut = Utils.currentTimeMillis();
      // True only on a change, so repeated updates with the same state leave the stamps untouched.
      return true;
    }
    return false;
  }

  public String describe()
  {
    // A stamp of 0 is printed as "never".
    return "LastIn=" + (lastIn == 0 ? "never" : AppContext.formatTime(lastIn)) +
        "\nLastOut=" + (lastOut == 0 ? "never" : AppContext.formatTime(lastOut));
  }

}
