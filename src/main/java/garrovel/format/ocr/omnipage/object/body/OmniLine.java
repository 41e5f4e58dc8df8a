/*
 * A paragraph line with the tag ln. As a run subtype it takes part in run inheritance, and it adds
 * a baseline value.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;

public class OmniLine
extends OmniRun
{
    public static final String TAG = "ln";

    @Documented
    public int baseLine = 0;
}
