/*
 * A single recognised character with a confidence (-1 when unset), an optional-hyphen flag and its
 * text in cdata. hasChar reports whether cdata is non-empty, using Decimals.notEmpty.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Decimals;
import garrovel.common.Documented;

public class OmniChar
extends OmniPaintable
{
    public static final String TAG = "ch";

    @Documented(
        kind = "-1"
    )
    public int conf = -1;

    @Documented(
        kind = "false"
    )
    public boolean optionalHyphen = false;

    @Documented
    public String cdata = "";

    /**
     * Returns true if the character data is not empty.
     */
    public boolean hasChar()
    {
        return Decimals.notEmpty(cdata);
    }
}
