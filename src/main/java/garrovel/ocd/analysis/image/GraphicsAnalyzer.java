/*
 * Finds rectangular page areas that hold graphics, optionally widened to take in nearby text, and
 * keeps them in graphicsGroup for getGraphicsGroups. detectsGraphicsSurfaces sets options on the
 * inherited ImageAnalyzer, takes the image from binarizeBounds, paints the given surfaces black,
 * and runs calculateBlobs and findRegions on a one-bit copy. correctRegion shrinks each region to
 * its lit pixels, and regions matching the page bounds are dropped. Path and image elements from a
 * copy of the page content are then absorbed into regions, intersecting regions are joined, and
 * qualifying text is unioned in. Merge options must be set before the detection call.
 */
package garrovel.ocd.analysis.image;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import garrovel.common.collection.DocumentList;
import garrovel.common.graphics.Color3;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;

import unnamed.Bounds3;
import unnamed.MathUtils2;

public class GraphicsAnalyzer extends ImageAnalyzer
{

	/**
	 * Default padding added on each side of a text box when surrounding text is merged; a box at
	 * x=100, width 50 becomes x=95, width 60.
	 */
	public static final float TEXT_HORIZONTAL_DISTANCE = 5f;
	public static final float TEXT_VERTICAL_DISTANCE = 2f;

	/**
	 * Cleared at the start of each detection and filled only at its end, so it holds the last
	 * run's groups; getGraphicsGroups returns this same list.
	 */
	private DocumentList<Bounds3> graphicsGroup = new DocumentList<Bounds3>();

	/**
	 * When false, text merges only if it intersects a region and has the smaller area; when true,
	 * text whose padded box touches a region also merges, and a final pass joins overlapping
	 * groups.
	 */
	private boolean mergeSurroundingText = false;

	private float mergeTextHorizontalDistance = TEXT_HORIZONTAL_DISTANCE;
	private float mergeTextVerticalDistance = TEXT_VERTICAL_DISTANCE;

	public GraphicsAnalyzer(OCDPage ocdPage)
	{
		super(ocdPage);
	}

