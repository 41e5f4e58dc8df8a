/*
 * Renders a copy of a text object into a gray bitmap covering a pixel rectangle, so candidate
 * fonts, sizes and horizontal scales can be scored against recognised glyph boxes. The constructor
 * copies the source text and records the rectangle and the pixel-to-text scale factors. update
 * sets a candidate font, fits character spacing to the rectangle width and fills the glyph
 * outlines in black. distance then compares a given bitmap with that rendering through ozPixel and
 * returns the lowest difference, where a smaller value means a closer match.
 */
package garrovel.ocd.analysis.ocr.ozalid;

import java.awt.Rectangle;

import garrovel.common.Log;
import garrovel.common.collection.FluentString;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.PixelType;
import garrovel.common.interfaces.Glyph;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.font.SVGFont;

import unnamed.AffineMatrix;
import unnamed.FileRef;
import unnamed.FontFile;
import unnamed.GlyphInstance;
import unnamed.Outline;
import unnamed.Polyline2;
import unnamed.Vec3;

public class OCRFonter extends OCDText
{
	/**
	 * Numbers the debug images so repeated calls write distinct files.
	 */
	public static int DEBUG_COUNTER = 0;
	
	public OCDText source;

	public ArgbBitmap image;

	public Rectangle ozBounds;

	/**
	 * Pixel-to-text factors: the rectangle's width in text units is ozBounds.width * sx.
	 */
	public double sx, sy;

  public garrovel.common.collection.ItemList<OCRBox> glyphMap;

	public boolean isItalic, isBold;

	public OCRFonter(OCDText text, Rectangle ozBounds,
					double horizontalScale, double verticalScale,
          garrovel.common.collection.ItemList<OCRBox> glyphMap)
	{
		super(text.parent());
		text.copyTo(this);
		source = text;

		isBold = SVGFont.isBold(fontname);
		isItalic = SVGFont.isItalic(fontname);

		this.ozBounds = ozBounds;
		this.sx = horizontalScale;
		this.sy = verticalScale;
		image = new ArgbBitmap(ozBounds.width, ozBounds.height, PixelType.GRAY);

		this.glyphMap = glyphMap;
	}

	@Override
	public Glyph[] glyphs()
	{
		// font starts null, so the family is always chosen from the font name: names containing
		// "times" get SERIF, "mono" or "courier" get MONO, and anything else gets SANS.
		FontFile font = null;

		if (font == null)
		{
			Log.debug(this, ".glyphs - null font: " + fontname);
			font = FontFile.SANS;
			FluentString fn = new FluentString(fontname.toLowerCase());
			if(fn.containsAny("times"))
				font = FontFile.SERIF;
			else if(fn.containsAny("mono", "courier"))
				font = FontFile.MONO;
		}

		font = font.scaled(1.0);

		GlyphInstance[] paths = new GlyphInstance[unicodes.length()];

		char c;
		for (int i = 0; i < paths.length; i++)
		{
			c = unicodes.charAt(i);
			// The check uses only the code of c, so a missing glyph gets a placeholder in its
			// own position.
			if (font.hasGlyph(new int[]{c}))
			{
				paths[i] = font.glyph(new int[]{c});
			}
			else
			{
				// Characters the font lacks get a near-empty placeholder outline, so the glyph
				// array stays aligned with unicodes.
				paths[i] = new GlyphInstance("" + unicodes.charAt(i),
											 new Outline(new Vec3(0, 0, 0.01)), 0.5,
											 new int[]{unicodes.charAt(i)});
			}
		}

		return paths;
	}

	public void update(String fontname, float fontsize, double scale)
	{
		this.fontname = fontname;
		this.fontsize = fontsize;
		setScaleX(scale);
		Glyph[] glyphs = glyphs();

		// Spacing is inferred so the string fills the rectangle's width in text units at the
		// scaled font size.
		setCharSpaces(inferCS((float)(this.ozBounds.width * sx), fontsize * xScale, glyphs));

		Polyline2 glyphPts = coords(shifts(glyphs));
		// Maps text coordinates to image pixels by scaling with 1 / sx and 1 / sy and shifting by
		// the negated rectangle origin.
		AffineMatrix src2dst = new AffineMatrix(1.0 / sx, 0, 0,
												1.0 / sy,
												-this.ozBounds.x, -this.ozBounds.y);
		AffineMatrix textTransform = transform();
		Canvas canvas = image.canvas();
		// Cleared first so the previous candidate's glyphs do not remain in the image.
		canvas.clear();
		float size = scriptScale() * fontsize();
		canvas.setColor(Color3.BLACK);

		for (int i = 0; i < glyphs.length; i++)
		{
			Outline outline = glyphs[i].path(size).transform(textTransform.transformPoint(glyphPts.pointAt(i)));
			outline = src2dst.apply(outline);
			canvas.setDash(new double[0]);
			canvas.fill(outline);
		}
	}

