package garrovel.common.interfaces;

import unnamed.LineSegment;

// Something whose extent is a segment from one corner to the other.

public interface Extentable
{
    /**
     * A segment rather than a box, so the order of its corners is kept.
     */
    LineSegment extent();
}
