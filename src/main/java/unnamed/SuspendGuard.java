package unnamed;

/**
 * A switch that mutes a listener while the program itself changes what it listens to.
 */
public class SuspendGuard {

	private boolean suspended;

	public SuspendGuard() { this(false); }
	public SuspendGuard(boolean suspended) { this.suspended = suspended; }
	public boolean isSuspended() { return suspended; }
	/**
	 * suspend and resume do not nest: a single resume ends any number of suspends.
	 */
	public boolean isActive() { return !suspended; }
	public void setSuspended(boolean suspended) { this.suspended = suspended; }
	public void suspend() { suspended = true; }
	public void resume() { suspended = false; }
}
