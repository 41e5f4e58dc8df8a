package garrovel.format.ocr.alto.object.layout.print;

import garrovel.format.ocr.alto.object.layout.AltoGroup;

/**
 * A page area holding blocks: a margin or a print space.
 */
public class AltoPrintGroup extends AltoGroup
{
}
