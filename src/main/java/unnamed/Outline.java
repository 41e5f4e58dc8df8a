package unnamed;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

import javafx.scene.shape.ClosePath;
import javafx.scene.shape.CubicCurveTo;
import javafx.scene.shape.FillRule;
import javafx.scene.shape.LineTo;
import javafx.scene.shape.MoveTo;
import javafx.scene.shape.QuadCurveTo;

import garrovel.common.collection.DocumentList;
import garrovel.common.fx.shapes.FxPath;

/**
 * A vector path (glyphs, clips, drawn shapes), stored as floats. The methods that change its form
 * return a new outline and leave this one as it is.
 */
public class Outline extends Path2D.Float implements PathShape
{
	public Outline()
	{
	}

	public Outline(int windingRule)
	{
		super(windingRule);
	}

	public Outline(Shape s)
	{
		super(s);
	}

	/**
	 * A path that starts at p.
	 */
	public Outline(Point2D p)
	{
		// The path starts with a move, so later lineTo calls have a current point.
		moveTo(p.getX(), p.getY());
	}

	/**
	 * A circle: centre (x, y) and radius z.
	 */
	public Outline(Vec3 circle)
	{
		// Ellipse2D takes the top-left corner and the full size: centre (5, 5) with radius 2 gives
		// the box (3, 3, 4, 4).
		append(new Ellipse2D.Double(circle.x - circle.z, circle.y - circle.z, 2 * circle.z, 2 * circle.z), false);
	}

	@Override
	public Outline copy()
	{
		return new Outline(this);
	}

	/**
	 * Stretches this path onto the extent (see toPath).
	 */
	@Override
	public void setExtent(LineSegment extent)
	{
		// The stretched copy is made before reset, which would empty the bounds that toPath reads.
		Outline o = toPath(extent);
		reset();
		append(o, false);
	}

	public Bounds3 bounds()
	{
		return new Bounds3(getBounds2D());
	}

	public boolean isNonZero()
	{
		return getWindingRule() == WIND_NON_ZERO;
	}

	public void addPoints(Point2D... points)
	{
		for (Point2D p : points)
			lineTo(p.getX(), p.getY());
	}

	/**
	 * Appends one segment of the kind a PathIterator gives (SEG_MOVETO...), with its coordinates.
	 */
	public void appendSegment(int type, float[] c)
	{
		switch (type) {
		case PathIterator.SEG_MOVETO:
			moveTo(c[0], c[1]);
			break;
		case PathIterator.SEG_LINETO:
			lineTo(c[0], c[1]);
			break;
		case PathIterator.SEG_QUADTO:
			quadTo(c[0], c[1], c[2], c[3]);
			break;
		case PathIterator.SEG_CUBICTO:
			curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
			break;
		default:
			closePath();
		}
	}

	private Outline mapped(AffineTransform t)
	{
		Outline o = new Outline(this);
		o.transform(t);
		return o;
	}

	/**
	 * Through the matrix a, b, c, d, e, f.
	 */
	public Outline transform(double[] m)
	{
		return mapped(new AffineTransform(m));
	}

	/**
	 * Moved by the point taken as a vector.
	 */
	public Outline transform(Point2D p)
	{
		return translate(p.getX(), p.getY());
	}

	public Outline translate(double dx, double dy)
	{
		return mapped(AffineTransform.getTranslateInstance(dx, dy));
	}

	public Outline scaled(double s)
	{
		return mapped(AffineTransform.getScaleInstance(s, s));
	}

	/**
	 * Stretched from its bounds onto the span of the extent, from its start to its end, so that
	 * an extent drawn backwards mirrors the path.
	 */
	public Outline toPath(LineSegment extent)
	{
		Bounds3 b = bounds();
		// A zero width or height keeps a scale of 1 on that axis. Bounds 10 wide onto a dx() of
		// -20 give sx = -2, a mirror.
		double sx = b.width == 0 ? 1 : extent.dx() / b.width, sy = b.height == 0 ? 1 : extent.dy() / b.height;
		// This maps the bounds' corner (b.x, b.y) onto the extent's start, (x1, y1).
		return mapped(new AffineTransform(sx, 0, 0, sy, extent.x1 - sx * b.x, extent.y1 - sy * b.y));
	}

