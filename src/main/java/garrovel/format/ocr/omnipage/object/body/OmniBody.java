package garrovel.format.ocr.omnipage.object.body;

/**
 * Container of paintables elements
 */
public class OmniBody
extends OmniGroup
{
    public static final String TAG = "body";
}
