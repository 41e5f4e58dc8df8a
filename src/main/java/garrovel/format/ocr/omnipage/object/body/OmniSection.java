/*
 * Bordered group with the tag section that also keeps a cols array of columns, empty by default.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;

public class OmniSection
extends OmniBorderedGroup
{
    public static final String TAG = "section";

    @Documented
    public OmniColumn[] cols = new OmniColumn[0];
}