	/**
	 * Changes the analyzer's text, rectangle and mask settings, and those values remain after the
	 * call.
	 */
	public final void detectsGraphicsSurfaces(DocumentList<Bounds3> surfaces)
	{
		setRemoveText(true);
		setPaintGraphicsBounds(false);
		setRemoveRectangles(true);

		graphicsGroup.clear();

		setMaskHorizontalSize(5);
		setMaskVerticalSize(3);

		OCDPage page = getPage();

		DocumentList<Bounds3> exclude = new DocumentList<Bounds3>();
		exclude(exclude);

		BufferedImage image = binarizeBounds();
		Graphics2D g2d = image.createGraphics();
		g2d.setColor(Color3.BLACK);

		for (Iterator iterator = surfaces.iterator(); iterator.hasNext();)
		{
			Bounds3 bounds2d = (Bounds3) iterator.next();
			g2d.fill(bounds2d);
		}

		// Drawing into TYPE_BYTE_BINARY reduces the image to one bit per pixel before blob
		// detection.
		BufferedImage eightBits = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D graphics = eightBits.createGraphics();
		graphics.drawImage(image, null, 0, 0);

		BufferedImage graphicsBlobs = calculateBlobs(eightBits);

		Bounds3 bounds = new Bounds3(0.0, 0.0, image.getWidth(), image.getHeight());
		DocumentList<Bounds3> regions = findRegions(graphicsBlobs, bounds);

		DocumentList<Bounds3> fitToRegions = new DocumentList<Bounds3>();

		// reduce region to actual pixels
		for (Bounds3 region : regions)
		{
			// correctRegion edits and returns the region it is given.
			fitToRegions.add(correctRegion(graphicsBlobs, region));
		}

		regions.clear();

		// A copy of the view bounds moved to the origin, so a region equal to the whole view
		// anchored at 0,0 is also dropped.
		final Bounds3 excludeBounds = new Bounds3(page.viewBounds());
		excludeBounds.x = 0;
		excludeBounds.y = 0;

		// filter regions
		for (int i = 0; i < fitToRegions.size(); i++)
		{
			Bounds3 region = fitToRegions.get(i);

			boolean fitIn = MathUtils2.contains_withMargin(region, page.bounds(), 1.0) || MathUtils2.contains_withMargin(region, excludeBounds, 1.0);
			if (fitIn)
			{
				// remove regions containing the page bounds margin of +-1 pixel
				fitToRegions.remove(i);
				// Stepping i back after a removal keeps the element that shifted into slot i from
				// being skipped.
				i--;
				continue;
			}
		}

		DocumentList<Bounds3> graphicsAndText = new DocumentList<Bounds3>();

		// work on a copy of the page content
		OCDGroup copy = page.content().copy();

		// drop elements that are excluded, lie within a surface or get merged into a region
		for (int i = 0; i < copy.size(); i++)
		{
			OCDPaintable element = copy.get(i);
			Bounds3 region = element.bounds();

			boolean fitIn = MathUtils2.contains_withMargin(region, page.bounds(), 1.0) || MathUtils2.contains_withMargin(region, excludeBounds, 1.0);
			if (fitIn)
			{
				// remove regions containing the page bounds margin of +-1 pixel
				copy.remove(element);
				i--;
				continue;
			}

			for (Iterator iterator = exclude.iterator(); iterator.hasNext();)
			{
				Bounds3 bounds3 = (Bounds3) iterator.next();

				// An element inside or intersecting any excluded box is discarded.
				if (MathUtils2.contains_withMargin(bounds3, region, 1.0) || bounds3.intersects(region))
				{
					copy.remove(element);
					i--;
					fitIn = true;
					break;
				}
			}

			if (fitIn)
			{
				continue;
			}

			// remove surfaces
			if ((element.isPath() || element.isImage()))
			{
				boolean surfaceWasSmaller = false;

				for (Iterator iterator = surfaces.iterator(); iterator.hasNext();)
				{
					Bounds3 surfaceRegion = (Bounds3) iterator.next();
					fitIn = MathUtils2.contains_withMargin(surfaceRegion, region, 1.0);

					if (fitIn)
					{
						break;
					}
				}

				if (fitIn)
				{
					// element lies within a surface
					copy.remove(element);
					i--;
					continue;
				}

				for (int j = 0; j < fitToRegions.size(); j++)
				{
					Bounds3 existingRegion = fitToRegions.get(j);

					// remove elements within region
					if (MathUtils2.contains_withMargin(existingRegion, region, 1.0) || (existingRegion.intersects(region) && !MathUtils2.contains(region, existingRegion)))
					{
						fitToRegions.set(j, fitToRegions.get(j).createUnion(region));
						copy.remove(element);
						// XXX give it another round
						i = 0;
						surfaceWasSmaller = true;
						break;
					}
				}

				if (surfaceWasSmaller)
				{
					continue;
				}
			}
		}

		// find all regions that intersect
		for (int i = 0; i < fitToRegions.size(); i++)
		{
			Bounds3 bounds3 = fitToRegions.get(i);
			for (int j = 0; j < fitToRegions.size(); j++)
			{
				if (i == j)
				{
					continue;
				}

				Bounds3 bounds4 = fitToRegions.get(j);

				boolean contains = MathUtils2.contains_withMargin(bounds3, bounds4, 1.0);
				if (contains)
				{
					fitToRegions.remove(j);
					j--;
				}
				else if (bounds3.intersects(bounds4))
				{
					// to union
					bounds3 = bounds3.createUnion(bounds4);
					fitToRegions.set(i, bounds3);
					fitToRegions.remove(j);
					j = i + 1;
				}
			}
		}

		// Copies keep the same order as fitToRegions, so index j names the same region in both
		// lists when text is unioned below.
		for (Bounds3 region : fitToRegions)
		{
			graphicsAndText.add(new Bounds3(region));
		}

		for (int i = 0; i < copy.size(); i++)
		{
			OCDPaintable paintable = copy.get(i);

			// Only text elements and groups typed "paragraph" or "tblock" are considered.
			if ((!paintable.isText() && !paintable.isGroup()) || (paintable.isGroup() && !((OCDGroup) paintable).type().equals("paragraph") && !((OCDGroup) paintable).type().equals("tblock")))
			{
				continue;
			}

			Bounds3 bounds2d = paintable.bounds();

			// expand text bounds to include text surroundings
			Bounds3 textOffset = new Bounds3(bounds2d);
			textOffset.x = textOffset.x - mergeTextHorizontalDistance;
			textOffset.y = textOffset.y - mergeTextVerticalDistance;
			textOffset.width = textOffset.width + mergeTextHorizontalDistance * 2;
			textOffset.height = textOffset.height + mergeTextVerticalDistance * 2;

			for (int j = 0; j < fitToRegions.size(); j++)
			{
				Bounds3 region = fitToRegions.get(j);

				// The test uses fitToRegions, which text never enlarges; a 10x10 text box touching
				// a 100x40 region counts as inside.
				boolean insideRegion = region.intersects(bounds2d) && bounds2d.area() < region.area();
				if ((insideRegion || (mergeSurroundingText && region.intersects(textOffset))))
				{
					graphicsAndText.set(j, graphicsAndText.get(j).createUnion(bounds2d));
					copy.remove(paintable);
					// Set to -1 so the increment restarts the scan at index 0 after a removal.
					i = -1;
					break;
				}
			}
		}

		if (mergeSurroundingText)
			for (int i = 0; i < graphicsAndText.size(); i++)
			{
				Bounds3 bounds3 = graphicsAndText.get(i);
				for (int j = 0; j < graphicsAndText.size(); j++)
				{
					if (i == j)
					{
						continue;
					}

					Bounds3 bounds4 = graphicsAndText.get(j);
					boolean contains = MathUtils2.contains_withMargin(bounds3, bounds4, 1.0);
					if (contains)
					{
						graphicsAndText.remove(j);
						j--;
					}
					else if (bounds3.intersects(bounds4))
					{
						// to union
						bounds3 = bounds3.createUnion(bounds4);
						graphicsAndText.set(i, bounds3);
						graphicsAndText.remove(j);
						j = i + 1;
					}
				}
			}

		graphicsGroup.addAll(graphicsAndText);
	}

