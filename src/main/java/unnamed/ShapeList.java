package unnamed;

import java.util.ArrayList;

/**
 * List of traced shapes.
 *
 */
@SuppressWarnings("serial")
public class ShapeList extends ArrayList<TraceShape> {

}
