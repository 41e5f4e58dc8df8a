/*
 * Adapts a LabColorSpace to AWT's ColorSpace; only toRGB converts, inverting Lab to XYZ scaled by
 * the white point, then through the shared sRGB space. The other conversions return zeros.
 */
package unnamed;

import java.awt.color.ColorSpace;

public class LabTransform
    extends ColorSpace
{
    final LabColorSpace labSpace;

    public LabTransform(LabColorSpace s)
    {
        super(TYPE_Lab, 3);
        labSpace = s;
    }

    // inverse of the CIE Lab companding function
    public final float labInverse(float s)
    {
        // Above 6/29 the inverse is the cube; below, the linear segment 3(6/29)²(s − 4/29).
        // Example: s = 0.5 gives 0.125.
        return s >= 0.2068966F
            ? s * s * s : 0.1284186F * (s - 0.137931F);
    }

    @Override
    public float[] toRGB(float[] f)
    {
        if (f.length == 3) {
            // fy is (L+16)/116, fx adds a/500, fz subtracts b/200; L=100, a=b=0 gives all 1, so
            // xyz equals the white point.
            float fx = (f)[0] + 16;
            fx /= (116);
            fx += (f)[1] / (500);
            float fy = (f)[0] + 16;
            fy /= (116);
            float fz = (f)[0] + 16;
            fz /= 116;
            fz -= (f)[2] / (200);
            float[] xyz
                = {
                    (labSpace).whitePoint[0] * labInverse(fx),
                    (labSpace).whitePoint[1] * labInverse(fy),
                    (labSpace).whitePoint[2] * labInverse(fz)
                };
            return (LabColorSpace.xyzSpace).fromCIEXYZ(xyz);
        }
        // Input without exactly three components yields the black point array itself.
        return labSpace.blackPoint;
    }

    @Override
    public float[] fromRGB(float[] f)
    {
        return new float[] {
            0, 0, 0
        };
    }

    @Override
    public float[] fromCIEXYZ(float[] f)
    {

        return new float[] {
            0, 0, 0
        };
    }


    @Override
    public int getNumComponents()
    {
        return 3;
    }

    @Override
    public int getType()
    {
        return TYPE_Lab;
    }

    @Override
    public float[] toCIEXYZ(float[] f)
    {

        return new float[] {
            0, 0, 0
        };
    }
}
