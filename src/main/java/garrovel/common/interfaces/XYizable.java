package garrovel.common.interfaces;

import unnamed.VectorPoint;

// Something at a point.

public interface XYizable
{
    /**
     * Its position as a single point, for objects placed by one point.
     */
    VectorPoint xy();
}
