/*
 * Keeps the marker closest to a reference point among those offered since the last reset.
 * resetWithin moves the reference when given one, while reset keeps the old reference; both clear
 * the best marker.
 */
package unnamed;

public class NearestPoint
{

  public Vec3 reference = new Vec3(0, 0, 0);
  public double bestDistance;
  public Marker2 best;

  public void reset()
  {
    resetWithin((Point32) null);
  }

  public void resetWithin(Point32 reference)
  {
    if (reference != null)
      this.reference.set(reference);
    this.best = null;
    this.bestDistance = 0;
  }

  public void offer(Marker2 m)
  {
    double mDistance = this.reference.distance(m);
    // The null check lets the first offer win whatever its distance, because bestDistance starts
    // at 0; later offers at an equal distance keep the earlier marker.
    if (this.best == null || mDistance < this.bestDistance)
    {
      this.bestDistance = mDistance; // update distance
      this.best = m; // update nearest
    }
  }

}
