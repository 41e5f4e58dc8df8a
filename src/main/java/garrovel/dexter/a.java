package garrovel.dexter;

import unnamed.FileRef;

/**
 * Converts a PDF file, given by its path, to the OCD file beside it.
 */
public class a extends Dexter
{
	public static void a(String path)
	{
		convert(new FileRef(path));
	}
}
