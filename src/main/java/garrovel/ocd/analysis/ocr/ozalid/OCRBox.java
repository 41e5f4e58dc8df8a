/*
 * Holds one recognised glyph region: its text and confidence, its box in document coordinates and
 * a packed per-pixel mask around the component. extract merges connected components, grows them by
 * a margin and stores two bits per pixel. mask(x, y) reads those bits back as 0, 128 or 255, and
 * setMaskImage writes them from a gray image, so mask() and setMaskImage round-trip. concat
 * appends text while keeping cf the average confidence per character. The XML methods store the
 * attributes under tag "g" and can reload a mask image, and the comparators and findIndex order
 * boxes and match them to text line segments.
 */
package garrovel.ocd.analysis.ocr.ozalid;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.Comparator;

import garrovel.common.Log;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.PixelType;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlSerializer;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDText;

import unnamed.Bounds3;
import unnamed.Base64Codec;
import unnamed.LineSegment;

public class OCRBox implements XmlChild, XmlSerializer
{
  public static int BUG_CNT = 0;

	/**
	 * Average confidence of the characters in chars; values outside 0..1 count as a user
	 * correction in isUserCorrected.
	 */
	public float cf = 0.5f; 

	public int id = -1, cid = -1;
  public String chars;
	public int textID = -1;
	public float fontsize = 1;

  public Bounds3 ocdBox;

	/**
	 * Mask rectangle in image pixels, including the margin on every side.
	 */
	public int x, y, width, height;
	
	public int margin = 0;

	/**
	 * Pixel area of the merged component, or -1 until extract runs; not among the XML attributes.
	 */
	public transient int area = -1;
	
	/**
	 * Two bits per pixel, four pixels per byte, row-major over width x height.
	 */
	public transient byte[] mask;

	public OCRBox() { }

	/**
	 * Needs at least one component: extract returns null for none, and box is then called on that
	 * result.
	 */
	public OCRBox(int id, double offsetX, double offsetY, OCRProps props,
				  CC... components)
	{
		CC component = extract(props, components);

		this.id = id;
    chars = "";

		ocdBox = component.box(offsetX, offsetY);
	}
	
	public boolean isEmpty()
	{
		return chars == null || chars.isEmpty();
	}
	
	/**
	 * Takes image coordinates, shifts them into the mask rectangle and answers -1 outside it.
	 */
	public int ocrMask(int px, int py)
	{
		px -= x;
		py -= y;
		if (px < 0 || px >= width || py < 0 || py >= height)
      return -1;
    return mask(px, py);
	}

	/**
	 * Pixel (3, 2) in a mask 10 wide has index 23, so it lives in byte 5 at bits 6 and 7. A set
	 * low bit reads as 128 whatever the high bit holds; otherwise a set high bit reads as 255, and
	 * neither bit reads as 0. Indices past the array read as 128.
	 */
	public int mask(int x, int y)
	{
		int index = x + width * y;
		int shift = (index % 4) * 2;
		int byteIndex = index / 4;
		if (byteIndex < mask.length)
		{
			boolean positive = (mask[byteIndex] & 1 << shift) > 0;
			if (positive)
				return 128;
			boolean confirmed = (mask[byteIndex] & 1 << shift + 1) > 0;
			if (confirmed)
				return 255;
			return 0;
		}
		return 128;
	}

	public Boolean ocrMask(int px, int py, boolean first)
	{
		px -= x;
		py -= y;
		if (px < 0 || px >= width || py < 0 || py >= height)
			return null;
		return mask(px, py, first);
	}

	/**
	 * first selects the low bit, otherwise the high bit; past the end of the array the answer is
	 * true.
	 */
	public boolean mask(int x, int y, boolean first)
	{
		int index = x + width * y;
		int shift = (index % 4) * 2;
		int byteIndex = index / 4;
		if (byteIndex < mask.length)
		{
			if(first)
				return (mask[byteIndex] & 1 << shift) > 0;
			return (mask[byteIndex] & 1 << shift + 1) > 0;
		}
		return true;
	}

	/**
	 * Maps a signed value onto the two bits: 0 sets both (read back as 128), a positive value sets
	 * only the high bit (255), and a negative one clears both (0).
	 */
	public void setMask(int x, int y, int value)
	{
		setMask(x, y, value >= 0, value == 0);
	}

	/**
	 * confirmed goes to the low bit and positive to the high bit, matching how mask(x, y) reports
	 * them. Writes past the array only log.
	 */
	public void setMask(int x, int y, boolean positive, boolean confirmed)
	{
		int index = x + width * y;
		int shift = (index % 4) * 2;
		int byteIndex = index / 4;
		if (byteIndex < mask.length)
		{
			if (confirmed)
				mask[byteIndex] |= (1 << shift);
			else
				mask[byteIndex] &= ~(1 << shift);
			shift++;
			if (positive)
				mask[byteIndex] |= (1 << shift);
			else
				mask[byteIndex] &= ~(1 << shift);
		}
		else
		{
			Log.debug(this, "setMask - x=" + x + ", y=" + y
							+ ", w=" + width + ", h=" + height
							+ ", index=" + byteIndex + ", length=" + mask.length);
		}
	}

