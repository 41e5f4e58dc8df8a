/*
 * Holds one settable PathGeometry reference, which stays null until setPaths is called.
 */
package unnamed;

public class GeometryHolder {

  private PathGeometry paths;

  public void setPaths(PathGeometry paths) {
    this.paths = paths;
  }

  public PathGeometry getPaths() {
    return paths;
  }

}
