/*
 * Fits and applies a 3x3 projective mapping between two planes. fitPoints solves for the matrix
 * from paired source and target points, and each map method multiplies a homogeneous point by it
 * and divides by the third coordinate. The matrix starts as the identity, so mapping before any
 * fit returns the input rounded to float.
 */
package unnamed;

import javafx.geometry.Point3D;

import garrovel.common.Log;

public class Homography
{
	private Matrix2 matrix = Matrix2.identity(3, 3);
	/**
	 * Used as the third homogeneous coordinate of each source point in the fit equations;
	 * mapCoords always uses 1 instead.
	 */
	public double scale = 1.0;
	public boolean verbose = false;

	public void fitSegments(Translation src, Translation dst)
	{
		fitPoints(src.corners(), dst.corners());
	}

	public void fitPoints(VectorPoint[] source, VectorPoint[] target)
	{
		// Each point pair gives two rows, one for the target x and one for y; four pairs give the
		// eight rows that fix the matrix's eight degrees of freedom. target must hold at least as
		// many points as source.
		double[][] A = new double[2 * source.length][];

		for (int i = 0; i < source.length; i++)
		{
			double[] a1 = //
					{ source[i].x, source[i].y, scale, //
							0.0, 0.0, 0.0, //
							-source[i].x * target[i].x, -source[i].y * target[i].x, -target[i].x //
					};

			double[] a2 = //
					{ 0.0, 0.0, 0.0, //
							source[i].x, source[i].y, scale, //
							-source[i].x * target[i].y, -source[i].y * target[i].y, -target[i].y };
			A[2 * i] = a1;
			A[2 * i + 1] = a2;
		}

		Matrix2 a = new Matrix2(A);
		Matrix2 aTa = a.transpose().times(a);
		EigenDecomposition decomposition = aTa.eig();
		double[] d = decomposition.eigenvalues();

		// extract minimum
		int mind = 0;
		double evm = d[0];
		for (int i = 0; i < d.length; i++)
		{
			// Using <= means a tie picks the later index.
			if (d[i] <= evm)
			{
				evm = d[i];
				mind = i;
			}
		}

		Matrix2 eigenVectors = decomposition.eigenvectors();

		if (verbose)
		{
			eigenVectors.print(9, 9);
		}

		for (int i = 0; i < 3; i++)
		{
			for (int j = 0; j < 3; j++)
			{
				// The eigenvector of the smallest eigenvalue minimises |Ah|; its nine entries fill
				// the matrix row by row, and its arbitrary overall scale cancels in the later
				// division.
				matrix.set(i, j, eigenVectors.get(i * 3 + j, mind));
			}
		}
	}

	public VectorPoint[] mapPoints(VectorPoint... sources)
	{
		VectorPoint[] mapped = new VectorPoint[sources.length];
		for (int i = 0; i < mapped.length; i++)
		{
			mapped[i] = mapPoint(sources[i]);
		}
		return mapped;
	}

	public VectorPoint mapPoint(VectorPoint source)
	{
		return mapCoords(source.x, source.y);
	}

	/** The point in the target's (local) coordinates. */
	public VectorPoint toLocal(VectorPoint source)
	{
		return mapPoint(source);
	}

	public VectorPoint mapCoords(double x, double y)
	{
		double[][] coords = new double[3][1];
		coords[0][0] = x;
		coords[1][0] = y;
		coords[2][0] = 1;

		Matrix2 b = new Matrix2(coords);
		Matrix2 targetCoords = matrix.times(b);
		// A point sent to the line at infinity has third coordinate 0, which gives infinite or NaN
		// coordinates.
		Matrix2 uv = targetCoords.times(1.0 / targetCoords.get(2, 0));
		VectorPoint dp = new VectorPoint();

		dp.x = (float) uv.get(0, 0);
		dp.y = (float) uv.get(1, 0);

		return dp;
	}

	public VectorPoint mapPoint3D(Point3D src)
	{
		double[][] M = new double[3][1];
		M[0][0] = src.getX();
		M[1][0] = src.getY();
		// Here z serves as the homogeneous coordinate, so z = 1 matches mapCoords.
		M[2][0] = src.getZ();

		Matrix2 b = new Matrix2(M);
		Matrix2 m = matrix.times(b);
		Matrix2 uv = m.times(1. / m.get(2, 0));
		VectorPoint dp = new VectorPoint();

		dp.x = (float) uv.get(0, 0);
		dp.y = (float) uv.get(1, 0);

		return dp;
	}

	public LineSegment mapSegment(LineSegment s)
	{
		return new LineSegment(mapPoint(s.start()), mapPoint(s.end()));
	}

	public Translation mapPair(Translation pair)
	{
		return new Translation(mapSegment(pair.first), mapSegment(pair.second));
	}

	public Translation mapPairInto(Translation src, Translation dst)
	{
		// A null dst gets a fresh Translation; otherwise its segments are overwritten in place.
		if (dst == null)
		{
			dst = new Translation();
		}
		dst.setSegments(mapSegment(src.first), mapSegment(src.second));
		return dst;
	}

	public Translation mapPointToCross(VectorPoint src)
	{
		return mapPair(Translation.crossAt(src));
	}

	public void runExample()
	{
		int idx = 0;
		VectorPoint[] srcPort = new VectorPoint[4];
		VectorPoint[] dstPort = new VectorPoint[4];

		srcPort[idx++] = new VectorPoint(1037, 150);
		srcPort[idx++] = new VectorPoint(550, 807);
		srcPort[idx++] = new VectorPoint(123, 172);
		srcPort[idx++] = new VectorPoint(1815, 353);

		idx = 0;
		dstPort[idx++] = new VectorPoint(1000, 200);
		dstPort[idx++] = new VectorPoint(1000, 800);
		dstPort[idx++] = new VectorPoint(200, 500);
		dstPort[idx++] = new VectorPoint(1800, 500);

		fitPoints(srcPort, dstPort);
	}

	@Override
	public String toString()
	{
		return matrix.toString();
	}

	public static void runDemo(String... args)
	{
		Homography homography = new Homography();
		homography.runExample();
		Log.info(Homography.class, ".main - ");
	}
}
