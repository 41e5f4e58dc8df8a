/*
 * List of point clusters with finders that pick one cluster and finish it. Both finders consider
 * only clusters whose size equals the largest in the list. They then choose by XZ distance or by
 * minimum(), finish the winner with the given name and color, and return null on an empty list.
 */
package unnamed;

import java.util.Collections;

import javafx.scene.paint.Color;

import garrovel.common.collection.DocumentList;

public class ClusterList extends DocumentList<PointCluster> {

  public ClusterList sortBySize()
  {
    Collections.sort(this, PointCluster.bySizeDescending());
    return this;
  }

  public PointCluster findNearest(String name, Color color, float targetX, float targetZ)
  {
    // Starts at Integer.MAX_VALUE as a float, so any real distance replaces it; on equal distances
    // the earlier cluster stays.
    float minimumDistance = Integer.MAX_VALUE;
    PointCluster nearest = null;
    float d;
    int s = maxSize();
    for (PointCluster cluster : this)
      if (cluster.size() == s && (d = (float) cluster.distanceSquaredXZ(targetX,targetZ)) < minimumDistance)
      {
        minimumDistance = d;
        nearest = cluster;
      }
    return nearest == null ? null : nearest.finish(name, color);
  }

  public PointCluster findLargest(String name, Color color)
  {
    PointCluster largest = null;
    int s = maxSize();
    for (PointCluster cluster : this)
      if (cluster.size() == s && (largest == null || cluster.minimum() > largest.minimum()))
        largest = cluster;
    return largest == null ? null : largest.finish(name, color);
  }

  public int maxSize() {
    // Returns 0 for an empty list; because finish empties a cluster's points, a finished cluster
    // counts as size 0 here.
    int s = 0;
    for (PointCluster cluster : this) {
      if (cluster.size() > s)
        s = cluster.size();
    }
    return s;
  }
}
