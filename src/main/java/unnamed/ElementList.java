package unnamed;

import java.util.ArrayList;

/**
 * A list of GraphicStyleList with one extra boolean flag.
 */
public class ElementList extends ArrayList<GraphicStyleList> {

  public void setFlag(boolean flag) {
    this.flag = flag;
  }

  public boolean isFlag() {
    return flag;
  }

  private boolean flag;
}