	public boolean isUserCorrected()
	{
    return cf < 0 || cf > 1;
	}

	public boolean hasMask()
	{
    return mask != null && width > 0 && height > 0;
	}
  
  public void concat(char c, double confidence)
  {
    concat(c + "", confidence);
  }
  
  /**
   * Keeps cf the mean of per-character confidences: cf 0.8 over "ab" plus confidence 0.5 gives
   * (1.6 + 0.5) / 3 = 0.7. chars must be non-null.
   */
  public void concat(String s, double confidence)
  {
    double total = (cf * chars.length()) + confidence;
    cf = (float) total / (chars.length() + 1);
    chars += s;
  }

  /**
   * Calls merge on the first component with each of the others and only then reads size and
   * position from that first one. The mask image is grown by margin = contour + 2 pixels on each
   * side, and x and y move back by the same margin.
   */
  public CC extract(OCRProps props,
                    CC... components)
	{
    if (components.length == 0)
      return null;
    CC cc = components[0];
    for (int i = 1; i < components.length; i++)
      cc.merge(components[i]);
    area = cc.area;
		int contour = props.contour(cc.area);
		margin = contour + 2;
		byte[][] maskImage = cc.mask(margin, 1.0f);
		x = cc.x - margin;
		y = cc.y - margin;
		width = maskImage[0].length;
		height = maskImage.length;
		// Rounded up so a last partial group of four pixels still gets a byte; 10 x 3 pixels need
		// 8 bytes.
		mask = new byte[(int) Math.ceil(width * height / 4.0)];

    float sum = 0;
		// Square window of side 2 * contour + 1 centred on the pixel; contour 1 gives 3 x 3 with
		// off 1.
		int wr2 = contour * 2 + 1;
		int off = (wr2 - 1) / 2;
		for (int iy = 0; iy < height; iy++)
		{
			for (int ix = 0; ix < width; ix++)
			{
				boolean confirmed = false;
				// Only positive pixels are tested. One with a negative pixel inside the window is
				// stored so it reads 128, other positive pixels read 255, and everything else
				// reads 0.
				if (maskImage[iy][ix] > 0)
				{
					// look for a negative pixel in the contour window around this one
					inner_loop:
					for (int iy0 = 0; iy0 < wr2; iy0++)
					{
						for (int ix0 = 0; ix0 < wr2; ix0++)
						{
							int px0 = ix + ix0 - off;
							int py0 = iy + iy0 - off;
							if (py0 < 0 || py0 >= height
								|| px0 < 0 || px0 >= width)
							{
								continue;
							}
							if (maskImage[py0][px0] < 0)
							{
								confirmed = true;
								break inner_loop;
							}
						}
					}
				}
				setMask(ix, iy, maskImage[iy][ix] > 0, confirmed);
			}
		}
    return cc;
	}

