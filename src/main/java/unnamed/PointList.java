/*
 * An ObjectList of Marker2 points with no members of its own.
 */
package unnamed;

import garrovel.common.collection.ObjectList;

public class PointList extends ObjectList <Marker2>
{
}
