/*
 * Predicate deciding which markers MarkerList.filter keeps; true means keep.
 */
package unnamed;

public interface MarkerFilter
{
	boolean doKeep(Marker2 marker);
}
