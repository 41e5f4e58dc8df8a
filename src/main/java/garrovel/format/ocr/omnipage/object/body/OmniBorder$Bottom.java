package garrovel.format.ocr.omnipage.object.body;

public class OmniBorder$Bottom
extends OmniBorder
{
    public static final String TAG = "bottomBorder";
}
