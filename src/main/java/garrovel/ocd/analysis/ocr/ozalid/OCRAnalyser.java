/*
 * Turns one text region of a page image into OCR boxes grouped into clusters. initPage must come
 * first: it wraps the page background in a labeling CC, and without it findCC yields an empty map
 * and clusterize does nothing. clusterize finds the dark components in the region, gives each one
 * the index of the glyph box it overlaps most, and fuses them left to right into boxes. It then
 * gives each character of the text to its best-matching box and files each box under the nearest
 * seed in the model, or under a new seed. The seeds and the id counters persist across calls and
 * pages.
 */
package garrovel.ocd.analysis.ocr.ozalid;

import java.awt.Rectangle;
import java.util.Collections;
import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.IntMap;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.interfaces.Glyph;
import garrovel.ocd.object.OCDOcr;
import garrovel.ocd.object.OCDText;

import unnamed.Bounds3;
import unnamed.Polyline2;
import unnamed.VectorPoint;

public class OCRAnalyser {
	
	public static int DEBUG_COUNTER = 0;
	public boolean debug = true;
	public OCRModel model;
	
	//
	
	public transient int pageNb = 0;
	/**
	 * Stays null until initPage receives a background; reset clears it again.
	 */
	public transient CC pageCCs = null;
	public transient ArgbBitmap pageBg = null;
	public transient IntMap<OCRSeed> seeds = new IntMap<OCRSeed>();
	
	/**
	 * Ids for seeds and boxes; reset() does not clear them, so ids keep growing across pages.
	 */
	public transient int SEED_COUNTER = 0;
	public transient int BOX_COUNTER = 0;

	
	

	public OCRAnalyser(final OCRModel model) {
		this.model = model;
		this.reset();
	}




	
	//
	
	public void reset() {
		this.pageCCs = null;
		this.model.clear();
	}


	public IntMap<CC> findCC(final Rectangle region) {
		if (this.pageCCs == null) {
			return new IntMap<CC>();
		} else {
			// Passing true selects pixels at or below the threshold, i.e. the darker ones, and
			// ccMin drops components with fewer pixels.
			return this.pageCCs.cc8(region, this.model.props.ccMin, true);
		}
	}