	/**
	 * Returns -1 when no bitmap is given, otherwise the smallest difference sum over the tried
	 * shifts.
	 */
	public int distance(OCRBox ocrBox,
						 ArgbBitmap ozBitmap,
						 boolean debug)
	{
		if (ozBitmap == null)
			return -1;

		Rectangle maskBounds = ocrBox.maskBounds();

		// Negative mask origins are clamped to 0, and pixels in row or column 0 or outside the
		// bitmap stay 0 in ocrBytes.
		int offsetX = maskBounds.x < 0 ? 0 : maskBounds.x,
			offsetY = maskBounds.y < 0 ? 0 : maskBounds.y;
		int xMax = Math.min(maskBounds.x + maskBounds.width,
							ozBitmap.width()),
			yMax = Math.min(maskBounds.y + maskBounds.height,
							ozBitmap.height());
		int ozWidth = ozBitmap.width(), ozHeight = ozBitmap.height();
		int[][] ocrBytes = new int[maskBounds.height][maskBounds.width];
		for (int y = 0; y < ocrBytes.length; y++)
		{
			for (int x = 0; x < ocrBytes[0].length; x++)
			{
				if (x + offsetX <= 0 || y + offsetY <= 0
					|| x + offsetX >= ozWidth || y + offsetY >= ozHeight)
				{
					continue;
				}
				ocrBytes[y][x] = ozBitmap.gray(x + offsetX, y + offsetY);
			}
		}

		ArgbBitmap dbgBrmp = debug ? new ArgbBitmap(maskBounds.width, maskBounds.height, PixelType.GRAY) : null;

		// With maxShift 2 and step 2, only oy = 0 and oy = 2 are tried.
		int maxShift = 2;
		int skip = 2;
		int best = Integer.MAX_VALUE;

		int oxBest = 0, oyBest = 0;
		// only vertical shifts are tried, the horizontal one stays 0
		int ox = 0;
		for (int oy = 0; oy <= maxShift; oy += skip)
		{
			int diff = 0;
			for (int y = 0; y < ocrBytes.length; y++)
			{
				// Counts only pixels whose x and y share parity, a checkerboard of half the
				// pixels: (0,0), (2,0) and (1,1) are compared, but (1,0) is not.
				boolean odd = (y % 2 == 0);
				for (int x = 0; x < ocrBytes[0].length; x++)
				{
					int p2 = ozPixel(offsetX + x + ox, offsetY + y + oy);
					if (p2 <= -2 || odd != (x % 2 == 0))
						continue;

					int p1 = ocrBytes[y][x];
					// A source value of 128 and pixels outside the rendered image are both treated
					// as 255 before the absolute difference is added.
					if (p1 == 128)
						p1 = 255;
					if (p2 < 0)
						p2 = 255;
					int d = Math.abs(p1 - p2);
					diff += d;
				}
			}
			if (debug && dbgBrmp != null)
				dbgBrmp.write(FileRef.of("/tmp/" + (DEBUG_COUNTER++) + "-" + fontname + "-" + ox + "-" + oy + ".png"));
			if (diff < best)
			{
				best = diff;
				oxBest = ox;
				oyBest = oy;
			}
		}

		// Writes a diff image for the best shift, where 255 means the box mask and the rendering
		// agree and darker means they differ.
		if (debug)
		{
			Log.debug(this, ".distance - writing tmp image: " + (DEBUG_COUNTER));
			if (dbgBrmp != null)
				dbgBrmp.clear();
			for (int y = offsetY; y < yMax; y++)
			{
				for (int x = offsetX; x < xMax; x++)
				{
					int p1, p2;
					if ((p1 = ocrBox.ocrMask(x, y)) <= -1)
					{
						continue;
					}
					if ((p2 = ozPixel(x + oxBest, y + oyBest)) <= -1)
					{
						continue;
					}
					if (p1 == 128)
						p1 = 255;
					int diff = 255 - Math.abs(p1 - p2);
					dbgBrmp.setPixel(x - offsetX, y - offsetY, new int[]{diff});
				}
			}
			dbgBrmp.write(FileRef.of("/tmp/diff_" + (++DEBUG_COUNTER) + "-" + fontname + "_" + fontsize
										 + "_" + scaleX() + ".png"));
		}
		return best;
	}

	/**
	 * Maps absolute pixel coordinates into the rendered image; returns -1 outside ozBounds,
	 * otherwise the gray sample.
	 */
	public int ozPixel(int x,
						int y)
	{
		x -= ozBounds.x;
		y -= ozBounds.y;
		if (x < 0 || y < 0
			|| x >= ozBounds.width || y >= ozBounds.height)
		{
			return -1;
		}
		return image.sample(x, y, 0);
	}
}
