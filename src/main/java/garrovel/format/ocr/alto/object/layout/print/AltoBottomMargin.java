package garrovel.format.ocr.alto.object.layout.print;

import garrovel.common.Documented;

/**
 * The area below the print space.
 */
@Documented(title = "BottomMargin")
public class AltoBottomMargin extends AltoPrintGroup
{
}
