/*
 * Left edge of a bordered group, matched by the tag leftBorder.
 */
package garrovel.format.ocr.omnipage.object.body;

public class OmniBorderLeft
extends OmniBorder
{
    public static final String TAG = "leftBorder";
}
