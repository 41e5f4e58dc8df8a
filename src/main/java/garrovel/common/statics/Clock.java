package garrovel.common.statics;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

// A stopwatch in milliseconds of the system clock.

public class Clock
{
    /**
     * Stays at -1 until start() or stop() is first called.
     */
    public long startTime = -1;
    public long stopTime = -1;

    // The local date and time of the system, to the second.
    public static String now()
    {
        // toString leaves out the seconds when they are zero, so the length of the text varies.
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    public void start()
    {
        startTime = System.currentTimeMillis();
    }

    public void stop()
    {
        stopTime = System.currentTimeMillis();
    }

    // The milliseconds from the start to the given time.
    public long elapsed(long time)
    {
        return time - startTime;
    }
}
