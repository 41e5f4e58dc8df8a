package garrovel.format.epub.content;

import garrovel.format.epub.content.res.RS;

/**
 * The style rules that every reflowable book gets after its own.
 */
public class LiquidStylesheet
{
	public static String css()
	{
		// Null when the resource is missing, as RS.String returns.
		return RS.String("liquid-base.css");
	}
}
