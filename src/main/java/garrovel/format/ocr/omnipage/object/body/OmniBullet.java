/*
 * Bullet element with a type, value and character count. OmniPage skips bullets inside paragraphs
 * without producing output.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;

public class OmniBullet
extends OmniPaintable
{
    public static final String TAG = "bullet";

    @Documented
    public String type = null;

    @Documented
    public String value = null;

    @Documented
    public int numChars = 0;
}
