package garrovel.format.ocr.alto.object.layout.print;

import garrovel.common.Documented;

/**
 * The area left of the print space.
 */
@Documented(title = "LeftMargin")
public class AltoLeftMargin extends AltoPrintGroup
{
}
