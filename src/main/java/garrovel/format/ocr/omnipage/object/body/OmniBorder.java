/*
 * One border edge of a bordered group. A width of -1 marks it as unset, and isInactive reports
 * exactly that case.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;
import garrovel.format.ocr.omnipage.object.OmniNode;

public class OmniBorder
extends OmniNode
{
    @Documented(
        kind = "-1"
    )
    public int width = -1;

    @Documented
    public String type = "";

    @Documented
    public String color = "";

    @Override
    public boolean isInactive()
    {
        return width < 0;
    }
}
