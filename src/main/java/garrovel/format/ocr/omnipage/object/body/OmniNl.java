/*
 * Newline element with the tag nl; orig and force both default to true.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;

public class OmniNl
extends OmniPaintable
{
    public static final String TAG = "nl";

    @Documented
    public boolean orig = true;

    @Documented
    public boolean force = true;
}
