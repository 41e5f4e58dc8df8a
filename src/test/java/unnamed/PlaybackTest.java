/*
 * Tests Playback by writing recorded messages into a .udp file in a temporary directory and
 * playing that file back. Each message is a little-endian 2-byte type and a 2-byte payload length,
 * followed by the payload. Once startReader runs, each parsed message reaches the given
 * ShotListener through one of its two onEvent overloads. Each test waits on a CountDownLatch until
 * the expected callbacks arrive, then checks what they saw, and closes the source in finally so
 * the reader stops even when an assertion fails.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlaybackTest {

	@Test
	void aRecordedPingNamesTheServerAndItsVersions(@TempDir Path dir) throws Exception {
		// Capacity is the 4-byte header plus a 264-byte payload: a 256-byte name field, then eight
		// version bytes.
		BinaryBuffer b = new BinaryBuffer(4 + 264);
		b.writeShorts((short) 1, (short) 264).writeString("Motive");
		// Skips the rest of the name field so that the version bytes start at payload offset 256.
		b.position = 4 + 256;
		b.writeBytes(3, 0, 1, 0, 4, 1, 0, 0);
		Path udp = Files.write(dir.resolve("take.udp"), b.data);

		CountDownLatch pinged = new CountDownLatch(1);
		Playback player = Playback.openFile(new FileRef(udp.toFile()), 100, new ShotListener() {
			public void onEvent(Playback p) { pinged.countDown(); }
			public void onEvent(CaptureFrame f) { }
		}).startReader();
		try {
			// The five-second bound turns a missing callback into a failure instead of a hung
			// test.
			assertTrue(pinged.await(5, TimeUnit.SECONDS));
			assertEquals("Motive 3.0.1.0 with natnet=4.1.0.0", player.pingResponse);
		} finally {
			player.close();
		}
	}

	/** A frame message: its number and one unidentified marker at x, and nothing else. */
	static byte[] frame(int number, float x) {
		// Only 24 of the 90 payload bytes are written; ByteBuffer.allocate zero-fills the rest.
		ByteBuffer b = ByteBuffer.allocate(4 + 90).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) 7).putShort((short) 90);
		b.putInt(number).putInt(0).putInt(1).putFloat(x).putFloat(1).putFloat(0);
		return b.array();
	}

	@Test
	void theFrameCountCountsTheFramesHandedOn(@TempDir Path dir) throws Exception {
		// Set before OptiTrackApp is constructed, so the app reads its preferences under the
		// temporary directory.
		System.setProperty("garrovel.prefs", dir.toString());
		Path udp = dir.resolve("take.udp");
		Files.write(udp, frame(0, 0.5f));
		// The first write creates the file and these calls append to it, giving frames 0 to 2 with
		// x = 0.5, 1.5 and 2.5.
		for (int i = 1; i < 3; i++)
			Files.write(udp, frame(i, 0.5f + i), java.nio.file.StandardOpenOption.APPEND);

		CountDownLatch three = new CountDownLatch(3);
		float[] last = new float[1];
		OptiTrackApp app = new OptiTrackApp("");
		assertEquals(0, app.frameCount());
		// The app counts frames through its motiveSource, so frameCount should reach 3 once the
		// listener has seen all three.
		app.motiveSource = Playback.openFile(new FileRef(udp.toFile()), 100, new ShotListener() {
			public void onEvent(Playback p) { }
			public void onEvent(CaptureFrame f) { last[0] = (float) f.markers[0].x; three.countDown(); }
		}).startReader();
		try {
			assertTrue(three.await(5, TimeUnit.SECONDS));
			assertEquals(3, app.frameCount());
			// 2.5 = 0.5 + 2 shows that the frames arrived in file order, ending with the last one.
			assertEquals(2.5f, last[0]);
		} finally {
			app.motiveSource.close();
		}
	}

	@Test
	void aFrameLongerThan32767BytesIsFollowedByTheNext(@TempDir Path dir) throws Exception {
		Path udp = dir.resolve("take.udp");
		for (int i = 0; i < 2; i++) {
			ByteBuffer b = ByteBuffer.allocate(4 + 40000).order(ByteOrder.LITTLE_ENDIAN);
			// (short) 40000 is stored as -25536, so the reader must treat the length as unsigned
			// to find the next header 4 + 40000 bytes on.
			b.putShort((short) 7).putShort((short) 40000);
			b.putInt(i).putInt(0).putInt(1).putFloat(0.5f + i).putFloat(1).putFloat(0);
			Files.write(udp, b.array(), java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
		}

		CountDownLatch two = new CountDownLatch(2);
		float[] last = new float[1];
		Playback player = Playback.openFile(new FileRef(udp.toFile()), 100, new ShotListener() {
			public void onEvent(Playback p) { }
			public void onEvent(CaptureFrame f) { last[0] = (float) f.markers[0].x; two.countDown(); }
		}).startReader();
		try {
			assertTrue(two.await(5, TimeUnit.SECONDS));
			// 1.5 is the second frame's x, which proves that the oversized first frame was skipped
			// correctly.
			assertEquals(1.5f, last[0]);
		} finally {
			player.close();
		}
	}
}