	public void initPage(final ArgbBitmap pageBg, final int pageNb) {
		this.pageNb = pageNb;
		this.pageBg = pageBg;
		if (pageBg != null) {
			this.pageCCs = new CC(pageBg);
		} else {
			Log.debug(this, ".initPage - null background");
		}
	}



	
	public void clusterize(final OCDText doc, final int textID, final Rectangle region, final double hRatio, final double vRatio, boolean multi, final double txtCS) {
		OCDOcr ocr = null;
		final DocumentList<OCRBox> boxes = new DocumentList<OCRBox>();		
		//
		final IntMap<CC> map = findCC(region);
		if (map.isPopulated()) {
			// largest components first
			final DocumentList<CC> ccs = map.list();
			Collections.sort(ccs, CC.countComparator(false));
			// assign each component to the glyph box it overlaps most
			final Bounds3[] fragmentBoxes = doc.glyphBounds();
			CC cc;
			Bounds3 scaledBox;
			double maxOverlap;
			for (final CC cc_ : ccs) {
				cc = cc_;
				scaledBox = cc.sBox(hRatio, vRatio);
				// fuzzy fragment
				maxOverlap = 0.01D;
				cc.frag = -1;
				for (int i = 0; i < fragmentBoxes.length; ++i) {
					final double overlap = scaledBox.overlapThat(fragmentBoxes[i]);
					if (overlap > maxOverlap) {
						maxOverlap = overlap;
						cc.frag = i;
					}
				}
			}

			// create filaments ///////////////////////////////////////////
			Collections.sort(ccs, CC.xComparator(true));
			CC cc2;
			while (ccs.isPopulated()) {
				// Takes the leftmost remaining component and fuses any other that shares its
				// fragment or overlaps it horizontally by more than half of the narrower width.
				// Each merge widens cc, so restarting the iterator rechecks components that now
				// overlap the grown box.
				cc = ccs.removeFirst();
				// take next one and fuse if candidate
				Iterator<CC> it = ccs.iterator();
				while (it.hasNext()) {
					cc2 = it.next();
					final boolean connectedByFrag = cc.mergeFrag(cc2);
					final double hOverlap = connectedByFrag ? 1D : cc.overlapH(cc2);
					if (hOverlap > 0.5) {
						cc.merge(cc2);
						it.remove();
						// reiterate to avoid ConcurrentModificationException
						it = ccs.iterator();
					}
				}
				// Box ids come from the analyser-wide counter, so they are unique across regions.
				final OCRBox box = new OCRBox(++BOX_COUNTER, hRatio, vRatio, this.model.props, cc);
				box.textID = textID;
				clusterize(box);
				boxes.add(box);
			}
			Collections.sort(boxes, OCRBox.xComparator());
			// assign each text char to the best matching box
			OCRBox oBox;
			OCRBox rBox;
			float oRatio;
			float rRatio;
			// For each glyph box, oBox is the best box by the overlapThat measure and rBox the
			// best by overlapX; rBox wins when present, but only counts above 1%. A character that
			// matches neither box is only logged.
			for (int i = 0; i < fragmentBoxes.length; ++i) {
				oRatio = 0;
				oBox = null;
				rRatio = 0;
				rBox = null;

				final StringBuilder labels = new StringBuilder(boxes.size() * 2);
				for (final OCRBox box : boxes) {
					labels.append(box.chars);
					final double epRatio = (float) box.ocdBox.overlapThat(fragmentBoxes[i]);
					final float eRatio = (float) box.ocdBox.overlapX(fragmentBoxes[i], null);
					if (epRatio > oRatio) {
						oRatio = (float) epRatio;
						if (epRatio > 0F) {
							oBox = box;
						}
					}
					if (eRatio > rRatio) {
						rRatio = eRatio;
						if (eRatio > 1.0D / 100.0D) {
							rBox = box;
						}
					}
				}
				if (rBox == null && oBox == null) {
					Log.debug(this, ".extractBitmaps - no glyph found: glyphs=" + labels.toString() + ", text=" + doc.string());
				} else if (rBox == null) {
					oBox.concat(doc.charAt(i), txtCS);
				} else {
					rBox.concat(doc.charAt(i), txtCS);
				}				
			}
			
			ocr.boxIDs = new int[boxes.size()];
			int index = 0;
			for (final OCRBox box : boxes) {
				ocr.boxIDs[index++] = box.id;
				if (box.isEmpty()) {
					continue;
				}
			}
			
			// append a trailing 0 box id
			if (multi) {
				final int[] boxIDs = new int[ocr.boxIDs.length + 1];
				System.arraycopy(ocr.boxIDs, 0, boxIDs, 0, ocr.boxIDs.length);
				boxIDs[boxIDs.length - 1] = 0;
				ocr.boxIDs = boxIDs;
			}
		}
	}		


	
	// document string-wide glyph spacing
	public static VectorPoint updateCS(final OCDText doc, final float fSpacing2, VectorPoint letterSpacing) {
		// baseline with mono spacing
		float x = letterSpacing == null || letterSpacing.x < doc.x() ? doc.x() : letterSpacing.x;
		// x starts at doc.x(), or at the previous end point when that lies further right, so
		// chained calls continue the line. Each glyph advances x by (width + spacing) ×
		// scriptSize, e.g. (0.5+0.1)×10 = 6. The end point is returned for the next call.
		final float y = letterSpacing == null ? doc.y() : letterSpacing.y;
		Polyline2 polyline = new Polyline2(x, y);
		final Glyph[] glyphs = doc.glyphs();
		for (final Glyph glyph : glyphs) {
			x += ((glyph.width() + fSpacing2) * doc.scriptSize());
			polyline.append(x, y);
		}
		doc.updateCS(polyline);
		letterSpacing = polyline.endPoint();
		return letterSpacing;			
	}





	/**
	 * Uses the nearest seed or starts a new cluster with this box. The mask is dropped before the
	 * box is stored in the model under its id.
	 */
	public void clusterize(final OCRBox box) {
		OCRSeed seed = findSeed(box);
		
		if (seed == null) {
			seed = addCluster(box);
		}
		box.cid = seed.cid;
		box.mask = null;
		this.model.boxes.put(box.id, box);
	}
		
	public OCRSeed addCluster(final OCRBox box) {
		// The seed's cid keys the model's character clusters, while the analyser's seed table uses
		// the seed's id.
		final OCRSeed c = new OCRSeed(box, ++this.SEED_COUNTER);
		this.model.clusters.put(c.cid, c.chars);
		this.seeds.put(c.id, c);
		return c;
	}

	/**
	 * Returns the seed with the smallest non-negative distance, or null when none qualifies; on a
	 * tie the first seed found wins. With matchOCR set, seeds whose characters are set and differ
	 * from the box's are skipped.
	 */
	public OCRSeed findSeed(final OCRBox box) {
		int distance;
		int minDistance = Integer.MAX_VALUE;
		OCRSeed nc = null;
		for (final OCRSeed c : this.seeds.values()) {
			if (this.model.props.matchOCR && c.chars != null && !c.chars.equals(box.chars)) {
				continue;
			}
			distance = c.distance(box, this.model.props);
			if (distance > -1) {
				if (distance < minDistance) {
					minDistance = distance;
					nc = c;
				}
			}
		}
		return nc;
	}

	@Override
	public String toString() {
		return "";
	}






}
