/*
 * Bordered group with the tag frame, adding no fields of its own.
 */
package garrovel.format.ocr.omnipage.object.body;

public class OmniFrame
extends OmniBorderedGroup
{
    public static final String TAG = "frame";
}
