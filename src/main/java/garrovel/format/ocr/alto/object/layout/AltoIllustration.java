/*
 * Models an Illustration: positioned content with no fields of its own.
 */
package garrovel.format.ocr.alto.object.layout;

import garrovel.common.Documented;

@Documented(title = "Illustration")
public class AltoIllustration extends AltoContent
{
	public static final String TAG = "Illustration";
}
