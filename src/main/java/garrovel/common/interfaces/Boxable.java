package garrovel.common.interfaces;

import unnamed.Bounds3;

// Something with a box on a page.

public interface Boxable
{
    /**
     * A separate name from bounds(), so one class can implement both interfaces.
     */
    Bounds3 box();
}
