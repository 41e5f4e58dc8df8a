/*
 * Extends the image analyzer to find page zones, either over the whole page or inside given zones.
 * Each area is binarized, dilated into blobs, and split into main zones; each main zone is then
 * split again on the undilated image into finer zones. Both lists are cleared at the start of each
 * run. pageImage ends as a picture with every zone outlined and numbered.
 */
package garrovel.ocd.analysis.image;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import garrovel.common.collection.DocumentList;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.ocd.object.OCDPage;

import unnamed.Bounds3;

public class PageZonesAnalyzer extends ImageAnalyzer
{
	
	private DocumentList<Bounds3> mainZones = new DocumentList<Bounds3>();
	private DocumentList<Bounds3> zones = new DocumentList<Bounds3>();

	public PageZonesAnalyzer(OCDPage page)
	{
		super(page);
	}

	public void findRegions()
	{
		zones.clear();
		mainZones.clear();
		
		BufferedImage input = binarizeBounds();
		pageImage = findRegions(input);
	}

	/**
	 * Runs the pipeline on a crop of the binarized page for each given zone. It pastes the
	 * annotated crop back onto a copy of the page and moves the zones found in that crop into page
	 * coordinates.
	 */
	public void findRegions(DocumentList<Bounds3> zones)
	{
		this.zones.clear();
		this.mainZones.clear();
		
		BufferedImage input = binarizeBounds();
		BufferedImage acum = new BufferedImage(input.getWidth(), input.getHeight(), BufferedImage.TYPE_INT_RGB);
		acum.createGraphics().drawImage(input, null, 0, 0);
		
		for (Bounds3 zone : zones)
		{
			int sz0 = this.zones.size();
			int mz0 = this.mainZones.size();
			
			BufferedImage bi = new BufferedImage(zone.intWidth(), zone.intHeight(), BufferedImage.TYPE_INT_RGB);
			bi.createGraphics().drawImage(input, null, -zone.intX(), -zone.intY());
			ArgbBitmap tmp = findRegions(bi);
			
			acum.createGraphics().drawImage(tmp, null, zone.intX(), zone.intY());
			// shift the zones found in the sub-image back to page coordinates
			for (int i = sz0; i < this.zones.size(); i++)
			{
				Bounds3 a = this.zones.get(i);
				a.setX(a.getX() + zone.intX());
				a.setY(a.getY() + zone.intY());
			}
			// An unsplit region can be the same object in mainZones and zones. It was already
			// shifted in the loop above, so the identity check keeps it from being moved twice.
			for (int i = mz0; i < this.mainZones.size(); i++)
			{
				Bounds3 a = this.mainZones.get(i);
				boolean shared = false;
				for (int j = sz0; j < this.zones.size(); j++)
					if (this.zones.get(j) == a)
						shared = true;
				if (!shared)
				{
					a.setX(a.getX() + zone.intX());
					a.setY(a.getY() + zone.intY());
				}
			}
		}
		pageImage = new ArgbBitmap(acum);
	}

	/**
	 * Main zones come from the dilated blob image, so nearby content merges into one region. Finer
	 * zones come from splitting each main region on an RGB copy of the original crop.
	 */
	private ArgbBitmap findRegions(BufferedImage bi)
	{
		BufferedImage myImage = new BufferedImage(bi.getWidth(), bi.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D g = myImage.createGraphics();
		g.drawImage(bi, null, 0, 0);
		
		BufferedImage output = calculateBlobs(myImage);
		DocumentList<Bounds3> found = findRegions(output, new Bounds3(0.0, 0.0, bi.getWidth(), bi.getHeight()));
		mainZones.addAll(found);

		myImage = new BufferedImage(bi.getWidth(), bi.getHeight(), BufferedImage.TYPE_INT_RGB);
		g = myImage.createGraphics();
		g.drawImage(bi, null, 0, 0);
		
		for (Bounds3 r : found)
		{
			DocumentList<Bounds3> z = findRegions(myImage, r);
			if (z.size() == 0)
				zones.add(r);
			else
				zones.addAll(z);
		}
		
		Bounds3 zone;
		Graphics2D g2 = myImage.createGraphics();
		// Each zone's number is its index in the zones list.
		for (int i = 0; i < zones.size(); i++)
		{
			zone = zones.get(i);
			g2.setColor(Color3.WHITE.alpha(0.5));
			g2.fill(zone);
			g2.setColor(Color3.RED);
			g2.draw(zone);
			g2.setColor(Color3.BLACK);
			g2.drawString(i+"", zone.x + (zone.width - g2.getFontMetrics().stringWidth(i+""))/2, zone.centerY()+6);
		}
		return new ArgbBitmap(myImage);
	}

	public DocumentList<Bounds3> getZones()
	{
		return zones;
	}

	public DocumentList<Bounds3> getMainZones()
	{
		return mainZones;
	}
}
