/*
 * Checks CaptureFrame's marker filtering and lookups on hand-built markers. It covers masking by a
 * volume and type flags, the oldest marker by timestamp, and the nearest-marker search.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CaptureFrameTest {

	/**
	 * Position is (x, 1, 1), so markers differ only along x.
	 */
	private static Marker2 marker(double x, int type, long timestamp) {
		Marker2 m = new Marker2(x, 1, 1).setType(type);
		m.timestamp = timestamp;
		return m;
	}

	@Test
	void theVolumeAndTheTypeFlagsMaskMarkers() {
		CaptureFrame frame = new CaptureFrame(null, 100);
		frame.markers = new Marker2[] { marker(0, Marker2.LABELED, 5), marker(9, Marker2.LABELED, 3), marker(0, Marker2.UNLABELED, 7) };
		frame.markerCount = 3;
		frame.filterByFlags(new Bounds2(-2, 2, 0, 2, 0, 2), false, true, true, true, true);
		assertFalse(frame.markers[0].isMasked());
		// X of 9 lies outside the box's x range of -2 to 2.
		assertTrue(frame.markers[1].isMasked());
		assertTrue(frame.markers[2].isMasked());
		// The oldest marker by timestamp is still found after it has been masked.
		assertSame(frame.markers[1], frame.oldestMarker());
	}

	@Test
	void theNearestMarkerSkipsAssignedAndMaskedMarkers() {
		CaptureFrame frame = new CaptureFrame(null, 100);
		frame.markers = new Marker2[] { marker(0, Marker2.LABELED, 1), marker(0.05, Marker2.LABELED, 1) };
		frame.markerCount = 2;
		frame.markers[0].name = "RedLimb0";
		// Marker 0 is closer but skipped because it has a name; marker 1 is 0.05 away, within
		// 0.10.
		assertSame(frame.markers[1], frame.nearestWithin(new Vec3(0, 1, 1), 0.10));
		frame.markers[1].mask();
		assertNull(frame.nearestWithin(new Vec3(0, 1, 1), 0.10));
	}
}