	public DocumentList<Bounds3> getGraphicsGroups()
	{
		return graphicsGroup;
	}

	/**
	 * Counts non-black pixels per column and row of the region, then moves x and y to the first
	 * lit column and row and sets width and height from the last ones. Example: x=10, lit offsets
	 * 2..5 give x=12, width 3. A region with no lit pixel is returned unchanged, and coordinates
	 * outside the image can make getRGB throw.
	 */
	private Bounds3 correctRegion(BufferedImage binarizedImage, Bounds3 region)
	{
		int sx = region.intX();
		int sy = region.intY();
		int ex = sx + region.intWidth();
		int ey = sy + region.intHeight();

		int[] xaxis = new int[region.intWidth()];
		int[] yaxis = new int[region.intHeight()];

		for (int y = sy; y < ey; y++)
		{
			for (int x = sx; x < ex; x++)
			{
				int color = binarizedImage.getRGB(x, y);
				int c3 = (color >> 16) & 0xFF;

				// A pixel counts when any of its red, green or blue bytes is nonzero.
				if (c3 > 0 || ((color >> 8) & 0xFF) > 0 || (color & 0xFF) > 0)
				{
					xaxis[x - sx]++;
					yaxis[y - sy]++;
				}
			}
		}

		for (int i = 0; i < xaxis.length; i++)
		{
			if (xaxis[i] > 0)
			{
				region.x = region.x + i;
				sx = i;
				break;
			}
		}

		for (int i = 0; i < yaxis.length; i++)
		{
			if (yaxis[i] > 0)
			{
				region.y = region.y + i;
				sy = i;
				break;
			}
		}

		for (int i = xaxis.length - 1; i >= 0; i--)
		{
			if (xaxis[i] > 0)
			{
				region.width = i - sx;
				break;
			}
		}

		for (int i = yaxis.length - 1; i >= 0; i--)
		{
			if (yaxis[i] > 0)
			{
				region.height = i - sy;
				break;
			}
		}

		return region;
	}

	public boolean mergeSurroundingText()
	{
		return mergeSurroundingText;
	}

	public void setMergeSurroundingText(boolean mergeSurroundings)
	{
		this.mergeSurroundingText = mergeSurroundings;
	}

	public float getMergeTextHorizontalDistance()
	{
		return mergeTextHorizontalDistance;
	}

	/**
	 * These distances are read only while mergeSurroundingText is true.
	 */
	public void setMergeTextHorizontalDistance(float mergeTextHorizontalDistance)
	{
		this.mergeTextHorizontalDistance = mergeTextHorizontalDistance;
	}

	public float getMergeTextVerticalDistance()
	{
		return mergeTextVerticalDistance;
	}

	public void setMergeTextVerticalDistance(float mergeTextVerticalDistance)
	{
		this.mergeTextVerticalDistance = mergeTextVerticalDistance;
	}
}
