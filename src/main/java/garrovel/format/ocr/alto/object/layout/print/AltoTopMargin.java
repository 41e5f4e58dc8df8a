package garrovel.format.ocr.alto.object.layout.print;

import garrovel.common.Documented;

/**
 * The area above the print space.
 */
@Documented(title = "TopMargin")
public class AltoTopMargin extends AltoPrintGroup
{
}
