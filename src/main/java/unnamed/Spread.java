package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;

/**
 * <em>Spread</em>: In InDesign, an area of a document on which you lay
 * out content. A spread may be a single page or may be two or more pages
 * displayed side-by-side, as in an open book or magazine.
 */
public abstract class Spread extends NameHolder {

	/**
	 * Null until a PageCount attribute arrives; getPageCount and addItem depend on it.
	 */
	private PageFrame[] pages;
	private int pageCursor = 0;
	private DocumentLoader idmlPackage;
	private SpreadType spreadType;
	/**
	 * Affine matrix a b c d tx ty; indices 4 and 5 are the translation.
	 */
	private double[] itemTransform = new double[] { 1.0, 0.0, 0.0, 1.0, 0.0, 0.0 };
	private boolean showMasterItems;
	private String appliedMaster;
	private String transitionDirection;
	private String transitionDuration;
	private String transitionType;
	private String reserved;
	private LinkedHashMap<String, PageItem> itemsById = new LinkedHashMap<String, PageItem>();
	/**
	 * Keeps insertion order for painting; a repeated id is listed twice but maps to the last item.
	 */
	private ArrayList<String> itemOrder = new ArrayList<String>();

	public Spread(SpreadType spreadType, DocumentLoader idmlPackage) {
		this.spreadType = spreadType;
		this.idmlPackage = idmlPackage;
	}

	public SpreadType getSpreadType() {
		return spreadType;
	}

	public int getPageCount() {
		return pages.length;
	}

	public void addItem(PageItem item) {

		if (item.itemType == ItemType.Page) {
			// Pages fill in arrival order; more pages than PageCount throws
			// ArrayIndexOutOfBoundsException.
			pages[pageCursor++] = (PageFrame) item;
		}

		else {

			itemOrder.add(item.getValue());
			itemsById.put(item.getValue(), item);
		}
	}

	public void setAttribute(String name, String value) throws Exception {

		if (name.equals("Self")) {
			setValue(value);
		} else if (name.equals("ItemTransform")) {
			itemTransform = IdmlUtil.parseDoubles(value);
		} else if (name.equals("ShowMasterItems")) {
			showMasterItems = IdmlUtil.parseBoolean(value);
		} else if (name.equals("PageCount")) {
			// Replacing the array does not reset pageCursor.
			pages = new PageFrame[IdmlUtil.parseInteger(value)];
		} else if (name.equals("AppliedMaster")) {
			appliedMaster = value;
		} else if (name.equals("PageTransitionType")) {
			transitionType = value;
		} else if (name.equals("PageTransitionDirection")) {
			transitionDirection = value;
		} else if (name.equals("PageTransitionDuration")) {
			transitionDuration = value;
		}

		else {
			IdmlUtil.log("" + this + " (generic spread-" + getValue() + "): not yet implemented '" + name + "=\""
					+ value + "\"'", IdmlUtil.LEVEL_WARNING, LogCategory.Spread);
		}
	}

	/**
	 * Renders a single page of this spread.
	 * @return image version of a single IDML Page.
	 */
	public BufferedImage renderPage(int pageIndex) {

		// Page size
		int w = (int) (pages[pageIndex].getWidth() + 0);
		int h = (int) (pages[pageIndex].getHeight() + 0);

		// When a master applies, its rendered page is drawn over, otherwise a blank page is
		// created.
		MasterSpread masterSpread = idmlPackage.getMasterSpread(pages[pageIndex].getAppliedMaster());
		BufferedImage image = null;
		Graphics2D g2 = null;
		if (null != masterSpread) {
			image = masterSpread.renderPage(pageIndex);
			g2 = image.createGraphics();
			// Shifts spread coordinates so the page's origin lands at 0,0.
			g2.translate(-pages[pageIndex].itemTransform[4], -pages[pageIndex].itemTransform[5]);
		}

		else {
			image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			g2 = image.createGraphics();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			pages[pageIndex].paintTransformed(g2);
		}

		// Draws the frames
		for (String key : itemOrder) {
			// Every spread item is drawn, including those lying on other pages of the spread.
			itemsById.get(key).paintTransformed(g2);
		}

		return image;
	}

