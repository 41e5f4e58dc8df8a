/*
 * Finds and manipulates connected groups of pixels in a signed gray image. One CC built from the
 * whole image acts as the labeler: it owns the label grid, the component map and a label counter
 * that is never reset. Each component made by cc8 is another CC that shares the same image, grid
 * and map, and has its own label and bounds. cc8 fills regions and registers components. merge and
 * absorb relabel pixels and drop the absorbed components from the shared map, extract picks out
 * components that lie mostly inside a box, and mask cuts one component out of the image.
 */
package garrovel.ocd.analysis.ocr.ozalid;

import java.awt.Rectangle;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.Histogram;
import garrovel.common.collection.IntMap;
import garrovel.common.collection.ProgressCounter;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.PixelFormat;

import unnamed.Bounds3;

/**
 * 8-way connected component labeling (blob finding)
 */
public class CC extends Rectangle implements Comparable<CC> {
	
	private static int BUG = 0;
	/**
	 * Shared map from label to component; every component created by cc8 holds this same
	 * reference, so merge, absorb and extract on any of them edit one map.
	 */
	public IntMap<CC> map;
	/** gray image [-128..127] */
	public byte[][] img;
	/** labels */
	public int[][] labels;
	/** current label */
	public int label;
	/** in pixel */
	public int area;

	/**
	 * Gray threshold on the unsigned 0..255 scale; cc8 stores the binarizer value without the -128
	 * shift.
	 */
	public int threshold;
	/**
	 * Index of the glyph box assigned by the analyser; -1 means none.
	 */
	public int frag = -1;



	public CC(final ArgbBitmap image) {
		this(image.bytes());
		label = 0;
	}

	public CC(final byte[][] img) {
		this.img = img;
		// labels
		this.map = new IntMap<CC>();
		// Rows follow img.length and columns img[0].length, so img must have at least one row; 0
		// in the grid means unlabeled.
		this.labels = new int[img.length][img[0].length];
		this.label = 0;
	}

	/** create from existing  */
	protected CC(final Rectangle box, byte[][] img, int th, final int[][] labels, final int n, final int count, final IntMap<CC> map) {
		// The box is in image pixel coordinates and spans the component's extreme pixels
		// inclusively.
		this.setBounds(box);
		this.img = img;
		this.threshold = th;
		this.labels = labels;
		this.label = n;
		this.area = count;
		this.map = map;
	}

	public CC setLabel(final int id) {
		this.label = id;
		return this;
	}

	/**
	 * Two components that both lack a fragment (-1) never match, even though their values are
	 * equal.
	 */
	public boolean mergeFrag(final CC cc) {
		return frag > -1 && frag == cc.frag;
	}


	public Bounds3 box() {
		return new Bounds3(this);
	}

	/**
	 * Scales position and size independently, e.g. x=10 and width=4 with sx=0.5 give x=5 and width
	 * 2.
	 */
	public Bounds3 sBox(final double sx, final double sy) {
		return new Bounds3(x * sx, y * sy, width * sx, height * sy);
	}

	public double distance(final CC cc) {
		final Bounds3 a = new Bounds3(this);
		final Bounds3 b = new Bounds3(cc);
		return a.distance(b);
	}

	public DocumentList<CC> extract(final Bounds3 box, final double minOverlap, final boolean remove) {
		return this.extract(new Rectangle(box.intX(), box.intY(), box.intWidth(), box.intHeight()), minOverlap, remove);
	}

