package unnamed;

import garrovel.common.collection.BaseValueList;

/**
 * A <code>BaseValueList</code> of <code>CountdownTimer</code>s identified by
 * <code>String</code>s.
 */
public class TimerRegistry extends BaseValueList<CountdownTimer>
	{
	/**
	 * Returns/creates a <code>CountdownTimer</code> with a given id.
	 * If the requested timer does not exist it creates one with the given id.
	 *
	 * @param timerId
	 * 		the id of the timer
	 * @return the timer
	 */
	public CountdownTimer getTimer( String timerId )
		{
		// Any id, including a misspelled one, silently creates a new unset timer.
		CountdownTimer timer = get( timerId, null );
		if ( timer == null )
			{
			put( timerId, (timer = new CountdownTimer( timerId )) );
			}

		return timer;
		}

	/**
	 * Resets a set of timers, or all of them when none are given.
	 *
	 * @param timerIds
	 * 		a set of ids of the timers to reset
	 */
	public void resetAll( String[] timerIds )
		{
		// With no ids, every known timer is reset.
		if ( (timerIds == null) || (timerIds.length == 0) )
			{
			timerIds = keyArray();
			}

		for ( String s : timerIds )
			{
			getTimer( s ).reset();
			}
		}

	public void startFor( String id, long time )
		{
		getTimer( id ).startFor( time );
		}

	public boolean consumeStarted( String id )
		{
		return getTimer( id ).consumeStarted();
		}

	public boolean isRunning( String id )
		{
		return getTimer( id ).isRunning();
		}

	public boolean checkExpired( String id )
		{
		return getTimer( id ).checkExpired();
		}

	public boolean isSet( String id )
		{
		return getTimer( id ).isSet();
		}

	public boolean consumeFirst( String id )
		{
		return getTimer( id ).consumeFirst();
		}

	public boolean hasFired( String id )
		{
		return getTimer( id ).hasFired();
		}


	/**
	 * Values are whole milliseconds widened to float.
	 */
	public float elapsed( String id )
		{
		return getTimer( id ).elapsed();
		}

	public float remaining( String id )
		{
		return getTimer( id ).remaining();
		}
	}
