/*
 * Space element with a width defaulting to 0; OmniPage turns it into a space on the previous text.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;

public class OmniSpace
extends OmniPaintable
{
    public static final String TAG = "space";

    @Documented
    public int width = 0;
}
