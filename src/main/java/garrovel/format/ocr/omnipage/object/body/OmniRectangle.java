/*
 * A rectangle inside a shape. feed styles the given path with a green stroke of width 1.0 and a
 * transparent fill, sets the converted box as its geometry and returns the same path.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.graphics.Color3;
import garrovel.ocd.object.OCDPath;

public class OmniRectangle
extends OmniPaintable
{
    public static final String TAG = "rect";

    public OCDPath feed(OCDPath path)
    {
        path.setStrokeWidth(1.0);
        path.setStrokeColor(Color3.GREEN);
        path.setFillColor(Color3.TRANSPARENT);

        path.setPath(ocdBox());

        return path;
    }
}