	/**
	 * Counts the pixels of each label inside the box, clipped to the image, and keeps the
	 * components whose share of their own area inside the box exceeds minOverlap. For example, 30
	 * of 40 pixels gives 0.75, which passes at 0.5. Removal only touches the map; the label grid
	 * keeps those pixels.
	 */
	public DocumentList<CC> extract(final Rectangle box, final double minOverlap, final boolean remove) {
		final DocumentList<CC> ccs = new DocumentList<CC>();
		final Histogram<Integer> hFrags = new Histogram<Integer>(new Integer[0]);
		// collect indexes/counts
		final int w = box.width;
		final int h = box.height;
		final int iw = this.img[0].length;
		final int ih = this.img.length;
		for (int yi=0; yi<h; ++yi) {
			for (int xi=0; xi<w; ++xi) {
				final int x = xi + box.x;
				final int y = yi + box.y;
				if (x >= 0 && y >= 0 && x < iw && y < ih) {
					final int label = this.labels[y][x];
					if (label > 0) {
						hFrags.add(label);
					}
				}
			}
		}
		// collect
		for (final Map.Entry<Integer,ProgressCounter> e : hFrags) {
			final int id = e.getKey();
			final int count = e.getValue().count();
			// Labels that cc8 left out for being below pixMin, or that were merged away, have no
			// entry and are skipped.
			final CC cc = this.map.get(id);
			if (cc != null) {
				if (count / (double) cc.area > minOverlap) {
					ccs.add(cc);
					if (remove) {
						this.map.remove(id);
					}
				}
			}
		}
		return ccs;
	}

	/**
	 * Scans this box grown by rx left and right and by ry up and down, e.g. width 10 with rx=2
	 * gives a 14-pixel-wide window. Any other label with more than pixMin pixels in the window,
	 * whose in-window share of its area exceeds minOverlap, is merged into this component and
	 * returned.
	 */
	public DocumentList<CC> absorb(final int rx, final int ry, final int pixMin, final double minOverlap) {
		final DocumentList<CC> ccs = new DocumentList<CC>();
		final Histogram<Integer> hIDs = new Histogram<Integer>(new Integer[0]);
		final int w = width + (rx * 2);
		final int h = height + (ry * 2);
		// collect indexes/counts
		final int iw = this.img[0].length;
		final int ih = this.img.length;
		final int dx = x;
		final int dy = y;
		for (int yi=0; yi<h; ++yi) {
			for (int xi=0; xi<w; ++xi) {
				final int x = xi + dx - rx;
				final int y = yi + dy - ry;
				if (x >= 0 && y >= 0 && x < iw && y < ih) {
					final int label = this.labels[y][x];
					if (label > 0 && label != this.label) {
						hIDs.add(this.labels[y][x]);
					}
				}
			}
		}
		// collect
		for (final Map.Entry<Integer,ProgressCounter> e : hIDs) {
			final int id = e.getKey();
			final int count = e.getValue().count();
			if (count > pixMin) {
				final CC cc = this.map.get(id);
				if (cc != null) {
					if (count / (double) cc.area > minOverlap) {
						// Merging removes the entry from the map, but the loop walks the
						// histogram, so the iteration is unaffected.
						merge(cc);
						ccs.add(cc);
					}
				}
			}
		}
		return ccs;
	}

	
	
	/**
	 * Relabels cc's pixels to this label, adds their area, grows the bounds to the union and drops
	 * cc from the map. For example, (0,0,10,10) merged with (8,5,6,3) gives ex=14 and ey=8, so the
	 * result is (0,0,14,10).
	 */
	public void merge(final CC cc) {
		final int sx = cc.x;
		final int sy = cc.y;
		final int ex = sx + cc.width;
		final int ey = sy + cc.height;
		for (int yi=0; yi<cc.height; ++yi) {
			for (int xi=0; xi<cc.width; ++xi) {
				final int x = xi + sx;
				final int y = yi + sy;
				// Only pixels still carrying cc's label change; other labels inside cc's box stay
				// as they are.
				if (this.labels[y][x] == cc.label) {
					this.labels[y][x] = this.label;
				}
			}
		}
		this.area += cc.area;
		final int minX = Math.min(this.x, sx);
		final int minY = Math.min(this.y, sy);
		this.setBounds(minX, minY, Math.max(this.x + this.width, ex) - minX, Math.max(this.y + this.height, ey) - minY);
		this.map.remove(cc.label);
		this.threshold += cc.threshold / 2;
	}


	
	/**
	 * Crops this box plus a margin of rx on all four sides; the vertical margin also uses rx.
	 * Pixels of this label keep their gray value, and the rest, including any outside the image,
	 * get the background value. The background comes from grayRatio: 1.0 gives 255-128=127 and 0.5
	 * gives 128-128=0.
	 */
	public byte[][] mask(final int rx, final float grayRatio) {
		final int w = this.width + (rx * 2);
		final int h = this.height + (rx * 2);
		final int iw = this.img[0].length;
		final int ih = this.img.length;
		final int ix = this.x;
		final int iy = this.y;
		final byte bg = (byte)((int)((grayRatio * 255F) + 0.5) - 128);
		final byte[][] mask = new byte[h][w];
		//
		for (int yi=0; yi<h; ++yi) {
			for (int xi=0; xi<w; ++xi) {
				final int x = xi + ix - rx;
				final int y = yi + iy - rx;
				if (x >= 0 && y >= 0 && x < iw && y < ih && this.labels[y][x] == this.label) {
					mask[yi][xi] = this.img[y][x];
				} else {
					mask[yi][xi] =  bg;
				}
			}
		}
		return mask;
	}

