package garrovel.common.fx.task;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.util.Duration;

import garrovel.common.fx.base.Fx;

/**
 * Runs a task on the FX thread again and again, each period, until closed.
 */
public class FxTimer
{
	private final Timeline timeline;

	public FxTimer(double seconds, Runnable task)
	{
		// The first run comes one period after start, not at once.
		timeline = new Timeline(new KeyFrame(Duration.seconds(seconds), e -> task.run()));
		timeline.setCycleCount(Timeline.INDEFINITE);
	}

	public FxTimer start()
	{
		Fx.Run(timeline::play);
		return this;
	}

	public void close()
	{
		// Like start, this goes through Fx.Run.
		Fx.Run(timeline::stop);
	}
}
