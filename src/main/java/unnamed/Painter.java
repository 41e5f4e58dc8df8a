/*
 * Draws shapes, text and images onto an ImageCanvas with a pen color and font that persist between
 * calls. Overloads taking point and shape objects unpack their coordinates and call the
 * plain-number versions, and the methods ending in 2 only forward to their namesakes. Each
 * primitive copies the pen color into the canvas graphics just before drawing, and first prints a
 * warning to standard error when the shape misses the canvas, yet still draws it. Line, rectangle
 * and circle outlines and filled circles repaint the canvas at once; the other draws show after
 * refresh or pause.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Painter
{
	public static final Color DEFAULT_COLOR = Color.BLACK;
	public static final Font DEFAULT_FONT = new Font(Font.DIALOG, Font.PLAIN, 16);
	
	/**
	 * The drawing target; every method dereferences it, so it must be set before any draw, which
	 * all constructors but the empty one do.
	 */
	protected ImageCanvas surface; // ImageCanvas == allows drawing on it
	/**
	 * Pen color and font start at the defaults and apply to every later draw until changed.
	 */
	private Color color = DEFAULT_COLOR;
	private Font font = DEFAULT_FONT;
	//----------------------------------------------------------------------
	// Constructors
	public Painter()
	{
	}
	/**
	 * Goes through showSurface, so construction repaints the new canvas and sleeps half a second.
	 */
	public Painter(ImageCanvas surface)
	{
		this();
		this.showSurface(surface);
	}
	public Painter(int width, int height)
	{
		this(new ImageCanvas(width, height));
	}
	/**
	 * Loads an image file into a canvas of the same size; on any read failure the stack trace is
	 * printed and a blank 256 by 256 canvas is used, so IOException never escapes.
	 */
	public Painter(String filename)
	{
		this();
		try
		{
			// ImageIO.read returns null for an unreadable format, which is treated here as a read
			// failure.
			BufferedImage image = ImageIO.read(new File(filename)); // ImageIO = to read image file ext... PNG/JPEG
			if(image == null)
				throw new IOException("Unsupported image format : " + filename);
			this.setSurface(new ImageCanvas(image.getWidth(), image.getHeight()));
			// A null BufferedImageOp draws the loaded pixels unchanged at the top-left corner.
			this.surface.getGraphics().drawImage(image, null, 0, 0); // null -> To create image, not observing 
		}
		catch(IOException e)
		{
			e.printStackTrace();
			this.setSurface(new ImageCanvas(256, 256));
		}
		this.refresh();
	}
	//----------------------------------------------------------------------
	// Get and set
	public final void setSurface(ImageCanvas surface)
	{
		this.surface = surface;
	}
	public ImageCanvas getSurface()
	{
		return this.surface;
	}
	public void showSurface(ImageCanvas surface)
	{
		this.setSurface(surface);
		// Swapping surfaces repaints the new one and pauses half a second.
		this.pause(0.5);
	}
	public ImageCanvas getCurrentSurface()
	{
		return this.getSurface();
	}
	//----------------------------------------------------------------------
	// Read method
	public Color getPixel(int x, int y)
	{
		// getRGB packs the pixel into one int and Color(int) reads its red, green and blue with
		// full opacity, so any transparency is dropped.
		return new Color(this.surface.getImage().getRGB(x, y));
		// Get image then get RGB color, convert to object Color
	}
	public void setPixel(int x, int y, Color color)
	{
		// Coordinates must lie inside the image; BufferedImage may throw
		// ArrayIndexOutOfBoundsException otherwise.
		this.surface.getImage().setRGB(x, y, color.getRGB());
	}
	public void setPixel(int x, int y, int r, int g, int b)
	{
		this.setPixel(x, y, new Color(r, g, b));
	}
	public int getWidth()
	{
		return this.surface.getImage().getWidth();
	}
	public int getHeight()
	{
		return this.surface.getImage().getHeight();
	}
	//----------------------------------------------------------------------
	public void setColor(Color color) // Set pen color
	{
		this.color = color;
	}
	public void setColor(int r, int g, int b)
	{
		// Color rejects components outside 0 to 255 with IllegalArgumentException.
		this.color = new Color(r, g, b); // RGB
	}
	public void resetColor()
	{
		this.setColor(DEFAULT_COLOR);
	}
	public Color getColor()
	{
		return this.color;
	}
	public void setColor2(Color color)
	{
		this.setColor(color);
	}
	public void setColor2(int r, int g, int b)
	{
		this.setColor(r, g, b);
	}
	public Color getCurrentColor()
	{
		return this.getColor();
	}
	//----------------------------------------------------------------------
	public void setFont(Font font)
	{
		this.font = font;
	}
	public void setFont(String font, int style, int size)
	{
		this.font = new Font(font, style, size);
	}
	public void resetFont()
	{
		this.setFont(DEFAULT_FONT);
	}
	public Font getFont()
	{
		return this.font;
	}
	//----------------------------------------------------------------------
	public void drawLine(double fromX, double fromY, double toX, double toY)
	{
		// Each primitive follows the same order: build the shape, warn if it misses the canvas,
		// set the graphics color from the pen, draw, then repaint where it does.
		Line2D.Double line = new Line2D.Double(fromX, fromY, toX, toY);
		this.warnLineOutside(line);
		this.surface.getGraphics().setColor(this.color);
		this.surface.getGraphics().draw(line);
		this.surface.repaint();
	}
	public void drawLine(Point3 from, Point3 to)
	{
		this.drawLine(from.getX(), from.getY(), to.getX(), to.getY());
	}
	public void drawLine(Segment s)
	{
		this.drawLine(s.getPoint(0), s.getPoint(1));
	}
	//----------------------------------------------------------------------
	public void drawRect(double x, double y, double width, double height)
	{
		Rectangle2D.Double rect = new Rectangle2D.Double(x, y, width, height);
		this.warnRectOutside(rect);
		this.surface.getGraphics().setColor(this.color);
		this.surface.getGraphics().draw(rect);
		this.surface.repaint();
	}
	public void drawRect(Point3 point, double width, double height)
	{
		this.drawRect(point.getX(), point.getY(), width, height);
	}
	public void drawRect(Rect rect)
	{
		this.drawRect(rect.getOrigin(), rect.getWidth(), rect.getHeight());
	}
	//----------------------------------------------------------------------
	public void drawCircle(double x, double y, double r)
	{
		// Converts center and radius to the bounding box Ellipse2D expects; center (50, 40) with r
		// 10 gives a box at (40, 30) of size 20 by 20.
		Ellipse2D.Double circle = new Ellipse2D.Double(x-r, y-r, r*2, r*2);
		this.warnCircleOutside(circle);
		this.surface.getGraphics().setColor(this.color);
		this.surface.getGraphics().draw(circle);
		this.surface.repaint();
	}
	public void drawCircle(Point3 point, double r)
	{
		this.drawCircle(point.getX(), point.getY(), r);
	}
	public void drawCircle(WeightedPoint c)
	{
		this.drawCircle(c.getPosition(), c.getWeight());
	}
	//----------------------------------------------------------------------
	public void drawTriangle(double x1, double y1, double x2, double y2, double x3, double y3)
	{
		// Packs the three corners into arrays so drawPolygon closes the outline back to the first
		// corner.
		double[] xPoints = new double[3];
		double[] yPoints = new double[3];
		xPoints[0] = x1;
		yPoints[0] = y1;
		xPoints[1] = x2;
		yPoints[1] = y2;
		xPoints[2] = x3;
		yPoints[2] = y3;
		this.drawPolygon(xPoints, yPoints);
	}
	public void drawTriangle(Point3 pa, Point3 pb, Point3 pc)
	{
		this.drawTriangle(pa.getX(), pa.getY(), pb.getX(), pb.getY(), pc.getX(), pc.getY());
	}
	public void drawTriangle(Triangle triangle)
	{
		this.drawTriangle(triangle.getPoint(0), triangle.getPoint(1), triangle.getPoint(2));
	}
	//----------------------------------------------------------------------
	public void drawPolygon(double[] xPoints, double[] yPoints)
	{
		// Uses the shorter array, so x length 4 and y length 3 give three vertices; index 0 is
		// read unconditionally, so empty arrays throw ArrayIndexOutOfBoundsException.
		int nPoints = xPoints.length <= yPoints.length ? xPoints.length : yPoints.length;
		Path2D.Double polygon = new Path2D.Double();
		polygon.moveTo(xPoints[0], yPoints[0]);
		for(int i=1;i<nPoints;i++)
			polygon.lineTo(xPoints[i], yPoints[i]);
		// closePath adds the edge from the last vertex back to the first.
		polygon.closePath();
		this.warnPolygonOutside(polygon);
		this.surface.getGraphics().setColor(this.color);
		// No repaint follows, so the outline appears only at the next refresh or pause.
		this.surface.getGraphics().draw(polygon);
	}
	public void drawPolygon(Point3[] points)
	{
		double[] xPoints = new double[points.length];
		double[] yPoints = new double[points.length];
		for(int i=0;i<points.length;i++)
		{
			xPoints[i] = points[i].getX();
			yPoints[i] = points[i].getY();
		}
		this.drawPolygon(xPoints, yPoints);
	}
	public void drawPolyline(Polyline polyline)
	{
		// Goes through drawPolygon, so the polyline is drawn closed with an edge from its last
		// point to its first.
		this.drawPolygon(polyline.getPoints());
	}
	//----------------------------------------------------------------------
	public void drawLine2(Segment segment)
	{
		this.drawLine(segment);
	}
	public void drawCircle2(WeightedPoint center)
	{
		this.drawCircle(center);
	}
	public void drawTriangle2(Triangle triangle)
	{
		this.drawTriangle(triangle);
	}
	public void drawRect2(Rect rect)
	{
		this.drawRect(rect);
	}
	public void drawPolyline2(Polyline polygon)
	{
		this.drawPolyline(polygon);
	}
	//----------------------------------------------------------------------
	public void fillRect(double x, double y, double width, double height)
	{
		Rectangle2D.Double rect = new Rectangle2D.Double(x, y, width, height);
		this.warnRectOutside(rect);
		this.surface.getGraphics().setColor(this.color);
		// Like polygons, filled rectangles wait for the next refresh or pause to show.
		this.surface.getGraphics().fill(rect);
	}
	public void fillRect(Point3 point, double width, double height)
	{
		this.fillRect(point.getX(), point.getY(), width, height);
	}
	public void fillRect(Rect rect)
	{
		this.fillRect(rect.getOrigin(), rect.getWidth(), rect.getHeight());
	}
	public void fillRect2(Rect rect)
	{
		this.fillRect(rect);
	}
	//----------------------------------------------------------------------
	public void fillCircle(double x, double y, double r)
	{
		Ellipse2D.Double circle = new Ellipse2D.Double(x-r, y-r, r*2, r*2);
		this.warnCircleOutside(circle);
		this.surface.getGraphics().setColor(this.color);
		this.surface.getGraphics().fill(circle);
		this.surface.repaint();
	}
	public void fillCircle(Point3 point, double r)
	{
		this.fillCircle(point.getX(), point.getY(), r);
	}
	public void fillCircle(WeightedPoint c)
	{
		this.fillCircle(c.getPosition(), c.getWeight());
	}
	public void fillCircle2(WeightedPoint c)
	{
		this.fillCircle(c);
	}
	//----------------------------------------------------------------------
	public void fillTriangle(double x1, double y1, double x2, double y2, double x3, double y3)
	{
		double[] xPoints = new double[3];
		double[] yPoints = new double[3];
		xPoints[0] = x1;
		yPoints[0] = y1;
		xPoints[1] = x2;
		yPoints[1] = y2;
		xPoints[2] = x3;
		yPoints[2] = y3;
		this.fillPolygon(xPoints, yPoints);
	}
	public void fillTriangle(Point3 pa, Point3 pb, Point3 pc)
	{
		this.fillTriangle(pa.getX(), pa.getY(), pb.getX(), pb.getY(), pc.getX(), pc.getY());
	}
	public void fillTriangle(Triangle triangle)
	{
		this.fillTriangle(triangle.getPoint(0), triangle.getPoint(1), triangle.getPoint(2));
	}
	public void fillTriangle2(Triangle triangle)
	{
		this.fillTriangle(triangle);
	}
	//----------------------------------------------------------------------
	public void fillPolygon(double[] xPoints, double[] yPoints)
	{
		// Same vertex rules as drawPolygon; the path fills with Path2D's default non-zero winding
		// rule.
		int nPoints = xPoints.length <= yPoints.length ? xPoints.length : yPoints.length;
		Path2D.Double polygon = new Path2D.Double();
		polygon.moveTo(xPoints[0], yPoints[0]);
		for(int i=1;i<nPoints;i++)
			polygon.lineTo(xPoints[i], yPoints[i]);
		polygon.closePath();
		this.warnPolygonOutside(polygon);
		this.surface.getGraphics().setColor(this.color);
		this.surface.getGraphics().fill(polygon);
	}
	public void fillPolygon(Point3[] points)
	{
		double[] xPoints = new double[points.length];
		double[] yPoints = new double[points.length];
		for(int i=0;i<points.length;i++)
		{
			xPoints[i] = points[i].getX();
			yPoints[i] = points[i].getY();
		}
		this.fillPolygon(xPoints, yPoints);
	}
	public void fillPolyline(Polyline polyline)
	{
		this.fillPolygon(polyline.getPoints());
	}
	public void fillPolyline2(Polyline polyline)
	{
		this.fillPolyline(polyline);
	}
	//----------------------------------------------------------------------
	public void clearWhite()
	{
		// Saves the pen color, paints the whole surface white, then restores it so later draws
		// keep their color.
		Color currentColor = this.getColor();
		this.setColor(Color.WHITE);
		this.fillBackground();
		this.setColor(currentColor);
	}
	public void clearBlack()
	{
		Color currentColor = this.getColor();
		this.setColor(Color.BLACK);
		this.fillBackground();
		this.setColor(currentColor);
	}
	public void fillBackground()
	{
		// Covers the canvas from (0, 0) across the surface's width and height in the current pen
		// color; it shows after a refresh because fillRect does not repaint.
		this.fillRect(0, 0, this.surface.getWidth(), this.surface.getHeight());
	}
	//----------------------------------------------------------------------
	public void drawImage(BufferedImage image)
	{
		// Draws unfiltered at (0, 0) without resizing and without repainting.
		this.surface.getGraphics().drawImage(image, null, 0, 0);
	}
	public void drawString(double x, double y, String string)
	{
		// From getGraphics function
		Graphics2D g2d = this.surface.getGraphics();
		g2d.setColor(this.color);
		g2d.setFont(this.font);
		this.surface.getGraphics().drawString(string, (float)x, (float)y);
	}
	//----------------------------------------------------------------------
	public void refresh()
	{
		this.surface.repaint();
	}
	public void pause(double second)
	{
		// Always repaints first; sleeping happens only for positive durations, so pause(0) is a
		// plain refresh.
		this.refresh();
		if(second>0)
			Delay.sleep(second);
	}
	//----------------------------------------------------------------------
	private void warnLineOutside(Line2D line){if(!line.intersects(this.surface.getBounds())) System.err.println("Warning : line outside the canvas : " + line);}
	/**
	 * Each warning tests overlap with the canvas bounds and only prints; the caller still draws
	 * the shape afterward.
	 */
	private void warnRectOutside(Rectangle2D rect){if(!rect.intersects(this.surface.getBounds())) System.err.println("Warning : rectangle outside the canvas : " + Painter.describeBounds(rect));}
	private void warnCircleOutside(Ellipse2D circle){if(!circle.intersects(this.surface.getBounds())) System.err.println("Warning : circle outside the canvas : " + Painter.describeBounds(circle.getBounds2D()));}
	private void warnPolygonOutside(Path2D polygon){if(!polygon.intersects(this.surface.getBounds())) System.err.println("Warning : polygon outside the canvas : " + Painter.describeBounds(polygon.getBounds2D()));}
	private static String describeBounds(Rectangle2D bounds)
	{
		// Formats as bounds=[x=..,y=..,w=..,h=..]; circles and polygons report their bounding box.
		return "bounds=[x=" + bounds.getX() + ",y=" + bounds.getY() + ",w=" + bounds.getWidth() + ",h=" + bounds.getHeight() + "]";
	}
}
