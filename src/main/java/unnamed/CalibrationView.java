package unnamed;

import javafx.scene.image.Image;

import garrovel.common.fx.base.FxGroup;
import garrovel.common.graphics.Color3;
import garrovel.imapro.image.ProImage;

/**
 * What the Tiki ribbon draws over a frame: the rink's grid seen through the calibration, whose
 * source cross holds the lines drawn on the video and whose target the rink's axes, and the
 * players, followed as the parts of the frame that differ from the background.
 */
public class CalibrationView {

	/**
	 * Null until a file is set.
	 */
	public ProImage background;
	private final CalibrationController controller;
	private final RenderContext2 markers = new RenderContext2();

	public CalibrationView(CalibrationController controller) {
		this.controller = controller;
	}

	public RenderContext2 markers() {
		return markers;
	}

	/** A missing file keeps the background as it is. */
	public void setBackgroundFile(FileRef file) {
		// This Image constructor loads the file before it returns.
		if (file != null && file.exists())
			background = ProImage.Read(new Image(file.toURI().toString()), false);
	}

	/**
	 * Returns the frame less the background, darker where they differ more (the frame itself in
	 * gray while there is no background of its size). Its blobs darker than the threshold (0 to
	 * 100) start the boxes on a frame that has none, and move them on the frames after.
	 */
	public Image render(int frame, Image image, Image previous, FxGroup g) {
		ProImage current = ProImage.Read(image, false);
		ProImage map = ImageAnalyser.difference(current, background);
		Styles2 slot = ImageAnalyser.track(controller.calibrationSettings, frame, current, map, controller.threshold.get(), controller.crossSize.get(), markers);
		// Cleared first, so only this frame's lines remain.
		g.clear();
		Geometry2 rink = controller.calibrationData;
		double step = controller.gridSpacing.get();
		// A step of 0 or less would never move x, so the loops need a positive step.
		if (markers.isCalibrated() && step > 0) {
			// Lines run from 0 to the width inclusive: width 60 and step 20 give lines at 0, 20,
			// 40 and 60. inverse takes rink coordinates back onto the frame.
			for (double x = 0; x <= rink.width; x += step)
				g.addLine(markers.inverse.mapSegment(LineSegment.vertical(x, 0, rink.height))).stroke(Color3.STEEL_BLUE).pen(1);
			for (double y = 0; y <= rink.height; y += step)
				g.addLine(markers.inverse.mapSegment(LineSegment.horizontal(0, rink.width, y))).stroke(Color3.STEEL_BLUE).pen(1);
		}
		slot.applyStyle(g);
		return map.fx(previous);
	}
}
