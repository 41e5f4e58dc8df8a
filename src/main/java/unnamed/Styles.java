/*
 * String constants for the style names that addStyledText switches on; as compile-time constants
 * they can serve as case labels.
 */
package unnamed;

public class Styles {

	public final static String HEADING1 = "Heading1";
	public final static String HEADING2 = "Heading2";
	public final static String HEADING2_CHAR = "Heading2Char";
	public final static String PARAGRAPH = "Paragraph";
	public final static String DEFAULT_STYLE = "Default";
	public final static String TEXT_TI12 = "TextTi12";
	public final static String FIGURE_TITLE = "FigureTitle";
	public final static String FIGURE_CAPTION = "FigureCaption";

}