	/**
	 * Adding 128 maps the signed gray range [-128..127] back to 0..255 for the bitmap.
	 */
	public ArgbBitmap image(final boolean bw) {
		final int w = this.img[0].length;
		final int h = this.img.length;
		final ArgbBitmap bi = new ArgbBitmap(w, h, bw ? PixelFormat.GRAY : PixelFormat.RGB);
		if (bw) {
			for (int y=0; y<h; ++y) {
				for (int x=0; x<w; ++x) {
					bi.setPixel(x, y, new int[]{128 + this.img[y][x]});
				}
			}
		} else {
			for (int y=0; y<h; ++y) {
				for (int x=0; x<w; ++x) {
					final int g = 128 + this.img[y][x];
					bi.setPixel(x, y, new int[]{g, g, g});
				}
			}
		}
		return bi;
	}

	public ArgbBitmap maskImage(final int margin, final float grayRatio) {
		final byte[][] mask = mask(margin, grayRatio);
		final int w = mask[0].length;
		final int h = mask.length;
		final ArgbBitmap bi = new ArgbBitmap(w, h, PixelFormat.GRAY);
		for (int y=0; y<h; ++y) {
			for (int x=0; x<w; ++x) {
				bi.setPixel(x, y, new int[]{128 + mask[y][x]});
			}
		}
		return bi;
	}

	public Bounds3 box(final double hStretch, final double vStretch) {
		return new Bounds3(x * hStretch, y * vStretch, width * hStretch, height * vStretch);
	}

	/**
	 * Does no bounds check, so x and y must lie inside the grid.
	 */
	public boolean isCC(final int x, final int y) {
		return this.labels[y][x] == this.label;
	}

	/**
	 * Sorts by descending area, so the largest component comes first.
	 */
	@Override
	public int compareTo(final CC a) {
		return a.area - this.area;
	}


