package garrovel.format.ocr.omnipage.object.body;

public class OmniBorder$Top
extends OmniBorder
{
    public static final String TAG = "topBorder";
}
