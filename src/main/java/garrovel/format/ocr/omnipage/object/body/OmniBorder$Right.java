package garrovel.format.ocr.omnipage.object.body;

public class OmniBorder$Right
extends OmniBorder
{
    public static final String TAG = "rightBorder";
}
