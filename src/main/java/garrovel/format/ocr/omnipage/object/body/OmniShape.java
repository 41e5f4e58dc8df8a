/*
 * A shape holding an array of rectangles and an id; OmniPage draws each rectangle as its own path
 * when shapes are enabled.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;

public class OmniShape
extends OmniPaintable
{
    public static final String TAG = "shape";

    @Documented
    public OmniRectangle[] shape = new OmniRectangle[0];

    @Documented
    public String id = "";
}
