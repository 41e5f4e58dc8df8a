/*
 * A group with four border edges, each created at construction with width -1. Each edge therefore
 * stays inactive until a non-negative width is set.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;

public class OmniBorderedGroup
extends OmniGroup
{
    @Documented
    public OmniBorderLeft   left =   new OmniBorderLeft();

    @Documented
    public OmniBorderTop    top =    new OmniBorderTop();

    @Documented
    public OmniBorderRight  right =  new OmniBorderRight();

    @Documented
    public OmniBorderBottom bottom = new OmniBorderBottom();
}
