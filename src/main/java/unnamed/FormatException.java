package unnamed;

import java.io.IOException;

/**
 * Thrown when a file format error occurs.
 *
 * @see IOException
 */
public class FormatException extends IOException
{
    /**
     * Construct a new <code>FormatException</code> with the specified
     * <code>message</code>.
     */
    public FormatException(String message)
    {
        // Reported as an IOException, so callers that catch I/O errors catch it too.
        super(message);
    }
}
