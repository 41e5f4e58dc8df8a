package garrovel.common.collection;

/**
 * The commands of a ribbon tab, with the controls that issue them.
 */
public class Commands extends CommandList {
	/**
	 * A plain list, so a control added twice is kept twice. Its press then also runs twice.
	 */
	public final DocumentList<Object> controls = new DocumentList<>();

	/** Records the command as the current one of its key. */
	public Command add(Command command) { return put(command.key, command); }
	/** Runs the commands that execute() makes, such as the ribbon tab's command(). */
	public java.util.function.Consumer<Command> handler;
	/** Hears of each command put, such as the ribbon tab's commandBack(), which shows it on the controls. */
	public java.util.function.Consumer<Command> back;

	@Override
	public Command put(String key, Command command) {
		Command old = super.put(key, command);
		// Called after the map holds the new command, and also when the command equals the old
		// one.
		if (back != null) back.accept(command);
		return old;
	}

	public void execute(String key, Object value) {
		// With no handler set, the command is dropped.
		if (handler != null) handler.accept(new Command(key, value));
	}

	/** The value of the command of that key when it is of the fallback's kind, else the fallback. */
	@SuppressWarnings("unchecked")
	public <T> T valueOr(String key, T fallback) {
		Command c = get(key);
		Object v = c == null ? null : c.value();
		// A null fallback accepts any non-null value. With fallback 0 (an Integer), a stored "5"
		// gives 0.
		return v != null && (fallback == null || fallback.getClass().isInstance(v)) ? (T) v : fallback;
	}

	/**
	 * Keeps the controls, and runs the command of a button (or of each button of a group) that
	 * reads "key:value", or a key alone such as "undo", on each press: a toggle gives its key's
	 * pressed values, or "normal". The state is read
	 * once the press is done, the group's own listener included. A combo box runs its action command
	 * with the item picked, a number field its caption with the value set.
	 */
	public Commands add(Object... controls) {
		for (Object control : controls) {
			this.controls.add(control);
			// A group is kept whole in controls, and pressed() looks inside it.
			if (control instanceof Iterable)
				for (Object button : (Iterable<?>) control) listen(button);
			else
				listen(control);
		}
		return this;
	}

	private void listen(Object control) {
		if (control instanceof javax.swing.JComboBox) {
			javax.swing.JComboBox<?> box = (javax.swing.JComboBox<?>) control;
			// The key is the box's action command, which Swing sets to "comboBoxChanged" unless
			// one is given. No selection gives "null".
			box.addActionListener(e -> execute(box.getActionCommand(), String.valueOf(box.getSelectedItem())));
		}
		if (control instanceof unnamed.NumberField) {
			unnamed.NumberField field = (unnamed.NumberField) control;
			field.addChangeListeners(e -> execute(field.getCaption(), field.getValue()));
		}
		// Combo boxes and number fields stop here, as they are not buttons.
		if (!(control instanceof javax.swing.AbstractButton)) return;
		javax.swing.AbstractButton button = (javax.swing.AbstractButton) control;
		String command = button.getActionCommand();
		int colon = command == null ? -1 : command.indexOf(':');
		// A null command, or one ending in a colon such as "font:", gets no listener. "font:bold"
		// splits into key "font:" and value "bold", so the key keeps its colon.
		if (command == null || colon == command.length() - 1) return;
		// a key alone, such as "undo", is a command of no value
		String key = colon < 0 ? command : command.substring(0, colon + 1), value = command.substring(key.length());
		// Deferred so pressed() sees each toggle after the group has deselected the others.
		button.addActionListener(e -> javax.swing.SwingUtilities.invokeLater(() ->
			execute(key, button instanceof javax.swing.JToggleButton ? pressed(key) : value)));
	}

	/** The values of the pressed toggles of the key, such as "underline line-through", else "normal". */
	private String pressed(String key) {
		StringBuilder values = new StringBuilder();
		for (Object control : controls)
			for (Object button : control instanceof Iterable ? (Iterable<?>) control : java.util.List.of(control))
				if (button instanceof javax.swing.JToggleButton && ((javax.swing.JToggleButton) button).isSelected()) {
					String command = ((javax.swing.JToggleButton) button).getActionCommand();
					// For "text:" with "text:underline" and "text:line-through" both pressed, this
					// gives "underline line-through".
					if (command != null && command.startsWith(key)) values.append(values.length() == 0 ? "" : " ").append(command.substring(key.length()));
				}
		// "normal" stands for no toggle of the key being pressed.
		return values.length() == 0 ? "normal" : values.toString();
	}
}
