package unnamed;

import java.util.ArrayList;

/**
 * List of path segments.
 */
@SuppressWarnings("serial")
public class SegmentList extends ArrayList<PathSegment> {

}
