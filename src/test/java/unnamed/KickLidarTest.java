package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The kick scene's LiDAR fires when the ball leaves the beam, at the capture frame of that moment.
 */
class KickLidarTest
{
	@Test
	void aReadingRisingPastTheMedianByTheToleranceTriggers() throws Exception
	{
		System.setProperty("garrovel.prefs", Files.createTempDirectory("kick").toString());
		OptiTrackApp app = new OptiTrackApp("");
		app.motiveSource = new Playback(new byte[0], 50, null);
		LidarSensor lidar = new LidarSensor(app, 50);
		SerialSensor reading = new SerialSensor();
		for (int i = 0; i < 300; i++)
		{
			reading.status = 1000;
			lidar.valueReceived(reading);
		}
		lidar.triggerTime = -1;
		reading.status = 1030;
		lidar.valueReceived(reading);
		assertEquals(-1, lidar.triggerTime);
		app.motiveSource.frame.frameNumber = 42;
		reading.status = 2000;
		lidar.valueReceived(reading);
		assertTrue(lidar.triggerTime > 0);
		assertEquals(42, lidar.motiveIndex);
		assertEquals(2000, lidar.lidarMax);
	}
}