	/** labels the 8-connected components of the region; inverse selects pixels at or below the threshold */
	public IntMap<CC> cc8(final Rectangle region, final int pixMin, final boolean inverse) {
		final IntMap<CC> ccMap = new IntMap<CC>();
		// threshold of the region, shifted to the signed gray range
		final OCRBinarizer thresholder = new OCRBinarizer(this.img, region);
		// Shifts the 0..255 threshold into the signed image range, e.g. 140 becomes 12.
		final byte th = (byte)(thresholder.threshold() - 128);
		// init
		final int sx = region.x;
		final int sy = region.y;
		final int ex = region.x + region.width;
		final int ey = region.y + region.height;
		int mx = 0; // min x
		int my = 0; // min y
		int MX = 0; // max x
		int MY = 0; // max y
		int count = 0;
		//
		final int[] iStack = new int[region.width * region.height];
		final int[] jStack = new int[iStack.length];
		int iTop;
		// The region is not clipped against the image, so it must lie inside it. Pixels labeled by
		// earlier calls are skipped as seeds.
		for (int yi=sy; yi<ey; ++yi) {
			for (int xi=sx; xi<ex; ++xi) {
				// (2) step thru until unlabelled fg pixel found
				if (this.labels[yi][xi] == 0 && (inverse ? this.img[yi][xi] <= th : this.img[yi][xi] > th)) {
					// (1) start stack with pixel [i,j]
					iTop = 0;
					// The stack holds x in iStack and y in jStack, and iTop indexes the top entry;
					// -1 means empty.
					iStack[iTop] = xi;
					jStack[iTop] = yi;
					// (3) Label this pixel with a new label 'n'
					++this.label;
					// The label counter lives on the labeler object and is never reset, so labels
					// stay unique across calls on different regions.
					this.labels[yi][xi] = this.label;
					mx = MX = xi;
					my = MY = yi;
					// count starts at one for the seed pixel and grows on pushes, so area is the
					// pixel count.
					count = 1;
					// (4) Pop top pixel, apply Moore neighborhood
					// and push any unlabeled, foreground pixels onto stack and label
					while (iTop > -1) {
						// Pops the top entry and widens the running bounds; else-if is enough
						// because a single point cannot fall below the minimum and above the
						// maximum at once.
						final int i = iStack[iTop];
						final int j = jStack[iTop--];
						if (i < mx) {
							mx = i;
						} else if (i > MX) {
							MX = i;
						}
						if (j < my) {
							my = j;
						} else if (j > MY) {
							MY = j;
						}
						// below
						int xo = i;
						int yo = j + 1;
						// Neighbours are checked only against the region edges, so a component
						// that crosses the region border is cut at it.
						if (yo < ey && this.labels[yo][xo] == 0 && (inverse ? this.img[yo][xo] <= th : this.img[yo][xo] > th)) {
							++iTop;
							iStack[iTop] = xo;
							jStack[iTop] = yo;
							this.labels[yo][xo] = this.label;
							++count;
						}
						// right
						xo = i + 1;
						yo = j;
						if (xo < ex && this.labels[yo][xo] == 0 && (inverse ? this.img[yo][xo] <= th : this.img[yo][xo] > th)) {
							++iTop;
							iStack[iTop] = xo;
							jStack[iTop] = yo;
							this.labels[yo][xo] = this.label;
							++count;
						}
						// above
						xo = i;
						yo = j - 1;
						if (yo >= sy && this.labels[yo][xo] == 0 && (inverse ? this.img[yo][xo] <= th : this.img[yo][xo] > th)) {
							++iTop;
							iStack[iTop] = xo;
							jStack[iTop] = yo;
							this.labels[yo][xo] = this.label;
							++count;
						}
						// left
						xo = i - 1;
						yo = j;
						if (xo >= sx && this.labels[yo][xo] == 0 && (inverse ? this.img[yo][xo] <= th : this.img[yo][xo] > th)) {
							++iTop;
							iStack[iTop] = xo;
							jStack[iTop] = yo;
							this.labels[yo][xo] = this.label;
							++count;
						}
						// below/right
						xo = i + 1;
						yo = j + 1;
						if (xo < ex && yo < ey && this.labels[yo][xo] == 0 && (inverse ? this.img[yo][xo] <= th : this.img[yo][xo] > th)) {
							++iTop;
							iStack[iTop] = xo;
							jStack[iTop] = yo;
							this.labels[yo][xo] = this.label;
							++count;
						}
						// above/right
						xo = i + 1;
						yo = j - 1;
						if (xo < ex && yo >= sy && this.labels[yo][xo] == 0 && (inverse ? this.img[yo][xo] <= th : this.img[yo][xo] > th)) {
							++iTop;
							iStack[iTop] = xo;
							jStack[iTop] = yo;
							this.labels[yo][xo] = this.label;
							++count;
						}
						// below/left
						xo = i - 1;
						yo = j + 1;
						if (xo >= sx && yo < ey && this.labels[yo][xo] == 0 && (inverse ? this.img[yo][xo] <= th : this.img[yo][xo] > th)) {
							++iTop;
							iStack[iTop] = xo;
							jStack[iTop] = yo;
							this.labels[yo][xo] = this.label;
							++count;
						}
						// above/left
						xo = i - 1;
						yo = j - 1;
						if (xo >= sx && yo >= sy && this.labels[yo][xo] == 0 && (inverse ? this.img[yo][xo] <= th : this.img[yo][xo] > th)) {
							++iTop;
							iStack[iTop] = xo;
							jStack[iTop] = yo;
							this.labels[yo][xo] = this.label;
							++count;
						}
					}
					// (5) return to step (2) when stack is empty
					if (pixMin <= 0 || count >= pixMin) {
						ccMap.put(this.label, new CC(
								new Rectangle(mx, my, MX - mx + 1, MY - my + 1),
								this.img,
								thresholder.threshold(),
								this.labels,
								this.label,
								count,
								this.map));
					}
				}
			}
		}
		// update component map
		final DocumentList<CC> ccs = new DocumentList<CC>(ccMap.values());
		// Sorts by descending area, then puts the entries back in that order into both the result
		// and the shared map.
		Collections.sort(ccs);
		ccMap.clear();
		for (final CC cc : ccs) {
			ccMap.put(cc.label, cc);
			this.map.put(cc.label, cc);
		}
		return ccMap;
	}

