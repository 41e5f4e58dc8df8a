package garrovel.ocd.object.lists;

import garrovel.ocd.object.OCDTextLine;

/**
 * A list of text lines.
 */
public class OCDLines extends OCDList<OCDTextLine>
{
	/** The lines' texts, joined by new lines, or by spaces with false. */
	public String text(boolean newline)
	{
		StringBuilder sb = new StringBuilder();
		// As in OCDBlocks, empty texts at the start get no separator.
		for (OCDTextLine l : this) sb.append(sb.length() == 0 ? "" : newline ? "\n" : " ").append(l.string());
		return sb.toString();
	}
}
