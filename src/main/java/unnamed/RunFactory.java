package unnamed;

import java.util.ArrayList;

/**
 * Interface for classes capable of producing runs of text. 
 */
public interface RunFactory {
	
	/**
	 * Create the text elements of a markup string.
	 * 
	 * @param context host Reporter
	 * @param markupString markup string
	 * @param markupAttribs markup attributes
	 * @return the created runs
	 */
	public ArrayList<TextElement2> createRuns(Reporter context, String markupString, String markupAttribs);
	
	/**
	 * Format text based on the given modifier.
	 * 
	 * @param context host Reporter
	 * @param runModifier modifier to apply
	 * @return the resulting text
	 */
	public String formatText(Reporter context, MarkupModifier runModifier);

}
