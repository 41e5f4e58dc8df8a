/*
 * Bottom edge of a bordered group, matched by the tag bottomBorder.
 */
package garrovel.format.ocr.omnipage.object.body;

public class OmniBorderBottom
extends OmniBorder
{
    public static final String TAG = "bottomBorder";
}
