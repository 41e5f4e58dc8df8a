/*
 * Splits a rendered page into rectangular zones of content. binarizeBounds paints the bounds of
 * the page's paintables as white boxes on a black binary image, honouring the removal flags,
 * excluded zones and filled zones. calculateBlobs grows each content area by stamping an
 * elliptical mask wherever the mask contour crosses more than two value changes. findRegions then
 * cuts a zone recursively along empty rows and columns, alternating horizontal and vertical
 * passes. Subclasses call these in that order and may keep the rendered page in pageImage.
 */
package garrovel.ocd.analysis.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDPath;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.VectorPoint;
import unnamed.Bounds3;
import unnamed.PathShape;

public class ImageAnalyzer 
{
	/**
	 * A row or column whose count of non-black pixels is below this value is a gap; with 1 that
	 * means fully black.
	 */
	private static final int MINIMA_THRESHOLD = 1; 
	
	/**
	 * Default width and height in pixels of the ellipse used both as contour mask and as stamped
	 * blob.
	 */
	private static final int MASK_H_SIZE = 9;
	private static final int MASK_V_SIZE = 8;

	private int maskHorizontalSize = MASK_H_SIZE;
	private int maskVerticalSize = MASK_V_SIZE;

	private OCDPage page;

	private boolean removeGraphics = false;
	private boolean removeImages = false;
	
	private boolean paintGraphicsBounds = true;
	private boolean removeRectangles = true;
	
	private boolean removeText = false;
	private boolean useBlocksBounds = false;

	/**
	 * Painted black after all content, and then filledZones are painted white, so a filled zone
	 * wins where the two overlap.
	 */
	private DocumentList<Bounds3> excludedZones = new DocumentList<Bounds3>();
	private DocumentList<Bounds3> filledZones = new DocumentList<Bounds3>();

	protected ArgbBitmap pageImage;
	private DocumentList<String> filteredLabels = new DocumentList<String>();
	
	
	public ImageAnalyzer(OCDPage page)
	{
		this.page = page;
	}

