package garrovel.common.interfaces;

import unnamed.Bounds3;

// Something with bounds on a page.

public interface Boundable
{
    /**
     * Kept apart from Boxable's box, so one object may report both.
     */
    Bounds3 bounds();
}
