/*
 * Ordered list of GeometryPathType entries; all behaviour is inherited from ArrayList.
 */
package unnamed;

import java.util.ArrayList;

public class PathGeometry extends ArrayList<GeometryPathType>
{
}
