package unnamed;

/**
 * Thrown when a PDF file cannot be read or written.
 */
@SuppressWarnings("serial")
public class PdfException extends Exception
{
	/**
	 * Only a message is kept; no cause is attached.
	 */
	public PdfException(String message)
	{
		super(message);
	}
}
