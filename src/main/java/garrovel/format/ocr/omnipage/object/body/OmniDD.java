/*
 * Bordered group with the tag dd. It carries four edge distances, each defaulting to 0, and
 * anchorTo and refTo strings defaulting to empty.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;

public class OmniDD
extends OmniBorderedGroup
{
    public static final String TAG = "dd";

    @Documented
    public int leftDistance = 0;

    @Documented
    public int topDistance = 0;

    @Documented
    public int rightDistance = 0;

    @Documented
    public int bottomDistance = 0;

    @Documented
    public String anchorTo = "";

    @Documented
    public String refTo = "";
}
