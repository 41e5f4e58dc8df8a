/*
 * Tree node for one camera, holding its id, position and rotation arrays; toString prints them
 * after the id and name as P(...) and Q(...).
 */
package unnamed;

import garrovel.common.collection.ArrayUtils;

public class CameraData extends TreeNode {

  public int cameraId;
  public float[] position, rotation;

  public CameraData(String name, int cameraId)
  {
    super(name);
    this.cameraId = cameraId;
  }

  @Override
  public String toString()
  {
    return
        "Camera " + cameraId + " " + name +
            " P(" + ArrayUtils.format(position) + ")" +
            " Q(" + ArrayUtils.format(rotation) + ")";
  }

}
