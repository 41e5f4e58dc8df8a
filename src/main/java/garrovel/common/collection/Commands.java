package garrovel.common.collection;

/**
 * The commands of a ribbon tab, with the controls that issue them.
 */
public class Commands extends CommandList {
	public final DocumentList<Object> controls = new DocumentList<>();

	/** Records the command as the current one of its key. */
	public Command add(Command command) { return put(command.key, command); }
	/** Runs the commands that execute() makes, such as the ribbon tab's command(). */
	public java.util.function.Consumer<Command> handler;

	public void execute(String key, Object value) {
		if (handler != null) handler.accept(new Command(key, value));
	}

	/** The value of the command of that key when it is of the fallback's kind, else the fallback. */
	@SuppressWarnings("unchecked")
	public <T> T valueOr(String key, T fallback) {
		Command c = get(key);
		Object v = c == null ? null : c.value();
		return v != null && (fallback == null || fallback.getClass().isInstance(v)) ? (T) v : fallback;
	}

	public Commands add(Object... controls) {
		this.controls.addAll(java.util.Arrays.asList(controls));
		return this;
	}
}
