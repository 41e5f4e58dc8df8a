package unnamed;

import java.util.ArrayList;

/**
 * A list of PathPointArray with one extra boolean flag.
 */
public class GeometryPathType extends ArrayList<PathPointArray> {

  public void setFlag(boolean flag) {
    this.flag = flag;
  }

  public boolean isFlag() {
    return flag;
  }

  /**
   * Defaults to false. ArrayList's equals and hashCode ignore it.
   */
  private boolean flag;
}
