package unnamed;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.ArrayDeque;
import java.util.Deque;

import garrovel.ocd.object.OCDPath;

/**
 * Writes paths: as PDF path operators into a content stream, or as a small XML drawing whose
 * elements hold texts and paths (their data in SVG syntax), which toString() gives.
 */
public class PathWriter
{
	private final StringBuilder xml = new StringBuilder();
	private final Deque<String> open = new ArrayDeque<>();
	private int fontSize = 12;

	public void setFontSize(int fontSize)
	{
		this.fontSize = fontSize;
	}

	/** Opens an element with attributes given as name, value pairs. */
	public void startElement(String name, String[] attributes)
	{
		xml.append('<').append(name);
		// Attributes go in name, value pairs. A last name with no value is dropped.
		for (int i = 0; i + 1 < attributes.length; i += 2)
			xml.append(' ').append(attributes[i]).append("=\"").append(escape(attributes[i + 1])).append('"');
		xml.append(">\n");
		// The names are kept on a stack so endElement closes the innermost one. With none open,
		// endElement writes nothing.
		open.push(name);
	}

	public void endElement()
	{
		if (!open.isEmpty())
			xml.append("</").append(open.pop()).append(">\n");
	}

	public void writeText(String text)
	{
		xml.append("<text font-size=\"").append(fontSize).append("\">").append(escape(text)).append("</text>\n");
	}

	/** Writes the path as an XML element with its data, stroke and fill. */
	public void writePath(OCDPath path)
	{
		StringBuilder d = new StringBuilder();
		segments(path.path(), path.transform(), d, false);
		// Each SVG command is followed by a space, and the trim drops the last one.
		xml.append("<path d=\"").append(d.toString().trim()).append('"');
		if (path.isFilled())
			xml.append(" fill=\"#").append(String.format("%06x", path.fillColor().getRGB() & 0xFFFFFF)).append('"');
		if (path.isStroked())
			xml.append(" stroke=\"#").append(String.format("%06x", path.strokeColor().getRGB() & 0xFFFFFF)).append('"');
		xml.append("/>\n");
	}

	/** Writes the shape, mapped by the matrix, as PDF path operators (m, l, c, h). */
	public void writePath(StringBuilder buffer, Shape shape, AffineTransform matrix)
	{
		segments(shape, matrix, buffer, true);
	}

	private static void segments(Shape shape, AffineTransform matrix, StringBuilder out, boolean pdf)
	{
		// A null shape writes nothing; a null matrix leaves the coordinates untransformed.
		if (shape == null)
			return;
		double[] c = new double[6];
		double cx = 0, cy = 0, sx = 0, sy = 0;
		for (PathIterator it = shape.getPathIterator(matrix); !it.isDone(); it.next())
		{
			int type = it.currentSegment(c);
			// The number of coordinates the segment fills: 6 for a cubic, 4 for a quadratic, 2 for
			// a move or line, and none for a close.
			int n = type == PathIterator.SEG_CUBICTO ? 6 : type == PathIterator.SEG_QUADTO ? 4 : type == PathIterator.SEG_CLOSE ? 0 : 2;
			// PDF has no quadratic operator, so its slot in ops is empty. The two cubic control
			// points lie two thirds of the way to the quadratic one. Example: from (0,0), control
			// (3,3) and end (6,0) become (2,2), (4,2), (6,0).
			if (type == PathIterator.SEG_QUADTO && pdf)
			{
				// a quadratic segment is written as the cubic it equals, from the current point
				out.append(num(cx + 2 * (c[0] - cx) / 3)).append(' ').append(num(cy + 2 * (c[1] - cy) / 3)).append(' ');
				out.append(num(c[2] + 2 * (c[0] - c[2]) / 3)).append(' ').append(num(c[3] + 2 * (c[1] - c[3]) / 3)).append(' ');
				out.append(num(c[2])).append(' ').append(num(c[3])).append(" c\n");
				cx = c[2];
				cy = c[3];
				continue;
			}
			for (int i = 0; i < n; i++)
				out.append(num(c[i])).append(' ');
			// Indexed by the PathIterator segment type: MOVETO 0, LINETO 1, QUADTO 2, CUBICTO 3,
			// CLOSE 4.
			String[] ops = pdf ? new String[] {"m", "l", "", "c", "h"} : new String[] {"M", "L", "Q", "C", "Z"};
			out.append(ops[type]).append(pdf ? "\n" : " ");
			// The current point is tracked only for the quadratic conversion. A close sends it
			// back to the start of the sub-path, which the last move set.
			if (n > 0)
			{
				cx = c[n - 2];
				cy = c[n - 1];
			}
			if (type == PathIterator.SEG_MOVETO)
			{
				sx = cx;
				sy = cy;
			}
			else if (type == PathIterator.SEG_CLOSE)
			{
				cx = sx;
				cy = sy;
			}
		}
	}

	private static String num(double v)
	{
		return NumberWriter.format(v);
	}

	private static String escape(String s)
	{
		// Double quotes are escaped because attribute values are written between them.
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	@Override
	public String toString()
	{
		return xml.toString();
	}
}
