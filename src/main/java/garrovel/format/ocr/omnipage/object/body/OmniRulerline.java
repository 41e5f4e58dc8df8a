/*
 * A ruler line drawn from its box's top-left to its bottom-right corner. feed takes the stroke
 * width from width through toOcd and the colour from color, using black when color is null, then
 * returns the path. The type is only checked: listed kinds pass silently, others are logged, and
 * none of them changes the drawing.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;
import garrovel.common.Log;
import garrovel.common.graphics.Color3;
import garrovel.format.ocr.omnipage.OmniConverter;
import garrovel.ocd.object.OCDPath;

public class OmniRulerline
extends OmniPaintable
{
    public static final String TAG = "rulerline";

    @Documented
    public String type = null;

    @Documented
    public int width = 0;

    @Documented
    public String color = null;

    public Color3 color()
    {
        return color == null ? Color3.BLACK : new Color3(color);
    }

    /**
     * Overriding this means ocdWidth on a rulerline gives the converted stroke thickness, not the
     * box's right minus left.
     */
    @Override
    public double ocdWidth()
    {
        return OmniConverter.toOcd(width);
    }

    //----------

    public OCDPath feed(OCDPath path){
        if( type != null ){
            // Every listed type, including "none", still produces a drawn path.
            switch( type ){
                case "none":
                case "single":
                case "dotted":
                case "thick":
                case "dash":
                case "double":
                    break;

                default:
                    Log.debug(this, ".feed - unknown line type: "+type);
                    break;
            }
        }

        path.setStrokeWidth(ocdWidth());
        path.setStrokeColor(color());

        path.setPath(ocdLine());

        return path;
    }
}
