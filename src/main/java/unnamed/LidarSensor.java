package unnamed;

/**
 * The kick scene's LiDAR: the serial distance sensor aimed at the ball, whose readings (mm) go
 * through the median trigger. When a reading rises past the median of the earlier ones by the
 * tolerance, the ball has left the beam: triggerTime is set, and motiveIndex to the motion
 * capture frame of that moment. Setting triggerTime to -1 arms it again.
 */
public class LidarSensor extends MedianTracker implements ValueListener {

	public int motiveIndex = -1;
	public int lidarDistance = SerialSensor.STATUS_INACTIVE;
	public int lidarMax;
	private final SerialSensor sensor = new SerialSensor().setListener(this);
	private final OptiTrackApp app;

	public LidarSensor(OptiTrackApp app, int tolerance) {
		super(tolerance);
		this.app = app;
	}

	public void startCapture() {
		// lidarMax starts again with each capture and holds the largest reading since.
		lidarMax = 0;
		sensor.connect();
	}

	public void stop() {
		sensor.disconnect();
	}

	/** The readings a second. */
	public int frameCount() {
		return sensor.getBuffer().fps;
	}

	public String lidarLabel() {
		return sensor.getStatusText();
	}

	@Override
	public void valueReceived(SerialSensor value) {
		lidarDistance = value.status;
		lidarMax = Math.max(lidarMax, lidarDistance);
		// Remembers triggerTime so that a change made by update marks the reading at which the
		// trigger fired.
		long armed = triggerTime;
		update(lidarDistance);
		// Without a motion capture source, motiveIndex keeps its old value.
		if (triggerTime != armed && app.motiveSource != null)
			motiveIndex = app.motiveSource.frame.frameNumber;
	}
}
