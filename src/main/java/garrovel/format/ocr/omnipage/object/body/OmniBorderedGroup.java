package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;

/**
 * Group with four border sides that each default to inactive.
 */
public class OmniBorderedGroup
extends OmniGroup
{
    @Documented
    public OmniBorder$Left   left =   new OmniBorder$Left();

    @Documented
    public OmniBorder$Top    top =    new OmniBorder$Top();

    @Documented
    public OmniBorder$Right  right =  new OmniBorder$Right();

    @Documented
    public OmniBorder$Bottom bottom = new OmniBorder$Bottom();
}
