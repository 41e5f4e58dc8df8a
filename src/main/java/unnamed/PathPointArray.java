package unnamed;

import java.util.ArrayList;

/**
 * points on the path
 *
 */
public class PathPointArray extends ArrayList<PathPoint>
{
}
