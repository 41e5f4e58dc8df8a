/*
 * Callback applied to a Marker3, as Solver.forEachMarker does for reset and activation.
 */
package unnamed;

public interface MarkerVisitor {

	void doIt(Marker3 marker);

}