	/**
	 * The shared width of the two x-spans divided by the narrower span. For example, [0,10) and
	 * [5,25) share 5 pixels, and 5/min(10,20)=0.5. Disjoint or touching spans give 0.
	 */
	public float overlapH(final CC cc) {
		final int l1 = this.x;
		final int r1 = this.x + this.width;
		final int l2 = cc.x;
		final int r2 = cc.x + cc.width;
		final int l = Math.max(l1, l2);
		final int r = Math.min(r1, r2);
		return (r <= l) ? 0 : (float) (r - l) / Math.min(r1 - l1, r2 - l2);
	}



	public static Comparator<CC> xComparator(final boolean asc) {
		return (a, b) -> asc ? a.x - b.x : b.x - a.x;
	}

	public static Comparator<CC> yComparator(final boolean asc) {
		return (a, b) -> asc ? a.y - b.y : b.y - a.y;
	}

	public static Comparator<CC> countComparator(final boolean inc) {
		return (a, b) -> inc ? a.area - b.area : b.area - a.area;
	}



	/**
	 * Colors each labeled pixel by a hue taken from the label, so neighbouring labels usually
	 * differ; pixels with label 0 stay at the bitmap default. The region must lie inside the
	 * image.
	 */
	public ArgbBitmap debugLabel(final Rectangle region) {
		final int sx = region.x;
		final int sy = region.y;
		final int ex = region.x + region.width;
		final int ey = region.y + region.height;
		final ArgbBitmap bi = new ArgbBitmap(region.width, region.height);
		for (int y=sy; y< ey; ++y) {
			for (int x=sx; x< ex; ++x) {
				final int h = this.labels[y][x];
				if (h > 0) {
					final Color3 c = Color3.hsl((h * 31 % 255) / 255F, 0.5F, 0.5F);
					bi.setColor(x - sx, y - sy, c);
				}
			}
		}
		return bi;
	}

	public ArgbBitmap debugImage(final Rectangle region) {
		final int sx = region.x;
		final int sy = region.y;
		final int ex = region.x + region.width;
		final int ey = region.y + region.height;
		final ArgbBitmap bi = new ArgbBitmap(region.width, region.height, PixelFormat.GRAY);
		for (int y=sy; y< ey; ++y) {
			for (int x=sx; x< ex; ++x) {
				bi.setPixel(x - sx, y - sy, new int[]{128 + this.img[y][x]});
			}
		}
		return bi;
	}



	
	public static void main(final String ... args) {
	}

}
