/*
 * Builds a three-component Lab color space from a dictionary, reading WhitePoint, BlackPoint and
 * Range through floatValues with the field's initial array passed in, then installs a LabTransform
 * as its AWT color space.
 */
package unnamed;

import java.awt.color.ColorSpace;

public class LabColorSpace
    extends PdfColorSpace
{
    static java.awt.color.ColorSpace xyzSpace;

    static
    {
        // 1000 is ColorSpace.CS_sRGB, so despite its name this is the sRGB space, whose fromCIEXYZ
        // turns XYZ into RGB for LabTransform.
        xyzSpace = ColorSpace.getInstance(1000);
    }

    float[] whitePoint
        = {
            1.0f, 1.0f, 1.0f
        };
    float[] blackPoint
        = {
            0.0f, 0.0f, 0.0f
        };

    private float[] range
        = {
            -100, ((100)), ((-100)), ((100))
        };

    public LabColorSpace(BaseState state, Attribute d)
    {
        super(state, ("Lab"), ((3)));
        whitePoint = d.lookup(new String[]{"WhitePoint"}).asArray().floatValues(whitePoint);
        blackPoint = d.lookup(new String[]{"BlackPoint"}).asArray().floatValues(blackPoint);
        range = d.lookup(new String[]{"Range"}).asArray().floatValues(range);
        awtColorSpace = new LabTransform(this);
    }
}
