package unnamed;

/**
 * One option selected among several; the first is selected at the start.
 */
public class Choice {

	public String[] options;
	public String selected;

	/** No options yet, as a JSON reader makes it before it sets the fields. */
	public Choice() {
		this(new String[0]);
	}

	public Choice(String... options) {
		this.options = options;
		// With no options, selected is "" rather than null.
		selected = options.length > 0 ? options[0] : "";
	}

	public boolean isSelected(String option) {
		// option must not be null.
		return option.equals(selected);
	}
}
