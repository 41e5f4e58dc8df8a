package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlaybackTest {

	@Test
	void aRecordedPingNamesTheServerAndItsVersions(@TempDir Path dir) throws Exception {
		BinaryBuffer b = new BinaryBuffer(4 + 264);
		b.writeShorts((short) 1, (short) 264).writeString("Motive");
		b.position = 4 + 256;
		b.writeBytes(3, 0, 1, 0, 4, 1, 0, 0);
		Path udp = Files.write(dir.resolve("take.udp"), b.data);

		CountDownLatch pinged = new CountDownLatch(1);
		Playback player = Playback.openFile(new FileRef(udp.toFile()), 100, new ShotListener() {
			public void onEvent(Playback p) { pinged.countDown(); }
			public void onEvent(CaptureFrame f) { }
		}).startReader();
		try {
			assertTrue(pinged.await(5, TimeUnit.SECONDS));
			assertEquals("Motive 3.0.1.0 with natnet=4.1.0.0", player.pingResponse);
		} finally {
			player.close();
		}
	}
}
