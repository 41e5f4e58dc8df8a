/*
 * Runs SphereRenderer over a frame with three markers and then over the same frame cut to one
 * marker. It checks that the two spheres no longer needed leave the scene and wait in the pool.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import garrovel.common.collection.StringFilter;

class NodePoolTest {

	@Test
	void spheresLeftOverAfterAFrameGoBackToThePool() {
		SphereRenderer spheres = new SphereRenderer();
		CaptureFrame frame = new CaptureFrame(null, 100);
		frame.markers = new Marker2[] { new Marker2(0, 1, 1), new Marker2(1, 1, 1), new Marker2(2, 1, 1) };
		frame.markerCount = 3;
		spheres.updateNodes(frame, 0.02, new StringFilter());
		assertEquals(3, spheres.getChildren().size());
		// Only markerCount shrinks; the array still holds all three markers.
		frame.markerCount = 1;
		spheres.updateNodes(frame, 0.02, new StringFilter());
		assertEquals(1, spheres.getChildren().size());
		assertEquals(2, spheres.pool.size());
	}
}
