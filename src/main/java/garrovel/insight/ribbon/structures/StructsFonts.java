package garrovel.insight.ribbon.structures;

/**
 * The font families and sizes the Structures ribbon offers for texts.
 */
public class StructsFonts
{
	/**
	 * Both lists are strings in the order shown; SIZES keeps "10.5" as written.
	 */
	public static final String[] NAMES = {"Times", "Helvetica", "Arial", "Courier", "Georgia", "Verdana"};
	/** Index 7, 12, is the size first shown. */
	public static final String[] SIZES = {"6", "7", "8", "9", "10", "10.5", "11", "12", "14", "16", "18", "20", "24", "28", "36", "48", "72"};
}
