/*
 * Picture element with file and alignment strings; OmniPage uses only its box to place an image
 * view.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;

public class OmniPicture
extends OmniPaintable
{
    public static final String TAG = "picture";

    @Documented
    public String file = "";

    @Documented
    public String alignment = "";
}
