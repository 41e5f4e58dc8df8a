package unnamed;

/**
 * Gouraud-shaded triangle; vertices are reordered so the edge 1-2 is the one that may be
 * horizontal, keeping dy1 and dy2 nonzero.
 */
class Triangle2 {
        // The fields x0 through y2 give the triangle's coordinates.
        // colors gives the colours at each of the corresponding vertices
        // with each element being an array of colour components.
	private final float x0;
	private final float y0;
	private final float x1;
	private final float y1;
	private final float x2;
	private final float y2;
	private final float dy1;	// y1 - y0
	private final float dy2;	// y2 - y0
	private final float dy12;	// y2 - y1
	private final float dx1;	// x1 - x0
	private final float dx2;	// x2 - x0
	private final float dx12;	// x2 - x1
	private final float[][] colors;
	private final int componentCount;

	private final float[] leftValues;
	private final float[] rightValues;
	private float alpha;
	private float beta;
	private float lastT = Float.NaN;

	Triangle2(float p0x, float p0y, float p1x, float p1y, float p2x, float p2y,
             float[] color1, float[] color2, float[] color3) {
		// When p0 and p1 share a y, p2 becomes vertex 0 so neither edge from vertex 0 is
		// horizontal.
		if (p0y == p1y) {	// Triangle is in the form C-B-A
			x0 = p2x;
			y0 = p2y;
			x1 = p1x;
			y1 = p1y;
			x2 = p0x;
			y2 = p0y;
			colors = new float[][] { color3, color2, color1 };

		} else if (p0y == p2y) {    // Triangle is in the form B-A-C
			x0 = p1x;
			y0 = p1y;
			x1 = p0x;
			y1 = p0y;
			x2 = p2x;
			y2 = p2y;
			colors = new float[][] { color2, color1, color3 };

		} else {    // Triangle is in the form A-B-C
			x0 = p0x;
			y0 = p0y;
			x1 = p1x;
			y1 = p1y;
			x2 = p2x;
			y2 = p2y;
			colors = new float[][] { color1, color2, color3 };
		}

		// All three colors must have the same length as colors[0].
		componentCount = colors[0].length;
		leftValues = new float[componentCount];
		rightValues = new float[componentCount];

		dy1  = y1 - y0;
		dy2  = y2 - y0;
		dy12 = y2 - y1;
		dx1  = x1 - x0;
		dx2  = x2 - x0;
		dx12 = x2 - x1;
	}

	boolean contains(float x, float y) {
		// Each value is a cross product telling which side of an edge the point lies; equal signs
		// mean inside, and points exactly on an edge count as outside.
		double zc0 = ((y - y0)*dx1 - (x - x0)*dy1);
		double zc1 = ((y - y1)*dx12 - (x - x1)*dy12);
		double zc2 = ((y2 - y)*dx2 - (x2 - x)*dy2);
		return (zc0*zc1 > 0.0) && (zc1*zc2 > 0.0);
	}

	void interpolate(float x, float y, float[] rgb) {
		// the left and right edge values are cached per scanline y
		if (y != lastT) {
			float tLeft = (y - y0) / dy1;
			float tRight = (y - y0) / dy2;

			float x_left = x0 + tLeft*dx1;
			float x_right = x0 + tRight*dx2;
			alpha = x_left;
			beta = x_right - x_left;

			for (int j = 0; j < componentCount; ++j) {
				leftValues[j] = colors[0][j]
								+ tLeft*(colors[1][j] - colors[0][j]);
				rightValues[j] = colors[0][j]
								+ tRight*(colors[2][j] - colors[0][j]);
			}

			lastT = y;
		}

		// A zero-width row gives gamma 0, taking the left edge color instead of dividing by zero.
		float gamma = (beta == 0.0f) ? 0.0f : (x - alpha) / beta;

		for (int j = 0; j < componentCount; ++j)
			rgb[j] = leftValues[j] + gamma*(rightValues[j] - leftValues[j]);
	}

	@Override
	public String toString() {
		// Reads three components of each color, so this needs at least three.
		return "[T: p0=[" + x0 + " " + y0 + "] p1=[" + x1 + " "
		       + y1 + "] p2=[" + x2 + " " + y2 + "] c0=[" + colors[0][0]
		       + " " + colors[0][1] + " " + colors[0][2] + "]  c1=["
		       + colors[1][0] + " " + colors[1][1]  + " " + colors[1][2]
		       + "]  c0=[" + colors[2][0] + " " + colors[2][1]  + " "
		       + colors[2][2] + "]";
	}
}
