package garrovel.common.interfaces;

// A task that reports its progress, from 0 to 1.

public interface Progressable
{
    float progress();

    String progressDescription();

    String progressName();

    int progressState();

    default boolean isProgressComplete()
    {
        // Values at or above 1 count as complete, so an overshoot still finishes.
        return progress() >= 1f;
    }
}
