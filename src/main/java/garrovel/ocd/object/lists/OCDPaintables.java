package garrovel.ocd.object.lists;

import garrovel.ocd.object.OCDPaintable;

/**
 * A list of paintables.
 */
public class OCDPaintables<T extends OCDPaintable> extends OCDList<T>
{
}
