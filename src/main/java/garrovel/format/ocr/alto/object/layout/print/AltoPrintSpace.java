package garrovel.format.ocr.alto.object.layout.print;

import garrovel.common.Documented;

/**
 * The printed area of the page.
 */
@Documented(title = "PrintSpace")
public class AltoPrintSpace extends AltoPrintGroup
{
}
