package garrovel.common.graphics;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import unnamed.AffineMatrix;
import unnamed.Bounds3;
import unnamed.FontFile;
import unnamed.Outline;

/**
 * Draws on a java.awt Graphics2D, of a component or of an image, in the current colour, stroke and
 * font; the methods that take a colour or a stroke use it for that call only.
 */
public class Canvas
{
	/**
	 * Identity transform, antialiased, fractional metrics: text boxes measured with it do not
	 * depend on any graphics' transform or hints.
	 */
	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

	private final Graphics2D g;
	/** The transform the graphics came with, e.g. a component's place in its window: the canvas's transforms follow it. */
	private final AffineTransform base;
	private final BufferedImage image;
	private final double width, height;
	private Color3 color = Color3.BLACK;
	private FontFile font = FontFile.DEFAULT;

	public Canvas(Graphics g)
	{
		// The size is the clip's far edges, so a clip that starts past 0 still counts from the
		// origin; with no clip the canvas is 0 by 0.
		this(g, g.getClipBounds() == null ? 0 : g.getClipBounds().getMaxX(), g.getClipBounds() == null ? 0 : g.getClipBounds().getMaxY());
	}

	public Canvas(Graphics g, double width, double height)
	{
		this(g, null, width, height);
	}

	public Canvas(Graphics g, Dimension size)
	{
		this(g, size.getWidth(), size.getHeight());
	}

	public Canvas(BufferedImage image)
	{
		// Only image canvases get the smooth hints; a component's graphics keeps the hints it came
		// with.
		this(image.createGraphics(), image, image.getWidth(), image.getHeight());
		setup();
	}

	private Canvas(Graphics g, BufferedImage image, double width, double height)
	{
		// The Graphics must be a Graphics2D, or this throws ClassCastException.
		this.g = (Graphics2D) g;
		// Read before any canvas transform is applied, so setTransform and getTransform can work
		// relative to it.
		this.base = this.g.getTransform();
		this.image = image;
		this.width = width;
		this.height = height;
		// Colour and font are read from the graphics, so getColor() and font() match what will be
		// drawn.
		if (g.getColor() != null)
			color = new Color3(g.getColor());
		if (g.getFont() != null)
			font = new FontFile(g.getFont());
	}

	/**
	 * Smooth shapes, text and images.
	 */
	public Canvas setup()
	{
		g.setRenderingHints(RenderingSettings.hints);
		return this;
	}

	public Graphics2D graphics()
	{
		return g;
	}

	public Graphics2D getGraphics()
	{
		return g;
	}

	public double width()
	{
		return width;
	}

	public double height()
	{
		return height;
	}

	public double getWidth()
	{
		return width;
	}

	public double getHeight()
	{
		return height;
	}

	public Bounds3 bounds()
	{
		return new Bounds3(0, 0, width, height);
	}

	/**
	 * Wipes the whole area, whatever the transform and clip: to transparent on an image with
	 * alpha, else to white.
	 */
	public void clear()
	{
		// Works on a copy so the caller's transform, clip, composite and colour stay as they were.
		Graphics2D c = (Graphics2D) g.create();
		c.setTransform(base);
		c.setClip(null);
		if (image != null && image.getColorModel().hasAlpha()) {
			// Clear zeroes every pixel, alpha included, whatever the paint.
			c.setComposite(AlphaComposite.Clear);
		} else
			c.setColor(Color.WHITE);
		c.fill(new Rectangle2D.Double(0, 0, width, height));
		c.dispose();
	}

	// ---------------------------------------------------------------- state

	public void setColor(Color c)
	{
		// A Color3 is kept as it is; any other colour is copied into one.
		color = c instanceof Color3 ? (Color3) c : new Color3(c);
		g.setColor(color);
	}

	public void useColor(Color c)
	{
		setColor(c);
	}

	/**
	 * Null leaves the current colour.
	 */
	public void setPaint(Paint p)
	{
		// The colour field is not touched, so getColor() still gives the last colour set through
		// setColor().
		g.setPaint(p);
	}

	public void setFillColor(Color c)
	{
		if (c != null)
			setColor(c);
	}

	public Color3 getColor()
	{
		return color;
	}

	public void setStroke(java.awt.Stroke s)
	{
		g.setStroke(s);
	}

