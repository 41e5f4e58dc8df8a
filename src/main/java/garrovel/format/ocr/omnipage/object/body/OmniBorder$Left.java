package garrovel.format.ocr.omnipage.object.body;

public class OmniBorder$Left
extends OmniBorder
{
    public static final String TAG = "leftBorder";
}
