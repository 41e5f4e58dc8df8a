/*
 * Holds alternative character readings as an array of characters; first returns the first one, or
 * null when the array is empty.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;

public class OmniAlt
extends OmniPaintable
{
    public static final String TAG = "alt";

    @Documented
    public OmniChar[] chars = new OmniChar[0];

    public OmniChar first()
    {
        return chars.length > 0 ? chars[0] : null;
    }
}