	public void setStroke(double width)
	{
		setLineWidth(width);
	}

	public void useStroke(java.awt.Stroke s)
	{
		setStroke(s);
	}

	public void setLineStyle(LineStyle s)
	{
		setStroke(s);
	}

	/**
	 * A plain stroke of this width, with round joins.
	 */
	public void setLineWidth(double w)
	{
		g.setStroke(new BasicStroke((float) w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
	}

	public void useLineWidth(double w)
	{
		setLineWidth(w);
	}

	public void setStrokeWidth(double w)
	{
		setLineWidth(w);
	}

	/**
	 * Dashes the current stroke; an empty array gives a solid line.
	 */
	public void setDash(double[] dash)
	{
		// Keeps the width, cap and join of the current BasicStroke; any other kind of stroke
		// starts from a plain width-1 stroke.
		BasicStroke s = g.getStroke() instanceof BasicStroke ? (BasicStroke) g.getStroke() : new BasicStroke();
		float[] d = null;
		if (dash != null && dash.length > 0) {
			d = new float[dash.length];
			for (int i = 0; i < d.length; i++)
				d[i] = (float) dash[i];
		}
		// BasicStroke rejects a miter limit below 1; a null dash array gives a solid line, and the
		// phase always restarts at 0.
		g.setStroke(new BasicStroke(s.getLineWidth(), s.getEndCap(), s.getLineJoin(), Math.max(1, s.getMiterLimit()), d, 0));
	}

	public void setFont(Font f)
	{
		// A FontFile is kept as it is; any other font is wrapped in one.
		font = f instanceof FontFile ? (FontFile) f : new FontFile(f);
		g.setFont(font);
	}

	public FontFile font()
	{
		return font;
	}

	/**
	 * The current font at this size.
	 */
	public FontFile font(float size)
	{
		return font.deriveSize(size);
	}

	public Canvas fontSize(float size)
	{
		setFont(font(size));
		return this;
	}

	// ---------------------------------------------------------------- transform and clip

	public AffineMatrix getTransform()
	{
		// The graphics holds base times t; pre-multiplying by base's inverse leaves t, the reverse
		// of setTransform.
		AffineMatrix m = new AffineMatrix(g.getTransform());
		try {
			m.preConcatenate(base.createInverse());
		} catch (java.awt.geom.NoninvertibleTransformException e) {
			// a graphics that draws nothing: its transform as it is
		}
		return m;
	}

	public AffineMatrix transform()
	{
		return getTransform();
	}

	public AffineMatrix currentTransform()
	{
		return getTransform();
	}

	public void setTransform(AffineTransform t)
	{
		// Relative to base, so the identity returns to the graphics' own placement rather than to
		// the device origin.
		g.setTransform(base);
		g.transform(t);
	}

	public void restoreTransform(AffineTransform t)
	{
		setTransform(t);
	}

	/**
	 * Applies t before the current transform.
	 */
	public void transform(AffineTransform t)
	{
		// Graphics2D.transform concatenates, so t acts on the coordinates first, then the current
		// transform.
		g.transform(t);
	}

	public void concat(AffineTransform t)
	{
		g.transform(t);
	}

	/**
	 * Keeps a copy of the transform, clip, colour, stroke and font for whoever reads it through
	 * the returned canvas.
	 */
	public Canvas save()
	{
		// The copy draws on the same target; its changes to transform, clip, colour, stroke or
		// font leave this canvas alone.
		return new Canvas(g.create(), image, width, height);
	}

	public void setClip(Shape s)
	{
		g.setClip(s);
	}

	public void clipTo(Dimension d)
	{
		// Intersects with the current clip: it can only narrow it, never widen it.
		g.clip(new Rectangle2D.Double(0, 0, d.getWidth(), d.getHeight()));
	}

	/**
	 * The clip in the current coordinates, or the whole canvas when there is none.
	 */
	public Bounds3 clipBounds()
	{
		// Graphics2D gives the clip in the current user coordinates.
		Shape c = g.getClip();
		if (c != null)
			return new Bounds3(c.getBounds2D());
		// With no clip, the canvas box taken back through the inverse transform; a transform that
		// cannot be inverted gives the box as it is.
		try {
			return new Bounds3(g.getTransform().createInverse().createTransformedShape(bounds()).getBounds2D());
		} catch (java.awt.geom.NoninvertibleTransformException e) {
			return bounds();
		}
	}

	// ---------------------------------------------------------------- shapes

	public void fill(Shape s)
	{
		g.fill(s);
	}

	public void draw(Shape s)
	{
		g.draw(s);
	}

	public void draw(Shape s, Color c)
	{
		// The colour is put back afterwards, so the current colour survives the call.
		Color old = g.getColor();
		g.setColor(c);
		g.draw(s);
		g.setColor(old);
	}

	public void fill(Shape s, Color c)
	{
		Color old = g.getColor();
		g.setColor(c);
		g.fill(s);
		g.setColor(old);
	}

	/**
	 * Paints the whole canvas with the paint.
	 */
	public void fill(Paint p)
	{
		Paint old = g.getPaint();
		g.setPaint(p);
		// The rectangle is in current coordinates, so a transform moves and scales it along with
		// everything else.
		g.fill(new Rectangle2D.Double(0, 0, width, height));
		g.setPaint(old);
	}

	public void fillShape(Shape s)
	{
		g.fill(s);
	}

	public void fillShape(Shape s, Color c)
	{
		fill(s, c);
	}

	public void fillBox(Rectangle2D b, Color c)
	{
		fill(b, c);
	}

	public void fillRect(Rectangle2D b, Color c)
	{
		fill(b, c);
	}

	public void fillRect(Rectangle2D b)
	{
		g.fill(b);
	}

	public void fillRect(double x, double y, double w, double h)
	{
		g.fill(new Rectangle2D.Double(x, y, w, h));
	}

	/**
	 * Narrows the clip to a rectangle with rounded corners, so that what is painted next takes its
	 * form.
	 */
	public void roundRect(double x, double y, double w, double h, double arc)
	{
		// The arc is both the width and the height of each corner.
		g.clip(new RoundRectangle2D.Double(x, y, w, h, arc, arc));
	}

	public void drawShape(Shape s)
	{
		g.draw(s);
	}

	/**
	 * Outlines the shape with a line of this width in the current colour.
	 */
	public void drawShape(Shape s, double lineWidth)
	{
		java.awt.Stroke old = g.getStroke();
		// The new stroke replaces the old one entirely, dashes included, until it is restored
		// below.
		setLineWidth(lineWidth);
		g.draw(s);
		g.setStroke(old);
	}

	public void drawShape(Shape s, Color stroke)
	{
		drawShape(s, null, stroke, null);
	}

	public void drawShape(Shape s, Color stroke, java.awt.Stroke style)
	{
		drawShape(s, null, stroke, style);
	}

	/**
	 * Fills the shape when fill is given, then outlines it when stroke is given, with the style
	 * or else the current stroke.
	 */
	public void drawShape(Shape s, Color fill, Color stroke, java.awt.Stroke style)
	{
		if (fill != null)
			fill(s, fill);
		if (stroke != null) {
			java.awt.Stroke oldStroke = g.getStroke();
			Color old = g.getColor();
			// A null style keeps the current stroke; stroke and colour are both restored
			// afterwards.
			if (style != null)
				g.setStroke(style);
			g.setColor(stroke);
			g.draw(s);
			g.setColor(old);
			g.setStroke(oldStroke);
		}
	}

	public void outlineShape(Shape s, Color stroke)
	{
		drawShape(s, null, stroke, null);
	}

	public void strokeShape(Shape s, Color stroke, java.awt.Stroke style)
	{
		drawShape(s, null, stroke, style);
	}

	public void strokeBox(Rectangle2D b, Color stroke, java.awt.Stroke style)
	{
		drawShape(b, null, stroke, style);
	}

	public void drawBox(Rectangle2D b, Color stroke, java.awt.Stroke style)
	{
		drawShape(b, null, stroke, style);
	}

	public void drawBox(Rectangle2D b, Color fill, Color stroke, double lineWidth)
	{
		// BasicStroke(width) has square caps and mitred joins, unlike setLineWidth's butt caps and
		// round joins.
		drawShape(b, fill, stroke, new BasicStroke((float) lineWidth));
	}

	public void drawRect(Rectangle2D b, Color stroke, double lineWidth)
	{
		drawFrame(b, stroke, lineWidth);
	}

	public void stroke(Shape s, Color stroke, double lineWidth)
	{
		drawShape(s, null, stroke, new BasicStroke((float) lineWidth));
	}

	public void draw(Shape s, Color stroke, double lineWidth)
	{
		stroke(s, stroke, lineWidth);
	}

	public void drawFrame(Rectangle2D b, Color stroke, double lineWidth)
	{
		drawShape(b, null, stroke, new BasicStroke((float) lineWidth));
	}

	/**
	 * Fills, outlines or both, as the mode asks (LineStyle.MODE_FILL fills and outlines,
	 * LineStyle.MODE_OUTLINE only outlines).
	 */
	public void paint(Shape s, Color fill, Color stroke, int mode)
	{
		// Any mode other than MODE_OUTLINE fills, so long as fill is not null.
		drawShape(s, mode == LineStyle.MODE_OUTLINE ? null : fill, stroke, null);
	}

	public void drawLine(double x0, double y0, double x1, double y1, double lineWidth)
	{
		drawShape(new Line2D.Double(x0, y0, x1, y1), lineWidth);
	}

	public void drawLine(Line2D line, Color c, double lineWidth)
	{
		drawShape(line, null, c, new BasicStroke((float) lineWidth));
	}

	// ---------------------------------------------------------------- images

	public void drawImage(BufferedImage img)
	{
		// A null observer is enough because a BufferedImage is already fully loaded.
		g.drawImage(img, 0, 0, null);
	}

	/**
	 * Draws the image through the transform (null: where it stands).
	 */
	public void drawImage(BufferedImage img, AffineTransform t)
	{
		g.drawImage(img, t, null);
	}

	public void drawBitmap(BufferedImage img, AffineTransform t)
	{
		drawImage(img, t);
	}

	// ---------------------------------------------------------------- text

	/**
	 * The box of the text with its baseline at y = 0.
	 */
	public static Bounds3 stringBounds(String s, Font f)
	{
		// Static and measured with FRC, so the result ignores this canvas's transform; y runs
		// negative above the baseline.
		return new Bounds3(f.getStringBounds(s, FRC));
	}

	public static Bounds3 textBounds(String s, Font f)
	{
		return stringBounds(s, f);
	}

	public static Bounds3 measure(String s, Font f)
	{
		return stringBounds(s, f);
	}

	public Outline textOutline(String s, Font f)
	{
		// Measured with the graphics' own render context, unlike stringBounds.
		return new Outline(f.createGlyphVector(g.getFontRenderContext(), s).getOutline());
	}

	/**
	 * Draws the text with its baseline starting at (x, y), in the current font and colour.
	 */
	public void drawText(String s, double x, double y)
	{
		// Coordinates are narrowed to float.
		g.drawString(s, (float) x, (float) y);
	}

	public void drawString(String s, double x, double y)
	{
		drawText(s, x, y);
	}

	public void drawString(String s, double x, double y, Font f, Color c)
	{
		drawText(s, x, y, f, c);
	}

	public void drawText(String s, double x, double y, Font f, Color c)
	{
		Font oldFont = g.getFont();
		Color old = g.getColor();
		g.setFont(f);
		g.setColor(c);
		g.drawString(s, (float) x, (float) y);
		g.setFont(oldFont);
		g.setColor(old);
	}

	/**
	 * The text centred on x, its baseline on y.
	 */
	public void drawLabel(String s, double x, double y, Font f, Color c)
	{
		// For example, text 40 wide drawn at x = 100 starts at 80.
		drawText(s, x - stringBounds(s, f).getWidth() / 2, y, f, c);
	}

	/**
	 * The text centred on (x, y) both ways.
	 */
	public void drawCenteredText(String s, double x, double y, Font f, Color c)
	{
		Bounds3 b = stringBounds(s, f);
		// A box from y = -10 to 2 has its centre at -4, so the baseline lands at y + 4.
		drawText(s, x - b.getCenterX(), y - b.getCenterY(), f, c);
	}

	/**
	 * The text ending at x, its baseline on y.
	 */
	public void drawTextRight(String s, double x, double y, Font f, Color c)
	{
		drawText(s, x - stringBounds(s, f).getWidth(), y, f, c);
	}
}
