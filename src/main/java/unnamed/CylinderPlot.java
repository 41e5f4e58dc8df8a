package unnamed;

import javafx.scene.Node;
import javafx.scene.paint.Color;

import garrovel.common.collection.EntryMap;
import garrovel.common.fx.virtual.shapes.FxCylinder;

public class CylinderPlot extends NodePool
{

  private EntryMap<Integer, MarkerSample> cache = new EntryMap<>();
  private transient MarkerPointMap bufferA = new MarkerPointMap();
  private transient MarkerPointMap bufferB = new MarkerPointMap();
  private transient NearestTracker nearest = new NearestTracker();

  public CylinderPlot()
  {

  }

  /**
   * Recycles last frame's nodes first so each call draws only this frame's cylinders.
   */
  public void render(CaptureFrame frame, BodyTracker points, int stepDelta, double size)
  {
    this.recycleAll();
    this.cache.clear();
    Skeleton referencePose = frame.skeletons.current();
    if (referencePose != null)
    {
      // Clears the previous search so the nearest body is chosen from this frame only.
      nearest.reset();
      // find the nearest pose to the reference
      referencePose.fillPose(bufferA);
      for (int h = 0; h < points.count; h++)
      {
        points.bodies[h].fillPoints(bufferB);
        // Compares every body's pose with the reference by total marker distance, keeping the
        // index of the smallest.
        nearest.update(bufferA.totalDistance(bufferB), h);
      }

      // Hue runs from 0 up to 270 degrees by body index, e.g. index 5 of 10 gives 135.
      for (MarkerPoint point : points.bodies[nearest.index].toPoints())
        if (point.worldPosition != null)
        // render them again for visualization
          ((FxCylinder) obtainNode(size / 2))
              .radius(size / 2)
              .set(point.localPosition, point.worldPosition)
              .color(Color.hsb(270.0 * nearest.index / points.count, 1, 1));
    } else
      // without a reference, render every 40th sample
      for (int h = 0; h < points.count; h += 40)
        for (MarkerPoint point : points.bodies[h].toPoints())
          if (point.worldPosition != null)
          // render them again for visualization
            ((FxCylinder) obtainNode(size / 2))
                .radius(size / 2)
                .set(point.localPosition, point.worldPosition)
                .color(Color.hsb(270.0 * h / points.count, 1, 1));
  }

  /**
   * Draws the exported bodies against the frame, the nearest to its pose when it has one, with
   * the options of the export tab (the cylinders' size).
   */
  public void export(CaptureFrame frame, BodyTracker points, int stepDelta, double size)
  {
    render(frame, points, stepDelta, size);
  }

  protected FxCylinder createCylinder(double size)
  { return new FxCylinder(size, 1, SphereRenderer.sphereSlices);}

  @Override
  protected Node createNode(double size)
  {
    return createCylinder(size);
  }
}
