package unnamed;

import java.util.List;

/**
 * A Coons patch of 12 boundary control points (x,y pairs) plus 4 interior points at offsets
 * 24..31, drawn as two triangles over its corners.
 */
final class BezierPatch {

	private final float[] controlPoints;
	private final float[][] neighbors;

	// float offsets of the control points of the four boundary curves
	private final int[] POINT_INDEX_FORWARD =
		{0, 22, 20, 18, 6, 8, 10, 12, 0, 2, 4, 6, 18, 16, 14, 12};

	BezierPatch(int rowsToSkip, int flag, BezierPatch prevPatch,
	            float[] patchPoints, float[][] neighborColors) {
		// get the implicit edge points from the previous patch if any
		if (flag == 1) {
			// Flags 1..3 reuse one edge of the previous patch (4 points, 8 floats) as this patch's
			// first edge, so prevPatch must be non-null for any nonzero flag.
			System.arraycopy(prevPatch.controlPoints, 6, patchPoints, 0, 8);
			neighborColors[0] = prevPatch.neighbors[1];
			neighborColors[1] = prevPatch.neighbors[2];

		} else if (flag == 2) {
			System.arraycopy(prevPatch.controlPoints, 12, patchPoints, 0, 8);
			neighborColors[0] = prevPatch.neighbors[2];
			neighborColors[1] = prevPatch.neighbors[3];

		} else if (flag == 3) {
			System.arraycopy(prevPatch.controlPoints, 18, patchPoints, 0, 6);
			System.arraycopy(prevPatch.controlPoints, 0, patchPoints, 6, 2);
			neighborColors[0] = prevPatch.neighbors[3];
			neighborColors[1] = prevPatch.neighbors[0];

		} else if (flag != 0) {
			// Flag 0 means patchPoints already holds all boundary points; any other value is
			// rejected before fields are set.
			throw new IllegalArgumentException("Invalid edge flag " + flag);
		}

		// The caller's arrays are kept, not copied, so later patches can read these points and
		// colors through prevPatch.
		this.controlPoints = patchPoints;
		this.neighbors = neighborColors;

		// if flag is 0, the coordinates for the bounding edge are already present.
		if (rowsToSkip == 6) {
			// compute the first interior control point
			interiorPoint(0.3333333f, 0.3333333f, patchPoints, 24);

			// compute the second interior control point
			interiorPoint(0.3333333f, 0.6666667f, patchPoints, 26);

			// compute the third interior control point
			interiorPoint(0.6666667f, 0.6666667f, patchPoints, 28);

			// compute the final interior control point
			interiorPoint(0.6666667f, 0.3333333f, patchPoints, 30);
		}
	}

	/**
	 * Curve is 0..3 and picks four float offsets from POINT_INDEX_FORWARD; coordinate 0 adds x, 1
	 * adds y.
	 */
	private float cubicBezier(int curve, int coordinate, float weight) {
			// this only calculates x or y coordinates;
			// use coordinate to specify which one.

		float p0 = controlPoints[POINT_INDEX_FORWARD[curve*4 + 0] + coordinate];
		float p1 = controlPoints[POINT_INDEX_FORWARD[curve*4 + 1] + coordinate];
		float p2 = controlPoints[POINT_INDEX_FORWARD[curve*4 + 2] + coordinate];
		float p3 = controlPoints[POINT_INDEX_FORWARD[curve*4 + 3] + coordinate];

		// Bernstein form: weight 0 returns p0 and weight 1 returns p3.
		float alpha = 1 - weight;
		return alpha*alpha*alpha*p0 + 3*alpha*alpha*weight*p1
			+ 3*alpha*weight*weight*p2 + weight*weight*weight*p3;
	}

	/**
	 * Coons blend: two ruled surfaces summed minus the bilinear corner surface, so the corners are
	 * not counted twice.
	 */
	private void interiorPoint(float u, float v, float[] patchPoints, int start) {
		float alphaU = 1 - u;
		float alphaV = 1 - v;

		// 1st and 3rd quadrants cubic bezier
		float q13x = alphaV * cubicBezier(0, 0, u) + v * cubicBezier(1, 0, u);
		float q13y = alphaV * cubicBezier(0, 1, u) + v * cubicBezier(1, 1, u);

		// 2nd and 4th quadrants cubic bezier
		float q24x = alphaU * cubicBezier(2, 0, v) + u * cubicBezier(3, 0, v);
		float q24y = alphaU * cubicBezier(2, 1, v) + u * cubicBezier(3, 1, v);

		// small square linear interpolations
		float sqx = alphaV * (alphaU * controlPoints[0] + u * controlPoints[18])
					+ v * (alphaU * controlPoints[6] + u * controlPoints[12]);
		float sqy = alphaV * (alphaU * controlPoints[1] + u * controlPoints[19])
					+ v * (alphaU * controlPoints[7] + u * controlPoints[13]);

		// final sum

		patchPoints[start]     = q13x + q24x - sqx;
		patchPoints[start + 1] = q13y + q24y - sqy;
	}

	/**
	 * Splits the patch along the diagonal from corner 0 to corner 12, with each corner keeping its
	 * own color.
	 */
	void addTriangles(List<Triangle2> list) {
		list.add(new Triangle2(controlPoints[0], controlPoints[1],
		                             controlPoints[6], controlPoints[7],
		                             controlPoints[12], controlPoints[13],
		                             neighbors[0], neighbors[1], neighbors[2]));

		list.add(new Triangle2(controlPoints[12], controlPoints[13],
		                             controlPoints[18], controlPoints[19],
		                             controlPoints[0], controlPoints[1],
		                             neighbors[2], neighbors[3], neighbors[0]));
	}
}
