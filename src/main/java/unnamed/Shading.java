/*
 * Fills a device rectangle with an axial or radial shading. Each pixel centre is mapped back
 * through the inverse of the pattern and shading matrices and given a parameter t along the axis
 * or between the two circles. It is skipped outside 0..1 unless Extend allows, and otherwise
 * coloured through Domain, the function and the colour space.
 */
package unnamed;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import garrovel.common.graphics.ArgbBitmap;
import garrovel.dexter.PDFDisplayProps;

/**
 * An axial (type 2) or radial (type 3) shading of a PDF page: its color space, function and
 * geometry, and the pattern matrix that places it. getRaster() colors the pixels of a device
 * rectangle; other types paint their background color, or nothing.
 */
public class Shading extends BaseState
{
	private final Attribute dict;
	private final int type;
	private final PdfColorSpace colorSpace;
	private final TintTransform function;
	private PdfTransform matrix = new PdfTransform();

	private Shading(BaseState parent, String resName, Attribute dict)
	{
		super("Shading", parent);
		this.dict = dict;
		// ShadingType defaults to 2 when absent.
		type = dict.get("ShadingType").resolveInt(2);
		colorSpace = PdfColorSpace.create(this, resName, dict.get("ColorSpace"));
		function = dict.has("Function") ? TintTransform.create(this, dict.get("Function")) : null;
	}

	public static Shading create(BaseState parent, String resName, Attribute dict)
	{
		return dict.isValid() ? new Shading(parent, resName, dict) : null;
	}

	public void setMatrix(PdfTransform matrix)
	{
		this.matrix = matrix;
	}

	public PdfColorSpace getColorSpace()
	{
		return colorSpace;
	}

	/** The pixels of the clip, a device rectangle; pattern maps the page to the device. */
	public ArgbBitmap getRaster(BoxBounds clip, PDFDisplayProps props, PdfTransform pattern, boolean adjust)
	{
		// An empty clip still yields a 1x1 raster.
		int w = Math.max(1, clip.intWidth()), h = Math.max(1, clip.intHeight());
		ArgbBitmap raster = new ArgbBitmap(w, h, true);
		if (type != 2 && type != 3)
			return raster;
		AffineTransform toDevice = new AffineTransform(pattern == null ? new AffineTransform() : pattern);
		// matrix applies first, taking shading space to the page; pattern then takes the page to
		// the device.
		toDevice.concatenate(matrix);
		AffineTransform back;
		try
		{
			back = toDevice.createInverse();
		}
		catch (NoninvertibleTransformException e)
		{
			return raster;
		}
		float[] c = dict.get("Coords").floatValues(new float[6]);
		float[] domain = dict.get("Domain").floatValues(new float[] {0, 1});
		boolean[] extend = dict.get("Extend").toBooleanArray();
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
			{
				Point2D p = back.transform(new Point2D.Double(clip.getX() + x + 0.5, clip.getY() + y + 0.5), null);
				double t = type == 3 ? radial(c, p) : axial(c, p);
				// Pixels with an undefined t, or past an end whose Extend flag is false or absent,
				// stay as created.
				if (Double.isNaN(t) || (t < 0 && !(extend.length > 0 && extend[0])) || (t > 1 && !(extend.length > 1 && extend[1])))
					continue;
				t = Math.max(0, Math.min(1, t));
				// Without a function, t is the one colour component; otherwise t spreads over
				// Domain, so Domain 0..2 and t 0.25 give 0.5.
				float[] v = function == null ? new float[] {(float) t} : function.apply(new float[] {(float) (domain[0] + t * (domain[1] - domain[0]))});
				float[] rgb = colorSpace.toRgb(v);
				int argb = 0xFF000000 | channel(rgb[0]) << 16 | channel(rgb[1]) << 8 | channel(rgb[2]);
				raster.setRGB(x, y, props.enableColors ? argb : 0xFF000000);
			}
		return raster;
	}

	private static int channel(float v)
	{
		return Math.round(255 * Math.max(0, Math.min(1, v)));
	}

	private static double axial(float[] c, Point2D p)
	{
		double dx = c[2] - c[0], dy = c[3] - c[1], d = dx * dx + dy * dy;
		// With Coords 0,0,10,0 the point (4,3) projects to 40/100 = 0.4; a zero-length axis gives
		// 0.
		return d == 0 ? 0 : ((p.getX() - c[0]) * dx + (p.getY() - c[1]) * dy) / d;
	}

	/** The largest t whose circle, between the two circles, holds the point. */
	private static double radial(float[] c, Point2D p)
	{
		double cdx = c[3] - c[0], cdy = c[4] - c[1], dr = c[5] - c[2];
		double px = p.getX() - c[0], py = p.getY() - c[1];
		// Circle t has centre t·cd and radius r0 + t·dr; setting that radius equal to the point's
		// distance from the centre gives a·t² − 2b·t + k = 0.
		double a = cdx * cdx + cdy * cdy - dr * dr, b = px * cdx + py * cdy + c[2] * dr, k = px * px + py * py - c[2] * c[2];
		// With a near zero the equation is linear; b = 0 leaves no t.
		if (Math.abs(a) < 1e-9)
			return b == 0 ? Double.NaN : k / (2 * b);
		double disc = b * b - a * k;
		if (disc < 0)
			return Double.NaN;
		double t = (b + Math.sqrt(disc)) / a;
		// The + root is kept unless its radius r0 + t·dr would be negative.
		return c[2] + t * dr >= 0 ? t : (b - Math.sqrt(disc)) / a;
	}
}
