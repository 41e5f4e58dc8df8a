package garrovel.common.collection;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named requests signalled by one thread and taken once by another, such as "Reset".
 */
public class CommandSet {
	private final Set<String> pending = ConcurrentHashMap.newKeySet();

	/**
	 * A set rather than a count: signalling a name twice before it is taken still gives a single
	 * request.
	 */
	public void signal(String name) { pending.add(name); }
	/** True once after each signal of the name: asking takes the request. */
	public boolean isRequested(String name) { return pending.remove(name); }
	public boolean check(String name) { return isRequested(name); }
}
