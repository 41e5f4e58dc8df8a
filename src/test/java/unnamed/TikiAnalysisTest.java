package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import evvotor.insight.video.Tiki;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxGroup;
import garrovel.imapro.image.ProImage;

/**
 * The Tiki ribbon's analysis: players followed as what differs from the background, and the
 * calibration lines kept between runs.
 */
class TikiAnalysisTest
{
	@BeforeAll
	static void settings() throws Exception
	{
		System.setProperty("garrovel.prefs", Files.createTempDirectory("tiki").toString());
		Fx.Start();
	}

	/** A light frame with a dark player 10 wide and 30 tall standing at x, or none for x < 0. */
	static WritableImage frame(int x)
	{
		WritableImage image = new WritableImage(120, 80);
		for (int py = 0; py < 80; py++)
			for (int px = 0; px < 120; px++)
				image.getPixelWriter().setColor(px, py, px >= x && px < x + 10 && py >= 30 && py < 60 && x >= 0 ? Color.gray(0.1) : Color.gray(0.9));
		return image;
	}

	@Test
	void aPlayerLeavingTheBackgroundIsFollowedFromFrameToFrame()
	{
		CalibrationController analyser = new CalibrationController();
		analyser.calibrationView.background = ProImage.Read(frame(-1), false);
		FxGroup marks = new FxGroup();
		analyser.render(0, frame(20), null, marks);
		Styles2 first = analyser.calibrationSettings.get(0);
		assertEquals(1, first.entries.size());
		BoxTracker player = first.iterator().next();
		assertEquals(25, player.box.cx(), 1);
		assertFalse(marks.getChildren().isEmpty());

		analyser.render(1, frame(26), null, marks);
		assertEquals(31, analyser.calibrationSettings.get(1).get(player.label).box.cx(), 1);
		assertEquals(25, player.box.cx(), 1);
	}

	@Test
	void theDrawnCenterLineIsReadBackByTheNextAnalyser()
	{
		Tiki.PREFS.put("tiki-calib-cross-v", new LineSegment(10, 5, 110, 15));
		RenderContext2 calibration = new CalibrationController().calibrationView.markers();
		assertEquals("10.0 5.0 110.0 15.0", calibration.source.first.toString());
		assertFalse(calibration.isCalibrated());
	}
}
