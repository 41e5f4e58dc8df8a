/*
 * Right edge of a bordered group, matched by the tag rightBorder.
 */
package garrovel.format.ocr.omnipage.object.body;

public class OmniBorderRight
extends OmniBorder
{
    public static final String TAG = "rightBorder";
}
