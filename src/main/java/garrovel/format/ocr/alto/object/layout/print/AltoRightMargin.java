package garrovel.format.ocr.alto.object.layout.print;

import garrovel.common.Documented;

/**
 * The area right of the print space.
 */
@Documented(title = "RightMargin")
public class AltoRightMargin extends AltoPrintGroup
{
}