	/**
	 * Finds the first PageFrame whose bounds contain the bounds parameter
	 * @param bounds export coordinates of some item
	 * @return the first PageFrame containing bounds, else the first page frame, or null on error
	 */
	public PageFrame findPage(Rectangle2D.Double bounds, String name) {

		try {
			for (int i = 0; i < pages.length; i++) {

				System.out.println(pages[i].getValue() + " " + name + " " + pages[i].getPageBounds() + " "
						+ new Bounds3(bounds));

				// Page bounds are printed for every page checked.
				if (MathUtils2.contains(pages[i].getPageBounds(), new Bounds3(bounds))) {
					return pages[i];
				}
			}

			// If bounds don't belong to any PageFrame, fall back to the first page frame
			return pages[0];
		} catch (Exception e) {
			// Any error, such as unset pages, yields null.
			return null;
		}
	}

	public OCDPage buildPage(FontResolver fontResolver, int pageNumber, int pageIndex) {

		// Page size
		int w = (int) (pages[pageIndex].getWidth());
		int h = (int) (pages[pageIndex].getHeight());

		OCDPage ocdPage = null;
		MasterSpread masterSpread = idmlPackage.getMasterSpread(pages[pageIndex].getAppliedMaster());
		if (null != masterSpread) {
			ocdPage = masterSpread.buildPage(fontResolver, pageNumber, pageIndex);
		}

		// Otherwise create a new page with the page frame's size
		else {
			// String concatenation appends "1" as text: with 3 pages the name is "Page_31", not
			// "Page_4".
			ocdPage = fontResolver.getDocument().pageHandler.addEntry("Page_" + fontResolver.getDocument().nbOfPages() + 1);
			ocdPage.setInMemory(true);
			fontResolver.setPage(ocdPage);
			
			Bounds3 boxBounds = new Bounds3(0.0, 0.0, w, h);
			ocdPage.setViewBox(boxBounds);			
			ocdPage.annots().addViewboxAnnot(boxBounds, "Viewbox");
		}

		// Compensates the page offset within the spread
		double offsetX = pages[pageIndex].itemTransform[4];
		double offsetY = pages[pageIndex].itemTransform[5];
		AffineTransform compensatedTransform = new AffineTransform(1.0, 0.0, 0.0, 1.0, (-offsetX), (-offsetY));

		// Adds the items' paintables, skipping text frames outside the page
		for (String key : itemOrder) {
			
			PageItem item = itemsById.get(key);
			
			// Only text frames are filtered by page bounds; other items go on every page.
			if (item.itemType == ItemType.TextFrame 
					&& !MathUtils2.contains(pages[pageIndex].getPageBounds(), 
					new Bounds3(((TextFrame) item).getTransformedBounds()))) {
				continue;
			}
			
			for (OCDPaintable paintable : item.toPaintables(fontResolver, compensatedTransform)){
				// Null paintables are skipped.
				if (paintable != null){
				ocdPage.content().add(paintable);
				}
			}
		}

		return ocdPage;
	}
	
	public void layoutItems(int pageNumber, int pageIndex) {

		// Page size
		int w = (int) (pages[pageIndex].getWidth());
		int h = (int) (pages[pageIndex].getHeight());

		MasterSpread masterSpread = idmlPackage.getMasterSpread(pages[pageIndex].getAppliedMaster());
		// The bounds built here are not used.
		if (null == masterSpread) {
			Bounds3 boxBounds = new Bounds3(0.0, 0.0, w, h);
		}

		// Compensates the page offset within the spread
		double offsetX = pages[pageIndex].itemTransform[4];
		double offsetY = pages[pageIndex].itemTransform[5];
		AffineTransform compensatedTransform = new AffineTransform(1.0, 0.0, 0.0, 1.0, (-offsetX), (-offsetY));

		// Applies the transform to the items, skipping text frames outside the page
		for (String key : itemOrder) {
			
			PageItem item = itemsById.get(key);
			
			if (item.itemType == ItemType.TextFrame 
					&& !MathUtils2.contains(pages[pageIndex].getPageBounds(), 
					new Bounds3(((TextFrame) item).getTransformedBounds()))) {
				continue;
			}
			
			// Applies the same compensating transform as buildPage, without building any page.
			item.applyTransform(compensatedTransform);
		}
	}
}
