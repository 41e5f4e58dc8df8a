package unnamed;

// ----------------------------------------------------------------------------
public class OneShotFlag 
{
	/** The current setting of the one-shot flag. */
	private boolean available = true;
	
	// --------------------------------------------------------------------------
	// Acquires the one-shot flag if it is currently set, effectively setting it to
	// false. If the one-shot flag is not active, then this will return without
	// changing the active state. See isActive to test whether the one-shot is
	// active or not, or isClear for the reverse.
	public synchronized boolean tryAcquire()
	{
		// Synchronized so only one caller of many competing threads gets true.
		if (!available)
		{
			return false;
		}
		else
		{
			available = false;
			// Always true here; the flag has just been cleared.
			return (false == available);
		}
	}
	
	// --------------------------------------------------------------------------
	// Release the one-shot flag by resetting it. The result is that it will return
	// 'true' when you ask if it is set. If the flag is already active this will
	// return without making any changes.
	public synchronized boolean release()
	{
		if (available)
		{
			return false;
		}
		else
		{
			available = true;
			// Always true here; false means the flag was already set.
			return (true == available);
		}
	}
	
	// --------------------------------------------------------------------------
	// These simple query methods will return the current state of the one-shot
	// flag. If you are concerned about multiple threads, use the tryAcquire
	// method.
	public boolean isSet() 
	{ 
		return available; 
	}
	public boolean isActive()
	{
		return available;
	}
	public boolean isClear()
	{
		return !available;
	}
}
