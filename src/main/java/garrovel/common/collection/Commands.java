package garrovel.common.collection;

/**
 * The commands of a ribbon tab, with the controls that issue them.
 */
public class Commands extends CommandList {
	public final DocumentList<Object> controls = new DocumentList<>();

	/** Records the command as the current one of its key. */
	public Command add(Command command) { return put(command.key, command); }
	public Commands add(Object... controls) {
		this.controls.addAll(java.util.Arrays.asList(controls));
		return this;
	}
}
