package unnamed;

/**
 * Holds the path lists describing an item's shape; the list is null until setPaths is called.
 */
public class GeometryHolder {

  private PageItemList paths;

  public void setPaths(PageItemList paths) {
    this.paths = paths;
  }

  public PageItemList getPaths() {
    return paths;
  }

}
