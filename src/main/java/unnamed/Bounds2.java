/*
 * Axis-aligned 3D box with public min and max per axis, usable as a MarkerFilter that keeps
 * markers strictly inside it.
 */
package unnamed;

public class Bounds2 implements MarkerFilter {
	public double minX, maxX, minY, maxY, minZ, maxZ;

	public Bounds2(final double mnx, final double mxx, final double mny, final double mxy, final double mnz, final double mxz) {
		this.minX = mnx;
		this.maxX = mxx;
		this.minY = mny;
		this.maxY = mxy;
		this.minZ = mnz;
		this.maxZ = mxz;
	}

	/**
	 * No ordering is enforced, so minX above maxX gives a negative width.
	 */
	public double width() {
		return maxX - minX;
	}

	public double height() {
		return maxY - minY;
	}

	public double depth() {
		return maxZ - minZ;
	}

	public double centerX() {
		return (minX + maxX) / 2.0;
	}

	public double centerY() {
		return (minY + maxY) / 2.0;
	}

	public double centerZ() {
		return (minZ + maxZ) / 2.0;
	}

	/**
	 * Bounds are exclusive: a marker lying exactly on a face, such as x equal to minX, is
	 * rejected.
	 */
	public boolean contains(final Marker2 p) {
		return p.x>minX && p.x <maxX
			&& p.y>minY && p.y <maxY
			&& p.z>minZ && p.z <maxZ;
	}

	@Override
	public boolean doKeep(final Marker2 p) {
		return contains(p);
	}
}
