/*
 * Constants shared by the IDML reader: design-map entry name and pilcrow.
 */
package unnamed;

public class IdmlConstants {

	public static final String DESIGN_MAP_FILE = "designmap.xml";

	/**
	 * Paragraph mark (pilcrow).
	 */
	public static final char PILCROW = (char) 182;
}
