package garrovel.format.ocr.alto.object.layout;

public class AltoText extends AltoContent
{	
	/** Text identifier */
	public transient int textID = -1;
	
	@Override
	public boolean isInactive()
	{
		// Only zero width counts here, so a space with HEIGHT -1 stays active.
		return WIDTH == 0;
	}
	
	/** If this item is a space
	 * @return True if is space
	 */
	public boolean isSpace()
	{
		// Compares by tag, so it depends on the tag read or set for this node.
		return tag.equals(AltoSpace.TAG);
	}
}