	/**
	 * Renders the mask as a gray bitmap of the values 0, 128 and 255.
	 */
	public ArgbBitmap mask()
	{
		ArgbBitmap out = new ArgbBitmap(width, height, PixelType.GRAY);
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				int c = mask(x, y);
				out.setPixel(x, y, new int[] { c });
			}
		}
		return out;
	}

	/**
	 * Does nothing unless a mask array already exists. It takes the size from the image and
	 * subtracts 128 from each gray sample before setMask, so a sample of 128 becomes 0 and reads
	 * back as 128, samples above 128 read 255 and samples below read 0.
	 */
	public void setMaskImage(ArgbBitmap image)
	{
		if (mask == null)
			return;
		width = image.width();
		height = image.height();
		mask = new byte[(int) Math.ceil(width * height / 4.0)];

		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				int b = image.sample(x, y, 0) - 128;
				setMask(x, y, b);
			}
		}
	}

  public boolean isCluster(int id)
	{
    return cid == id;
	}
  
  public int cid()
	{
    return cid;
	}
  
  /**
   * One entry per UTF-16 unit, so a character outside the basic plane yields two values.
   */
  public int[] unicodes()
	{
    char[] chars = this.chars.toCharArray();
    int[] unicodes = new int[chars.length];
    for (int i = 0; i < unicodes.length; i++)
      unicodes[i] = chars[i];
    return unicodes;
	}
  
  public String chars()
	{
    return chars;
	}

  public boolean isChar(String chars)
	{
    return this.chars == null ? chars == null : this.chars.equals(chars);
	}
  
  public Bounds3 ocdBounds()
	{
    return ocdBox;
	}
  
  public Rectangle maskBounds()
	{
    return new Rectangle(x, y, width, height);
	}
	
	/**
	 * Mask rectangle with the margin stripped from each side, which is the component's own box.
	 */
	public Rectangle ocrBounds()
	{
		return new Rectangle(x+margin, y+margin, width-2*margin, height-2*margin);
	}

  /**
   * Uses only the sign of the float difference in box x or y, so equal coordinates compare as 0.
   */
  public static Comparator<OCRBox> comparator(boolean xAxis)
	{
    return (OCRBox t, OCRBox u) -> 
		{
      float c = xAxis ? (t.ocdBox.x - u.ocdBox.x) : (t.ocdBox.y - u.ocdBox.y);
      return c < 0 ? -1 : (c > 0 ? 1 : 0);
    };
  }

  @Override
  public XmlSerializer xmlizer()
	{
    return this;
	}

  @Override
  public Collection<? extends XmlChild> writeAttributes(XmlWriter xml)
	{
    xml.write("cid", cid);
    xml.write("b", ocdBox.toOCD(xml.numberFormat()));
    
    xml.write("c", chars);
    xml.write("cf", cf);
    xml.write("id", id);
    xml.write("txt", textID);
    xml.write("x", x);
    xml.write("y", y);
    xml.write("w", width);
    xml.write("h", height);
		return children();
	}

  @Override
  public void readAttributes(XmlReader xml)
	{
    cid = xml.get("cid", -1);
    ocdBox = Bounds3.fromOCD(xml.value("b"), ocdBox);
    chars = xml.value("c");
    // Missing values fall back to the field defaults: cf 0.5 and ids -1.
    cf = (float) xml.get("cf", 0.5);
    id = xml.get("id", -1);
    textID = xml.get("txt", -1);
    x = xml.integer("x");
    y = xml.integer("y");
    width = xml.integer("w");
    height = xml.integer("h");
		// The optional img attribute holds a base64-encoded image. The mask array is created first
		// because setMaskImage returns early on a null mask, and setMaskImage then replaces width
		// and height with the image's own size.
		if (xml.has("img"))
		{
			String imgString = xml.get("img", "");
			byte[] data = Base64Codec.decode(imgString);
			ArgbBitmap image = ArgbBitmap.fromBytes(data);
			if (mask == null)
				mask = new byte[(int) Math.ceil(width * height / 4.0)];
			setMaskImage(image);
		}
	}

  @Override
  public Collection<? extends XmlChild> children()
	{
    return null;
	}

  @Override
  public XmlChild parent()
	{
    return null;
	}

  @Override
  public void setParent(XmlChild parent)
	{
		
	}

  @Override
  public String tag()
	{
    return "g";	
	}

  @Override
  public XmlChild newChild(XmlReader reader)
	{
    return null;
	}

  @Override
  public void endChild(XmlChild xmlizer)
	{
		
	}

  @Override
  public String sticker()
	{
    return "OCRBitmap";
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// Output looks like " ab   [id3, 70%, 120px]", with cf shown as a rounded percentage.
		sb.append(" "+chars+"   [id"+id+", "+Math.round(cf*100f)+"%, "+area+"px]");
		return sb.toString();
	}
	
	public static Comparator<OCRBox> xComparator()
	{
		return (OCRBox t, OCRBox t1) ->
		t.ocdBox.x < t1.ocdBox.x ? -1 : (t.ocdBox.x > t1.ocdBox.x ? 1 : 0);
	}
	
	public static Comparator<OCRBox> yComparator()
	{
    return (OCRBox t, OCRBox t1)
      -> t.ocdBox.y < t1.ocdBox.y ? -1 : (t.ocdBox.y > t1.ocdBox.y ? 1 : 0);
  }

	/**
	 * Picks the text line segment the box overlaps most along x; if none overlaps by more than 0,
	 * it falls back to the nearest segment. Returns -1 only when the text has no segments.
	 */
	public int findIndex(OCDText text)
	{
    LineSegment[] segs = text.coords().segments();
		int index = -1;
		double maxOvrlp = 0;
		double ovrlp;
		for (int i = 0; i < segs.length; i++)
		{
			ovrlp = ocdBounds().overlapX(segs[i], null);
			if(ovrlp > maxOvrlp)
			{
				maxOvrlp = ovrlp;
				index = i;
			}
		}
		if(index < 0)
		{
			double minDist = Double.POSITIVE_INFINITY;
			double dist;
			for (int i = 0; i < segs.length; i++)
			{
				dist = ocdBounds().distance(segs[i]);
				if(dist < minDist)
				{
					minDist = dist;
					index = i;
				}
			}
		}
		return index;
	}

  /**
   * Copies field by field; ocdBox and the mask array are shared with the target, not duplicated.
   */
  public void copyTo(OCRBox t)
	{
		t.cid = cid;
		t.chars = chars;
		t.cf = cf;
		t.id = id;
		t.textID = textID;
		t.fontsize = fontsize;
		t.ocdBox = ocdBox;

		t.margin = margin;

		t.mask = mask;
		t.x = x;
		t.y = y;
		t.width = width;
		t.height = height;
		t.area = area;
	}
}