	/**
	 * The sub-paths, each starting at its move.
	 */
	public DocumentList<Outline> subPaths()
	{
		DocumentList<Outline> parts = new DocumentList<>();
		Outline part = null;
		float[] c = new float[6];
		for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			// part == null also starts a part when the first segment is no move.
			if (type == PathIterator.SEG_MOVETO || part == null)
				parts.add(part = new Outline(getWindingRule()));
			part.appendSegment(type, c);
		}
		return parts;
	}

	/**
	 * The sub-paths as glyph contours.
	 */
	public PathSegment[] segments()
	{
		DocumentList<Outline> parts = subPaths();
		PathSegment[] s = new PathSegment[parts.size()];
		for (int i = 0; i < s.length; i++)
			s[i] = new PathSegment(parts.get(i));
		return s;
	}

	/**
	 * A copy without empty moves (a move followed by another move) and without lines of no
	 * length.
	 */
	public Outline normalize()
	{
		Outline o = new Outline(getWindingRule());
		float[] c = new float[6];
		// x, y track the current point, and mx, my the last move, which a close returns to.
		float x = 0, y = 0, mx = 0, my = 0;
		boolean pending = false;
		for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			if (type == PathIterator.SEG_MOVETO) {
				mx = x = c[0];
				my = y = c[1];
				// The move is held back until a drawing segment follows. Of several moves in a row
				// only the last is kept, and a trailing move is dropped.
				pending = true;
				continue;
			}
			// Only lines to the current point are dropped. Curves are kept even when they have no
			// length.
			if (type == PathIterator.SEG_LINETO && c[0] == x && c[1] == y)
				continue;
			if (pending)
				o.moveTo(mx, my);
			pending = false;
			o.appendSegment(type, c);
			if (type == PathIterator.SEG_CLOSE) {
				x = mx;
				y = my;
			} else {
				// The end point is the last pair of coordinates: index 0 for a line, 2 for a quad,
				// 4 for a cubic.
				int n = type == PathIterator.SEG_QUADTO ? 2 : type == PathIterator.SEG_CUBICTO ? 4 : 0;
				x = c[n];
				y = c[n + 1];
			}
		}
		return o;
	}

	/**
	 * A copy in which every sub-path ends with a close.
	 */
	public Outline closePaths()
	{
		Outline o = new Outline(getWindingRule());
		float[] c = new float[6];
		boolean open = false;
		for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			// A move while the previous sub-path is still open closes that sub-path first.
			if (type == PathIterator.SEG_MOVETO && open)
				o.closePath();
			o.appendSegment(type, c);
			// A move counts as open as well, so even a lone move gets a close.
			open = type != PathIterator.SEG_CLOSE;
		}
		if (open)
			o.closePath();
		return o;
	}

	/**
	 * A copy with every coordinate rounded to a multiple of step.
	 */
	public Outline roundTo(double step)
	{
		Outline o = new Outline(getWindingRule());
		float[] c = new float[6];
		for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			// All six slots are rounded, the unused ones too, since appendSegment reads only those
			// its type needs. A step of 0.5 turns 1.3 into 1.5.
			for (int i = 0; i < 6; i++)
				c[i] = (float) (Math.round(c[i] / step) * step);
			o.appendSegment(type, c);
		}
		return o;
	}

	public FxPath toFxPath()
	{
		FxPath p = new FxPath();
		// The winding rule becomes the matching fill rule.
		p.setFillRule(isNonZero() ? FillRule.NON_ZERO : FillRule.EVEN_ODD);
		float[] c = new float[6];
		for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
			switch (it.currentSegment(c)) {
			case PathIterator.SEG_MOVETO:
				p.getElements().add(new MoveTo(c[0], c[1]));
				break;
			case PathIterator.SEG_LINETO:
				p.getElements().add(new LineTo(c[0], c[1]));
				break;
			case PathIterator.SEG_QUADTO:
				p.getElements().add(new QuadCurveTo(c[0], c[1], c[2], c[3]));
				break;
			case PathIterator.SEG_CUBICTO:
				p.getElements().add(new CubicCurveTo(c[0], c[1], c[2], c[3], c[4], c[5]));
				break;
			default:
				p.getElements().add(new ClosePath());
			}
		}
		return p;
	}
}
