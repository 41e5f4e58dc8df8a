/*
 * Column container with the tag column; OmniSection keeps a cols array of these.
 */
package garrovel.format.ocr.omnipage.object.body;

public class OmniColumn
extends OmniGroup
{
    public static final String TAG = "column";
}
