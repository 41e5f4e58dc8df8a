package unnamed;

import garrovel.common.Utils;

/**
 * Simple countdown which keeps track of a start and an end time, and
 * reports whether it is running, has expired or was just started.
 */
public class CountdownTimer
	{
	// ******************** Variables ********************

	private String name;

	private long startTime;
	/**
	 * When above zero, used in place of the current time.
	 */
	private long fixedNow;
	private long endTime;
	private boolean fired;
	private boolean started;


	// ******************** Initialisation ********************
	public CountdownTimer()
		{
		this( "" );
		}

	public CountdownTimer( String name )
		{
		this.name = name;
		this.startTime = 0;
		this.fixedNow = 0;
		this.endTime = 0;
		this.fired = false;
		this.started = false;
		reset();
		}


	// ******************** Methods ********************

	public void reset()
		{
		startTime = 0;
		fixedNow = 0;
		endTime = 0;
		fired = false;
		started = false;
		}

	public long now()
		{
		// Zero means live time, so a fixed time of 0 cannot be used as a test instant.
		return fixedNow > 0 ? fixedNow : Utils.currentTimeMillis();
		}

	/**
	 * Starts this <code>Timer</code> until the given end time.
	 */
	public CountdownTimer startUntil( long end )
		{
		this.startTime = now();
		this.endTime = end;
		this.fired = false;
		this.started = true;

		return this;
		}

	/**
	 * Starts this <code>Timer</code> for a set duration in milliseconds.
	 */
	public CountdownTimer startFor( long time )
		{
		this.startTime = now();
		this.endTime = this.startTime + time;
		this.fired = false;
		this.started = true;

		return this;
		}

	/**
	 * Returns true once after the timer is started via startFor or startUntil.
	 * Subsequent calls return false until the timer is started again.
	 */
	public boolean consumeStarted()
		{

		if ( this.started )
			{
			this.started = false;
			return true;
			}
		else
			{
			return false;
			}
		}

	/**
	 * Returns the overall progress of the current <code>Timer</code>.
	 *
	 * @return elapsed time divided by duration, or -1.0 if no end time is set.
	 */
	public float progress()
		{
		// Zero duration after startFor(0) gives division by zero in float, yielding NaN or
		// infinity.
		return this.endTime > 0 ? ((float) elapsed() / duration()) : -1;
		}

	/**
	 * Checks if the countdown is still running.
	 *
	 * @return if an end time is set and not yet reached.
	 */
	public boolean isRunning()
		{
		return this.endTime > 0 && now() < this.endTime;
		}

	/**
	 * Checks if the countdown has expired, clearing the end time on expiry.
	 *
	 * @return if the countdown has expired.
	 */
	public boolean checkExpired()
		{
		// Clearing endTime makes this return true only once per start; isSet is false afterwards.
		if ( (this.endTime > 0) && (now() >= this.endTime) )
			{
			this.endTime = 0;
			return true;
			}
		return false;
		}

	/**
	 * Sets a fixed time used in place of the current real time, then checks
	 * expiry. Pass 0 to return to live timestamps.
	 *
	 * @param time the fixed time in milliseconds
	 * @return if the countdown has expired at the given time
	 */
	public boolean updateAt( long time )
		{
		this.fixedNow = time;
		return checkExpired();
		}

	public boolean isSet()
		{
		return this.endTime > 0;
		}

	public boolean isUnset()
		{
		return !isSet();
		}

	public boolean consumeFirst()
		{
		if ( !this.isSet() )
			{
			return false;
			}

		// Returns true only on the first call while set; fired is cleared again only by a restart
		// or reset.
		boolean out = this.fired;
		this.fired = true;
		return !out;
		}

	public boolean hasFired()
		{
		return fired;
		}

	/**
	 * Returns the whole duration for the current running state in
	 * milliseconds.
	 *
	 * @return the whole duration for the current running state
	 */
	public long duration()
		{
		return this.endTime - this.startTime;
		}

	/**
	 * Returns the elapsed time for the current running state in
	 * milliseconds since the start of it.
	 *
	 * @return the elapsed time for the current running state
	 */
	public long elapsed()
		{
		return now() - this.startTime;
		}

	/**
	 * Returns the remaining duration before the current running state ends
	 * in milliseconds.
	 *
	 * @return the remaining duration before the current running state ends
	 */
	public int remaining()
		{
		// Negative once the end has passed; large gaps are truncated by the int cast.
		return (int) (this.endTime - now());
		}

	}
