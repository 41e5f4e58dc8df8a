/*
 * Feeds a JavaFX-drawn player moving over five frames to ImageAnalyser, with an empty frame as its
 * background. It then checks that the tracker keeps one box and follows it from frame to frame.
 * The FX toolkit is started first, with preferences in a temporary directory.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxGroup;
import garrovel.imapro.image.ProImage;

/**
 * The Tiki ribbon's analysis: players followed as what differs from the background.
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
	void aBlobMovingOverTheFramesIsFollowedByOneBoxOfBodySize()
	{
		ImageAnalyser analyser = new ImageAnalyser();
		// frame(-1) has no player, so it serves as the empty background.
		analyser.background = ProImage.Read(frame(-1), false);
		FxGroup marks = new FxGroup();
		for (int f = 0; f < 5; f++)
			analyser.analyse(f, frame(20 + 6 * f), null, marks);
		FrameBuffer2.Boxes boxes = analyser.tracker.boxes();
		assertEquals(1, boxes.items.size());
		BoxTracker player = boxes.items.get(0);
		assertEquals(49, player.box.cx(), 1);
		assertEquals(50, player.size);
		// The history of frame 0 still holds the same label, centred at 20 + 5 = 25.
		assertEquals(25, analyser.tracker.get(0).get(player.label).box.cx(), 1);
		assertFalse(marks.getChildren().isEmpty());
	}
}
