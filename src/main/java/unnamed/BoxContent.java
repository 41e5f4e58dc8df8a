package unnamed;

/**
 * A PDF matrix [a b c d e f], mapping a point (x, y) to (a x + c y + e, b x + d y + f); a.multiply(b)
 * applies a first, then b, as PDF concatenates matrices.
 */
public class BoxContent
{
	/**
	 * Entries a b c d e f in that order. translate and translateBy change them in place, so a
	 * caller that needs the old matrix copies first.
	 */
	private final double[] m;

	public BoxContent()
	{
		this(1, 0, 0, 1, 0, 0);
	}

	public BoxContent(double a, double b, double c, double d, double e, double f)
	{
		m = new double[] {a, b, c, d, e, f};
	}

	public double get(int i)
	{
		return m[i];
	}

	public BoxContent copy()
	{
		return new BoxContent(m[0], m[1], m[2], m[3], m[4], m[5]);
	}

	public BoxContent multiply(BoxContent o)
	{
		double[] n = o.m;
		// The product in PDF's row-vector form. Translating by (1, 0), then scaling by 2, maps the
		// origin to (2, 0).
		return new BoxContent(m[0] * n[0] + m[1] * n[2], m[0] * n[1] + m[1] * n[3], m[2] * n[0] + m[3] * n[2],
				m[2] * n[1] + m[3] * n[3], m[4] * n[0] + m[5] * n[2] + n[4], m[4] * n[1] + m[5] * n[3] + n[5]);
	}

	/** This matrix followed by the matrix of the six values. */
	public BoxContent transform(float... values)
	{
		// values must hold at least six entries; any beyond six are ignored.
		return multiply(new BoxContent(values[0], values[1], values[2], values[3], values[4], values[5]));
	}

	/** Sets the translation. */
	public void translate(double x, double y)
	{
		// Overwrites e and f; a to d stay as they are.
		m[4] = x;
		m[5] = y;
	}

	/** Adds to the translation. */
	public void translateBy(double dx, double dy)
	{
		m[4] += dx;
		m[5] += dy;
	}

	public BoxContent translatedBy(double dx, double dy)
	{
		// Works on a copy, so this matrix keeps its translation.
		BoxContent c = copy();
		c.translateBy(dx, dy);
		return c;
	}

	/** The point the origin maps to. */
	public VectorPoint toPoint()
	{
		return new VectorPoint(m[4], m[5]);
	}

	public VectorPoint vectorPoint()
	{
		return toPoint();
	}

	public VectorPoint apply(double x, double y)
	{
		return new VectorPoint(m[0] * x + m[2] * y + m[4], m[1] * x + m[3] * y + m[5]);
	}

	public AffineMatrix matrix()
	{
		return new AffineMatrix(m[0], m[1], m[2], m[3], m[4], m[5]);
	}

	@Override
	public String toString()
	{
		return "[" + m[0] + " " + m[1] + " " + m[2] + " " + m[3] + " " + m[4] + " " + m[5] + "]";
	}
}
