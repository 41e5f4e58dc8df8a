/*
 * Group of markers that is itself a marker. Points are appended first. finish then sets the
 * cluster's own coordinates to their mean, names and colors every member, copies tag and normal
 * from the first member, stores the count in pointCount and empties the list. After finish, size()
 * returns 0, so bySizeDescending uses the larger of the list size and pointCount.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;

import javafx.scene.paint.Color;

public class PointCluster extends Marker2 implements Iterable<Marker2>
{

  private MarkerList points = new MarkerList();
  public int pointCount; // number of points; used if the cluster is reduced

  public PointCluster(Marker2 firstPoint)
  {
    super(firstPoint);
    append(firstPoint);
  }

  public int size()
  {
    return points.size();
  }

  public double minimum()
  {
    // Returns the greatest Z among the points, and maximum() returns the smallest.
    return points.maxZ();
  }

  public double maximum()
  {
    return points.minZ();
  }

  public boolean addIfWithin(Marker2 point, double epsilon2D)
  {
    // Returns whether any member lies within epsilon2D of the given point.
    return points.anyWithinRadius(point, epsilon2D);
  }

  @Override
  public Marker2 add(Marker2 point)
  {
    return append(point);
  }

  public PointCluster append(Marker2 point)
  {
    points.add(point);
    return this;
  }

  public PointCluster finish(String name, Color color)
  {
    x = y = z = 0;
    for (Marker2 p : points)
    {
      x += p.x;
      y += p.y;
      z += p.z;
    }

    int pn = points.size();
    x /= pn;
    y /= pn;
    z /= pn;

    for (Marker2 p : points)
      p.setNameAndColor(name, color);

    if (points.isPopulated())
    {
      Marker2 n0 = points.first();
      tag = n0.tag;
      normal = n0.normal;
    }

    pointCount = points.size();
    points.clear();
    setNameAndColor(name, color);
    return this;
  }

  public static Comparator<PointCluster> bySizeDescending()
  {
    // Compares b before a so larger clusters sort first, e.g. sizes 3 and 7 sort as 7, 3.
    return (a, b) -> Integer.compare(Math.max(b.points.size(), b.pointCount), Math.max(a.points.size(), a.pointCount));
  }

  @Override
  public Iterator<Marker2> iterator()
  {
    return points.iterator();
  }
}
