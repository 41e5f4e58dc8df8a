package unnamed;

/**
 * Data structure holding a representation of a PDF form field.
 */
public class FormFieldData {
	
	/**
	 * Widget type of the form field, e.g. "Btn".
	 */
	public String widgetType;
	
	/**
	 * Field key.
	 */
	public String fieldName;
	
	/**
	 * Annotation name.
	 */
	public String annotName;
	
	/**
	 * Text of the nearest text block next to the field.
	 */
	public String value;
	
	/**
	 * Bounding box of the field within target PDF page.
	 */
	public int[] bounds;
	
}
