/*
 * Encodes five blank 32 by 32 frames into an MP4 and exports it with a buffer of three frames. It
 * expects clip.ocd beside the video with all five pages, so the two frames left after the full
 * buffer must also be written.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.common.graphics.ArgbBitmap;
import garrovel.ocd.object.OCDDocument;

class Mp4ToOcdExporterTest {

	@Test
	void framesStillBufferedAtTheEndAreWritten(@TempDir File dir) throws Exception {
		File mp4 = new File(dir, "clip.mp4");
		Mp4Encoder encoder = new Mp4Encoder(mp4);
		for (int i = 0; i < 5; i++)
			encoder.encodeGraphics(new ArgbBitmap(32, 32));
		encoder.finish();
		new Mp4ToOcdExporter().setBufferSize(3).export(FileRef.of(mp4.getPath()));
		assertEquals(5, OCDDocument.open(new File(dir, "clip.ocd")).nbOfPages());
	}
}
