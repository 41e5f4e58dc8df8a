/*
 * Records wall-clock milliseconds at start and stop; elapsed seconds is their difference over
 * 1000, so 1500 ms gives 1.5.
 */
package unnamed;

public class Stopwatch2
{
	long startTime, endTime;

	public void start() { startTime = System.currentTimeMillis(); }

	public void stop() { endTime = System.currentTimeMillis(); }

	public double getElapsedSeconds() { return (endTime-startTime)/1000.0; }

}
