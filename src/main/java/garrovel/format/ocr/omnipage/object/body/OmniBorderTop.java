/*
 * Top edge of a bordered group, matched by the tag topBorder.
 */
package garrovel.format.ocr.omnipage.object.body;

public class OmniBorderTop
extends OmniBorder
{
    public static final String TAG = "topBorder";
}
