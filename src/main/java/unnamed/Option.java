package unnamed;

/**
 * A class representing a option
 *
 */
public class Option {

	/** Values for the option to be set to **/
	private String[] values = new String[0];

	/** Captions for the values **/
	private String label = null;

	/** Name of the option **/
	private String name;

	/** Description **/
	private String description;

	/** Selected value **/
	private int index = -1;

	/**
	 * Returns the live array, so changes made by callers change this option too.
	 */
	public String[] getValues() {
		return values;
	}

	/**
	 * The array is kept as given; the index is not checked against its new length.
	 */
	public void setValues(String[] values) {
		this.values = values;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