	/**
	 * Returns a copy of the image with white ellipses stamped over it. At each pixel the mask
	 * contour is walked and changes in the low byte of consecutive in-image samples are counted.
	 * On a binary image that byte is 0 or 255, so the count is the number of black/white edges
	 * crossed.
	 */
	protected final BufferedImage calculateBlobs(BufferedImage image)
	{
		DocumentList<VectorPoint> mask = createMask();

		BufferedImage imgMask = new BufferedImage(maskHorizontalSize+1, maskVerticalSize+1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = imgMask.createGraphics();
		g2.setColor(Color3.WHITE.alpha(0.0D));
		g2.fillRect(0, 0, imgMask.getWidth(), imgMask.getHeight());
		g2.setColor(Color3.WHITE);
		g2.fill(new Ellipse2D.Double(0.0D, 0.0D, maskHorizontalSize, maskVerticalSize));
		g2.draw(new Ellipse2D.Double(0.0D, 0.0D, maskHorizontalSize, maskVerticalSize));

		BufferedImage blobs = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		g2 = blobs.createGraphics();
		g2.drawImage(image, null, 0, 0);
		for (int y = 0; y < image.getHeight(); y++)
		{
			for (int x = 0; x < image.getWidth(); x++)
			{
				// count value changes along the mask contour around (x, y)
				int bits = 0;
				// t only marks that a first sample was taken, so the first sample is not counted
				// as a change. h is the previous sample and l the current one.
				int h = -1;
				int l = -1;
				int t = -1;
				for (int i = 0; i < mask.size(); i++)
				{
					VectorPoint c = mask.get(i);
					int r = (int) c.x + x;
					int q = (int) c.y + y;
					if ((r >= 0) && (q >= 0) && (r < image.getWidth()) && (q < image.getHeight()))
					{
						l = 0xFF & image.getRGB(r, q);
						if (t == -1) t = l;
						else
						{
							if (l != h)
							{
								bits++;
								if (bits > 2) 
									break;
							}
						}
						h = l;
					}
				}
				// When the loop ends normally h equals l, so this adds nothing. After a break h
				// still holds the sample before, so the count rises once more; three changes
				// become four.
				if (l != h) bits++;
				if (bits > 2)
				{
					// Subtracts half the mask size to match the offsets of createMask, which
					// centres the stamp on (x, y).
					g2.drawImage(imgMask, null, x - (maskHorizontalSize/2), y - (maskVerticalSize/2));
				}
			}
		}
		return blobs;
	}

	/**
	 * Draws the ellipse outline on a binary image one pixel larger than the mask and collects its
	 * lit pixels in four passes: top right, right side downward, bottom leftward, then left side
	 * upward. This gives a rough clockwise order, so consecutive points are neighbours on the
	 * contour. With 9x8 the image is 10x9, and the passes cover rows 0-2, 3-8, 8-4 and 3-0.
	 */
	private final DocumentList<VectorPoint> createMask()
	{
		BufferedImage imgMask = new BufferedImage(maskHorizontalSize+1, maskVerticalSize+1, BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D g2 = imgMask.createGraphics();
		g2.setColor(Color3.WHITE);
		g2.draw(new Ellipse2D.Double(0.0D, 0.0D, maskHorizontalSize, maskVerticalSize));

		DocumentList<VectorPoint> mask = new DocumentList<VectorPoint>();
		for (int y = 0; y < imgMask.getHeight()/2-1; y++)
		{
			for (int x = imgMask.getWidth()/2; x < imgMask.getWidth(); x++)
			{
				if ((0xFF & imgMask.getRGB(x, y)) > 0)
					mask.add(new VectorPoint(x, y));
			}
		}
		for (int y = imgMask.getHeight()/2-1; y < imgMask.getHeight(); y++)
		{
			for (int x = imgMask.getWidth()-1; x > imgMask.getWidth()/2; x--)
			{
				if ((0xFF & imgMask.getRGB(x, y)) > 0)
					mask.add(new VectorPoint(x, y));
			}
		}
		for (int y = imgMask.getHeight()-1; y >= imgMask.getHeight()/2; y--)
		{
			for (int x = imgMask.getWidth()/2; x >= 0; x--)
			{
				if ((0xFF & imgMask.getRGB(x, y)) > 0)
					mask.add(new VectorPoint(x, y));
			}
		}
		for (int y = imgMask.getHeight()/2-1; y >= 0; y--)
		{
			for (int x = 0; x < imgMask.getWidth()/2; x++)
			{
				if ((0xFF & imgMask.getRGB(x, y)) > 0)
					mask.add(new VectorPoint(x, y));
			}
		}
		// Centres the offsets on the current pixel; with 9x8 each x and y drops by 4.
		for (VectorPoint p : mask)
		{
			p.x -= (maskHorizontalSize/2);
			p.y -= (maskVerticalSize/2);
		}
		return mask;
	}

	/**
	 * Tries horizontal bands first, then vertical strips. If neither finds an inner gap, the whole
	 * bounds is the only region.
	 */
	protected final DocumentList<Bounds3> findRegions(BufferedImage image, Bounds3 bounds)
	{
		DocumentList<Bounds3> list = new DocumentList<Bounds3>();

		calculateHorizontalSeparations(image, bounds, list);
		if (list.size() == 0) calculateVerticalSeparations(image, bounds, list); 
		if (list.size() == 0) list.add(bounds); 
		
		return list;
	}

	/**
	 * Counts the content pixels of each row in the zone, turns runs of empty rows into cut lines,
	 * and sends each band to calculateVerticalSeparations. A band that cannot be split there is
	 * added as a leaf. Returns false without adding anything when no inner cut exists.
	 */
	private boolean calculateHorizontalSeparations(BufferedImage image, Bounds3 zone, DocumentList<Bounds3> list)
	{
		int[] histogram = new int[zone.intHeight()];
		
		int x = zone.intX();
		int w = x + zone.intWidth();
		
		int y = zone.intY();
		
		int p;
		int red;
		int green;
		int blue;
		for (int i = 0; i < histogram.length; i++)
		{
			for (int j = x; j < w; j++)
			{
				p = image.getRGB(j, y + i);
				red = (p >> 16) & 0xFF;
				green = (p >> 8) & 0xFF;
				blue = p & 0xFF;
				
				if (red > 0 || green > 0 || blue > 0)
				{
					histogram[i] += 1;
				}
			}
		}
		int threshold = MINIMA_THRESHOLD;
		boolean inMinima = false;
		int hotY1 = 0;
		
		DocumentList<Integer> borders = new DocumentList<Integer>();
		// A run of empty rows is closed by the next non-empty row. A run starting at row 0 cuts at
		// the top, and otherwise the cut is at the middle of the run. Example: height 10 with rows
		// 3-5 empty gives a border at 0 (row 0 has content), then (6+3)/2 = 4, and finally 9. That
		// yields bands 0-4 and 4-9. A trailing empty run is never closed, so it adds no cut.
		for (int i = 0; i < histogram.length; i++)
		{
			boolean isMinima = histogram[i] < threshold;
			if (!isMinima)
				if (i == 0) borders.add(y);
			
			if (isMinima)
			{
				if (!inMinima)
				{
					inMinima = true;
					hotY1 = i;
				}
			}
			else
			{
				if (inMinima)
				{
					inMinima = false;
					int hotY = 0;
					if (hotY1 == 0) hotY = hotY1;
					else if (i == histogram.length-1) hotY = i;
					else hotY = (i + hotY1)/2;
					borders.add(y + hotY);
				}
			}
		}
		borders.add(y + histogram.length - 1);
		Bounds3 current = null;
		// Two borders mean only the top and bottom remain, so there is nothing to split. This is
		// checked before any recursion, so the recursion stops. An all-black zone has a single
		// border, skips the loop and returns true with nothing added; findRegions then falls back
		// to the bounds.
		for (int i = 0; i < borders.size()-1; i++)
		{
			current = new Bounds3();
			current.x = zone.x;
			current.y = borders.get(i);
			current.width = zone.width;
			current.height = borders.get(i+1) - current.y;
			if (borders.size() == 2)
				return false;
			else if (!calculateVerticalSeparations(image, current, list))
				list.add(current);
		}
		return true;
	}

	/**
	 * Mirrors calculateHorizontalSeparations on columns, and hands each strip back to the
	 * horizontal pass.
	 */
	private boolean calculateVerticalSeparations(BufferedImage image, Bounds3 zone, DocumentList<Bounds3> list)
	{
		int[] histogram = new int[zone.intWidth()];
		
		int y = zone.intY();
		int h = y + zone.intHeight();
		
		int x = zone.intX();
		
		int p;
		int red;
		int green;
		int blue;
		for (int i = 0; i < histogram.length; i++)
		{
			for (int j = y; j < h; j++)
			{
				p = image.getRGB(x + i, j);
				red = (p >> 16) & 0xFF;
				green = (p >> 8) & 0xFF;
				blue = p & 0xFF;
				
				if (red > 0 || green > 0 || blue > 0)
				{
					histogram[i] += 1;
				}
			}
		}
		int threshold = MINIMA_THRESHOLD;
		
		boolean inMinima = false;
		int hotX1 = 0;
		
		DocumentList<Integer> borders = new DocumentList<Integer>();
		for (int i = 0; i < histogram.length; i++)
		{
			boolean isMinima = histogram[i] < threshold;
			if (!isMinima)
				if (i == 0) borders.add(x);
			
			if (isMinima)
			{
				if (!inMinima)
				{
					inMinima = true;
					hotX1 = i;
				}
			}
			else
			{
				if (inMinima)
				{
					inMinima = false;
					int hotX = 0;
					if (hotX1 == 0) hotX = hotX1;
					else if (i == histogram.length-1) hotX = i;
					else hotX = (i + hotX1)/2;
					borders.add(x + hotX);
				}
			}
		}
		borders.add(x + histogram.length - 1);
		Bounds3 current = null;
		for (int i = 0; i < borders.size()-1; i++)
		{
			current = new Bounds3();
			current.x = borders.get(i);
			current.y = zone.y;
			current.width = borders.get(i+1) - current.x;
			current.height = zone.height;
			if (borders.size() == 2)
				return false;
			else if (!calculateHorizontalSeparations(image, current, list))
				list.add(current);
		}
		return true;
	}

	protected final BufferedImage binarizeBounds()
	{
		return binarizeBounds(page.content());
	}
	
	/**
	 * Renders the given paintables as white boxes on a black image sized from page.createImage(),
	 * which is also kept in pageImage. Each box is filled one pixel narrower and shorter than its
	 * bounds.
	 */
	protected final BufferedImage binarizeBounds(Iterable<OCDPaintable> paintables)
	{
		pageImage = page.createImage();

		BufferedImage image = new BufferedImage(pageImage.getWidth(), pageImage.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D g2 = image.createGraphics();
		g2.setColor(Color3.BLACK);
		g2.fillRect(0, 0, image.getWidth(), image.getHeight());

		g2.setColor(Color3.WHITE);
		Bounds3 b = null;
		
		for (OCDPaintable p : paintables)
		{
			b = p.bounds();
			
			if (p.isPath()) 
			{
				if (removeGraphics) 
				{
					continue;
				}
				else
				{
					OCDPath path = (OCDPath) p;
					
					// paintGraphicsBounds is checked first, so removeRectangles only matters when
					// it is false. In that case a path is painted only if it is filled and its
					// shape does not contain its bounds inset by one pixel on every side.
					if (paintGraphicsBounds)
						g2.fill(new Bounds3(b.x, b.y, b.width-1, b.height-1));
					else if (removeRectangles)
					{
						PathShape ps = ((OCDPath)p).path();
						Bounds3 r = new Bounds3(b);
						r.x+=1;
						r.y+=1;
						r.width-=2;
						r.height-=2;
						if (!(!path.isFilled() || ps.contains(r)))
							g2.fill(b);
					}
					else
						g2.fill(new Bounds3(b.x, b.y, b.width-1, b.height-1));
				}
			} 
			else if (p.isImage())
			{
				if (removeImages)	
				{
					continue;
				}
				else
				{
					g2.fill(new Bounds3(b.x, b.y, b.width-1, b.height-1));
				}
			} 
			else if (p.isGroup())
			{
				// removeText skips every group, not only text blocks.
				if (removeText)
				{
					continue;
				}
				else
				{
					if (p.isTextBlock())
					{
						OCDTextBlock block = (OCDTextBlock) p;
						
						String label = block.label();
						// Text blocks whose label is in filteredLabels are left out of the image.
						if (label != null &&  filteredLabels.contains(label))
						{
							continue;
						}	
						
						if (useBlocksBounds)
						{
							Bounds3 bg = block.bounds();
							g2.fill(new Bounds3(bg.x, bg.y, bg.width-1, bg.height-1));
						}
						else 
						{
							for (OCDText text : block.allTexts())
							{
								Bounds3 bg = text.bounds();
								g2.fill(new Bounds3(bg.x, bg.y, bg.width-1, bg.height-1));
							}
						}
					}
					else 
					{
						b = p.bounds();
						g2.fill(new Bounds3(b.x, b.y, b.width-1, b.height-1));
					}
				}
			}
			else
			{
				g2.fill(new Bounds3(b.x, b.y, b.width-1, b.height-1));
			}
		}
		
		// Runs after all content, so excluded zones blank out anything painted under them.
		g2.setColor(Color.BLACK);
		for (Bounds3 bg : excludedZones)
		{
			g2.fill(bg);
		}
		
		g2.setColor(Color.WHITE);
		for (Bounds3 bg : filledZones)
		{
			g2.fill(bg);
		}
		return image;
	}

	public int getMaskHorizontalSize()
	{
		return maskHorizontalSize;
	}

	public void setMaskHorizontalSize(int maskHorizontalSize)
	{
		this.maskHorizontalSize = maskHorizontalSize;
	}

	public int getMaskVerticalSize()
	{
		return maskVerticalSize;
	}

	public void setMaskVerticalSize(int maskVerticalSize)
	{
		this.maskVerticalSize = maskVerticalSize;
	}


	/**
	 * @return true si los paths (rectangulos y líneas) se ignoran al momento de
	 * encontrar las zonas
	 */
	public boolean removeGraphics()
	{
		return removeGraphics;
	}

	/**
	 * Only paths are affected; images are controlled by setRemoveImages.
	 */
	public void setRemoveGraphics(boolean bRemoveGraphics)
	{
		if(bRemoveGraphics){
			Log.debug(this, " the 'setRemoveGraphics(boolean removeGraphics)' has been modified and it doesn't filter images anymore. "
					+ "Use 'removeImages(boolean removeImages)' to filter them.");
		}
		this.removeGraphics = bRemoveGraphics;
	}
	
	public boolean removeImages()
	{
		return removeImages;
	}

	public void setRemoveImages(boolean bRemoveImages)
	{
		this.removeImages = bRemoveImages;
	}

	/**
	 * Keeps the given list itself, so later changes by the caller show up in the next
	 * binarizeBounds call.
	 */
	public void exclude(DocumentList<Bounds3> zones)
	{
		excludedZones = zones;
	}
	
	public void fill(DocumentList<Bounds3> zones)
	{
		filledZones = zones;
	}

	public BufferedImage getPageImage()
	{
		return pageImage;
	}

	public OCDPage getPage()
	{
		return page;
	}

	public boolean removeRectangles()
	{
		return removeRectangles;
	}

	public void setRemoveRectangles(boolean removeRectangles)
	{
		this.removeRectangles = removeRectangles;
	}

	public boolean removeText()
	{
		return this.removeText;
	}

	public void setRemoveText(boolean removeText)
	{
		this.removeText = removeText;
	}

	public boolean paintGraphicsBounds()
	{
		return paintGraphicsBounds;
	}

	public void setPaintGraphicsBounds(boolean paintGraphicsBounds)
	{
		this.paintGraphicsBounds = paintGraphicsBounds;
	}

	public void setUseBlockBounds(boolean useBlocksBounds)
	{
		this.useBlocksBounds = useBlocksBounds;
	}

	public void setFilteredLabels(DocumentList<String> filteredLabels)
	{
		this.filteredLabels = filteredLabels;
	}
}
