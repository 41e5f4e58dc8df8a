/*
 * Point-in-volume tests for a Marker2 against a sphere, an axis-aligned box and a y-axis cylinder,
 * each given by its centre and size; every bound is inclusive.
 */
package unnamed;

public class Proximity {

	public boolean withinSphere(final Marker2 p, final double cx, final double cy, final double cz, final double r) {
		return Marker2.squaredNorm3(cx - p.x, cy - p.y, cz - p.z) <= r * r;
	}

	public boolean withinBox(final Marker2 p, final double cx, final double cy, final double cz, final double sx, final double sy, final double sz) {
		return p.x >= cx - sx / 2
			&& p.x <= cx + sx / 2
			&& p.y >= cy - sy / 2
			&& p.y <= cy + sy / 2
			&& p.z >= cz - sz / 2
			&& p.z <= cz + sz / 2;
	}

	public boolean withinCylinder(final Marker2 p, final double cx, final double cy, final double cz, final double r,
		final double h) {
		// Radius is checked in the x-z plane and h is the full height: cy 1 and h 2 accept y from
		// 0 to 2.
		return Marker2.squaredNorm2(cx - p.x, cz - p.z) <= r * r
			&& p.y >= cy - h / 2
			&& p.y <= cy + h / 2;
	}
}
