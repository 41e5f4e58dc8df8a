package unnamed;

import javafx.scene.image.Image;

import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.beans.PDouble;
import garrovel.imapro.image.ProImage;
import garrovel.ocd.object.OCDDocument;

/**
 * Analyses the frames of a video for the Tiki ribbon: the background is the mean of sampled
 * frames; on each frame the parts that differ from it form blobs darker than the threshold (0 to
 * 100), the blobs of body size start boxes, and the boxes follow their blobs from frame to frame.
 * The calibration maps the frame onto the rink.
 */
public class ImageAnalyser {

	/**
	 * Both start at 50. The threshold is on a 0 to 100 scale and track divides it by 100.
	 */
	public PDouble bodySize = PDouble.New(50.0), threshold = PDouble.New(50.0);
	public Geometry2 geometry = new Geometry2();
	/**
	 * context is the same object as calibration.
	 */
	public final Calibration calibration = new Calibration(geometry), context = calibration;
	public FrameBuffer2 tracker = new FrameBuffer2();
	public ProImage background;

	/**
	 * The cross drawn on the video (source) and the rink's axes (target), and the mappings
	 * between them.
	 */
	public static class Calibration {
		private final RenderContext2 basis = new RenderContext2();

		public Calibration(Geometry2 rink) {
			// The target axes are read from the rink once, here. update follows so the mappings
			// match them.
			basis.target.setSegments(rink.verticalAxis(), rink.horizontalAxis());
			basis.update();
		}

		public RenderContext2 basis() {
			return basis;
		}

		/**
		 * Returns the same object as basis().
		 */
		public RenderContext2 renderContext() {
			return basis;
		}
	}

	/**
	 * The background: the mean of count frames, one every step frames from the given one.
	 */
	public void analyse(OCDDocument doc, int frame, int step, int count) {
		background = PageImages.sampleImage(doc, frame, step, count);
	}

	/**
	 * Returns the frame less the background (darker where they differ more) and draws the boxes
	 * tracked on it into g.
	 */
	public Image analyse(int frame, Image image, Image previous, FxGroup g) {
		ProImage current = ProImage.Read(image, false);
		ProImage map = difference(current, background);
		// The tracker keeps boxes between calls, keyed by frame number.
		Styles2 slot = track(tracker, frame, current, map, threshold.get(), bodySize.get(), calibration.basis());
		// Cleared every frame so that only the current boxes are drawn.
		g.clear();
		slot.applyStyle(g);
		return map.fx(previous);
	}

	/**
	 * The frame less the background in gray, inverted so that a difference is dark; the frame
	 * itself in gray while there is no background of its size.
	 */
	public static ProImage difference(ProImage current, ProImage background) {
		// With a background of the same size, equal pixels turn bright and differences dark.
		// Otherwise the frame is only copied.
		ProImage map = background != null && background.equalSize(current) ? current.absDifference(background).selfInverse() : new ProImage(current).copyRaster(current);
		return map.selfGray();
	}

	/**
	 * The boxes of the frame: on a frame after none, one for each blob of body size; else those
	 * of the frame before, moved on and each brought back, at body size, to the blobs its search
	 * box overlaps, the most overlapped first.
	 */
	public static Styles2 track(FrameBuffer2 tracker, int frame, ProImage current, ProImage map, double threshold, double bodySize, RenderContext2 context) {
		// A threshold of 50 becomes 0.5f.
		BlobList blobs = BlobRegion.detectBlobs(map.means(), (float) threshold / 100);
		// Without a slot for frame - 1, a fresh slot is made, so seeking or skipping a frame
		// restarts tracking.
		Styles2 slot = tracker.get(frame - 1) == null ? tracker.getOrCreate(frame) : tracker.advance(frame, blobs, current, map, map, context, 0);
		// Only an empty slot is seeded from blobs, so blobs do not duplicate boxes already being
		// tracked.
		if (slot.entries.isEmpty())
			for (BlobRegion blob : blobs)
				if (blob.size() >= bodySize)
					tracker.trackBox(frame, blob, current);
		for (BoxTracker box : slot) {
			// The size is set again every frame, so a change to bodySize takes effect at once.
			box.setSize(bodySize);
			// Tries each overlap level in order and stops at the first that relocates. A box no
			// level relocates keeps its advanced place.
			for (int level = 0; level < BoxTracker.OVERLAP_THRESHOLDS.length && !box.relocate(blobs, current, map, map, level); level++);
		}
		return slot;
	}
}
