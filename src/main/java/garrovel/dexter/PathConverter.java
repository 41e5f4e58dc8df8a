package garrovel.dexter;

import unnamed.FileRef;

/**
 * Converts a PDF file, given by its path, to the OCD file beside it.
 */
public class PathConverter extends Dexter
{
	/**
	 * The path is wrapped as a FileRef and handed to the inherited convert.
	 */
	public static void convert(String path)
	{
		convert(new FileRef(path));
	}
}
