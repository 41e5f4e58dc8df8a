package garrovel.ocd.analysis.ocr.ozalid;

import java.awt.Rectangle;

import garrovel.common.Log;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.PixelFormat;

import unnamed.Bounds3;
import unnamed.FileRef;

public class HawkEye {



	public static int DEBUG_COUNTER = 0;

	// shrinks or grows the box until its borders touch the dark pixels of the image
	public static Bounds3 rebox(final ArgbBitmap image, final Bounds3 oldBox, final Bounds3 newBox) {
		final Bounds3 imageBounds = image.bounds();

		// reindex from page coordinates to bitmap coordinates
		final Rectangle F = imageBounds.surround(oldBox).rect();

		// get new bitmap from new coordinates
		final Rectangle G = imageBounds.surround(newBox).rect();
		final byte[][] px = image.grayRegion(G.x, G.y, G.width, G.height);
		if (px.length == 0) {
			Log.debug(HawkEye.class, ".rebox - empty image: " + image.width() + ", " + image.height() + ", old=" + oldBox + ", old=" + F);
			return oldBox;
		}
		// grayRegion may return less than asked, for example at the page edge, so G takes the real
		// size.
		G.width = px[0].length;
		G.height = px.length;

		// compute threshold from this new image
		final OCRBinarizer tTh = new OCRBinarizer(px);
		final byte img_ppThreshold = (byte)(tTh.threshold() - 128);

		// transpose remapping
		int left = F.x - G.x; // left / top / right / bottom
		int right = F.x + F.width - 1 - G.x;
		int top = F.y - G.y;
		int bottom = F.y + F.height - 1 - G.y;
		int pz;

		// left of pixel remapping (scan top to bottom projected thru x axis )
		pz = projY(px, top, bottom, left, img_ppThreshold);
		if (pz > 0) {
			// in text
			while (pz > 0 && left > 0) {
				--left;
				pz = projY(px, top, bottom, left, img_ppThreshold);
			}
		} else {
			// space
			while (pz == 0 && left < right) {
				++left;
				pz = projY(px, top, bottom, left, img_ppThreshold);
			}
		}
		// right of pixel remapping  (scan top to bottom projected thru x axis )
		pz = projY(px, top, bottom, right, img_ppThreshold);
		if (pz > 0) {
			// in text
			while (pz > 0 && right < G.width - 1) {
				++right;
				pz = projY(px, top, bottom, right, img_ppThreshold);
			}
		} else {
			// space
			while (pz == 0 && right > left) {
				--right;
				pz = projY(px, top, bottom, right, img_ppThreshold);
			}
		}
		// top of pixel remapping (scan left to right projected on y axis)
		pz = projX(px, left, right, top, img_ppThreshold);
		if (pz > 0) {
			// in text
			while (pz > 0 && top > 0) {
				--top;
				pz = projX(px, left, right, top, img_ppThreshold);
			}
		} else {
			// space
			while (pz == 0 && top < bottom) {
				++top;
				pz = projX(px, left, right, top, img_ppThreshold);
			}
		}
		// bottom of pixel remapping (scan left to right projected on y axis)
		pz = projX(px, left, right, bottom, img_ppThreshold);
		if (pz > 0) {
			// in text
			while (pz > 0 && bottom < G.height - 1) {
				++bottom;
				pz = projX(px, left, right, bottom, img_ppThreshold);
			}
		} else {
			// space
			while (pz == 0 && bottom > top) {
				--bottom;
				pz = projX(px, left, right, bottom, img_ppThreshold);
			}
		}
if (DEBUG_COUNTER > 0) {
	final ArgbBitmap debug = new ArgbBitmap(G.width, G.height, PixelFormat.GRAY);
	for (int y=0; y<G.height; ++y) {
		for (int x=0; x<G.width; ++x) {
			debug.setPixel(x,  y, new int[]{(x == left || x == right || y == top || y == bottom) ? 0x00 : (px[y][x] >= img_ppThreshold ? 0xff : 0x00)});
		}
	}
	debug.write(FileRef.file("tmp/" + (DEBUG_COUNTER++) + ".png"));
}
		// reindex from box coordinates back to page coordinates

		return new Bounds3(G.x + left, G.y + top, right - left + 1, bottom - top + 1);
	}

	// get vertical pixel projection value
	public static int projY(final byte[][] px, final int top, final int bottom, final int x, final int img_ppThreshold) {
		int p = 0;
		for (int y = top; y <= bottom; ++y) {
			if (y >= px.length || x >= px[0].length) {
				continue;
			}
			if (px[y][x] < img_ppThreshold) { // black text
				++p;
			}
		}
		return p;
	}

	// get horizontal pixel projection value
	public static int projX(final byte[][] px, final int left, final int right, final int y, final int img_ppThreshold) {
		int p = 0;
		for (int x = left; x <= right; ++x) {
			if (y >= px.length || x >= px[0].length) {
				continue;
			}
			if (px[y][x] < img_ppThreshold ) { // black text
				++p;
			}
		}
		return p;
	}
	
}
