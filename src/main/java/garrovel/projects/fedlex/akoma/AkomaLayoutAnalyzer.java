/*
 * Puts a page's text blocks and tables into reading order. Each layout annotation replaces the
 * content it encloses with one image element, and the resulting elements go through
 * binarizeBounds, calculateBlobs and findRegions, inherited from ImageAnalyzer, to get regions.
 * The regions are sorted, each element is assigned to the smallest region that encloses it, and
 * each region's elements are sorted and appended in region order. Counting "^description" blocks
 * on each half of the page chooses whether the left or right column comes first.
 */
package garrovel.projects.fedlex.akoma;

import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.ocd.analysis.image.ImageAnalyzer;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDAnnotations;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.Bounds3;
import unnamed.ListSorter;
import unnamed.MathUtils2;

public class AkomaLayoutAnalyzer extends ImageAnalyzer
{

	public AkomaLayoutAnalyzer( OCDPage page ) {
		super( page);
		setRemoveGraphics( true);
		setRemoveImages( false);
		setUseBlockBounds( true);
		DocumentList<String> filteredBlobs = new DocumentList<>();
		filteredBlobs.add( "noise");
		setFilteredLabels( filteredBlobs);
	}

	public DocumentList<OCDPaintable> groupPaintablesByRegion() {
		OCDPage page = getPage();
		DocumentList<OCDPaintable> paintables = new DocumentList<>();
		paintables.addAll( page.content().blocks());
		paintables.addAll( page.content().tables());
		OCDAnnotations annotations = page.annotations();
		DocumentList<OCDAnnot> layoutAnnotations = new DocumentList<>();
		for (OCDAnnot annot: annotations) {
			if (annot.isType( "Layout")) {
				layoutAnnotations.add( annot);
			}
		}

		// remove elements that correspond to layout blocks
		for (int i=0; i < paintables.size(); i++) {
			OCDPaintable paintable = paintables.get( i);
			for (OCDAnnot annot: layoutAnnotations) {
				if (MathUtils2.containsWithMargin( annot.bounds(), paintable.bounds(), 1.0)) {
					paintables.remove( paintable);
					i--;  // list shrunk
					break;
				}
			}
		}

		// add used layout blocks as new image elements
		for (OCDAnnot annot: layoutAnnotations) {
			AkomaImagePaintable pim = new AkomaImagePaintable();
			pim.setBounds( annot.bounds());
			paintables.add( pim);
		}

		// check whether this is a left or right column layout
		int leftColCount = 0;
		int rightColCount = 0;
		for( OCDPaintable paintable: paintables) {
			if (!paintable.isTextBlock()) continue;
			OCDTextBlock block = (OCDTextBlock) paintable;
			if (block.classname() == null || !block.classname().equals( "^description")) continue;
			// A block counts as right-column only if its left edge lies past the page's horizontal
			// centre.
			if (block.bounds().x() > page.width / 2.0F) rightColCount++;
			else leftColCount++;
		}
		// Ties go to left-first, so a page with no "^description" blocks (0 against 0) is read
		// left to right.
		boolean leftColFirst = leftColCount >= rightColCount;

		if (leftColFirst) setMaskHorizontalSize( 1);
		else setMaskHorizontalSize( 1);
		setMaskVerticalSize( 1);
		DocumentList<OCDPaintable> sorted = new DocumentList<>();
		DocumentList<Bounds3> bounds;
		BufferedImage blobbedImage = binarizeBounds( paintables);
		blobbedImage = calculateBlobs( blobbedImage);
		bounds = findRegions( blobbedImage, new Bounds3( 0.0, 0.0, blobbedImage.getWidth(), blobbedImage.getHeight()));

		if (leftColFirst) sortRegionsAscending( bounds);  // for ltr
		else sortRegionsDescending( bounds);  // for rtl

		HashMap<OCDPaintable,Bounds3> map = new HashMap<>();
		// An element enclosed by no region, within the 2.0 margin, is never added and is missing
		// from the result.
		for (Bounds3 b1: bounds) {
			DocumentList<OCDPaintable> list = new DocumentList<>();
			for (OCDPaintable p1: paintables) {
				if( !MathUtils2.containsWithMargin( b1, p1.displayBounds(), 2.0)) continue;
				// If a later region is smaller, the element leaves the earlier region's output and
				// joins this one, e.g. regions of area 100 then 40 both enclosing it put it in the
				// 40 region; with an equal or smaller earlier area it stays where it was.
				if( map.containsKey( p1)) {
					Bounds3 b2 = map.get( p1);
					// keep each paintable in the smallest region containing it
					if(b2.area() > b1.area()) {
						sorted.remove(p1);
						map.put(p1, b1);
						list.add(p1);
					}
				}
				else {
					list.add( p1);
					map.put( p1, b1);
				}
			}

			sortPaintables( list);
			sorted.addAll(list);
		}
		return sorted;
	}

	public void sortPaintables(DocumentList<OCDPaintable> list) {
		sortList( list, new PaintableOrderComparator( this));
	}

	public void sortRegionsAscending(DocumentList<Bounds3> list) {
		sortList( list, new RegionAscendingComparator( this));
	}

	public void sortRegionsDescending(DocumentList<Bounds3> list) {
		sortList( list, new RegionDescendingComparator( this));
	}

	@SuppressWarnings( "unchecked")
	public static void sortList(List list, Comparator comparator) {
		try { Collections.sort(list, comparator); }
		catch (Exception e) {
			Log.debug(ListSorter.class, ".sort - sorting hiccup");
		}
	}

}
