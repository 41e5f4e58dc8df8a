/*
 * Resamples every band of an image by one scale factor, applied on x, y or both according to
 * direction. filter(ProImage...) sizes the target, walks the bands with the inherited plane
 * caches, and passes each plane to filter(float[][], float[][]). That method chooses area-weighted
 * decimation or point interpolation through ProInterpolation, and the ProOuter policy supplies
 * values for positions outside the source plane.
 */
package garrovel.imapro.filters.oldFilters.geom;

import java.awt.Dimension;

import garrovel.imapro.filters.oldFilters.Axis;
import garrovel.imapro.filters.oldFilters.ImageBandFilter;
import garrovel.imapro.filters.oldFilters.ProInterpolation;
import garrovel.imapro.filters.oldFilters.ProOuter;
import garrovel.imapro.image.ProImage;

public class ResampleFilter extends ImageBandFilter {

    private ProInterpolation interpolation;
    private ProOuter outer;
    /**
     * Defaults to 1; the public constructors store any value, but scale(double) accepts only
     * positive ones.
     */
    private double scale = 1;
    private Axis direction;

    public ResampleFilter() {
        this(1);
    }

    public ResampleFilter(double scale) {
        this(scale, ProInterpolation.DYNAMIC);
    }

    public ResampleFilter(double scale, ProInterpolation interpolation) {
        this(scale, interpolation, ProOuter.EXTEND);
    }

    public ResampleFilter(double scale, ProInterpolation interpolation, ProOuter outer) {
        this(scale, Axis.XY, interpolation, outer);
    }

    public ResampleFilter(double scale, Axis direction, ProInterpolation interpolation, ProOuter outer) {
        this.scale = scale;
        this.direction = direction;
        this.interpolation = interpolation;
        this.outer = outer;
    }

    public ResampleFilter scale(double scale) {
        // Zero or negative values are ignored, and the previous scale is kept.
        if (scale > 0) this.scale = scale;
        return this;
    }

    public ResampleFilter interpolation(ProInterpolation interpolation) {
        this.interpolation = interpolation;
        return this;
    }

    @Override
    public ProImage filter(ProImage... images) {

        ProImage srcImage = images[0];
        Dimension
            srcSize = new Dimension(srcImage.width(), srcImage.height()),
            resSize = Scale(srcSize, scale, scale);
        // A second image is reused as the target only when the computed size equals the source
        // size; otherwise a new image of resSize is created.
        ProImage resImage = images.length >= 2 && srcImage.equalSize(resSize) ? images[1] :
            srcImage.create(resSize.width, resSize.height);

        int alphaIx = srcImage.colorSpace().alphaIndex();

        int bands = srcImage.bands();

        for (int ix = 0; ix < bands; ix++) {

            setProgress(ix, bands);
            // The plane caches are passed back in so their arrays can be reused from band to band.
            srcPlaneCache = srcImage.planeAt(ix, srcPlaneCache);
            resPlaneCache = resImage.planeAt(ix, resPlaneCache);

            // With skipAlpha, the alpha plane is copied from the source when the size stays, else
            // resampled like the other bands.
            float[][] filt2Plane = skipAlpha && alphaIx == ix && scale == 1 ? srcPlaneCache : filter(srcPlaneCache, resPlaneCache);
            resImage.setPlaneAt(ix, filt2Plane);
        }

        return resImage;
    }

    @Override
    public float[][] filter(float[][] srcPlane, float[][] resPlane) {

        // The axis not selected keeps factor 1: direction X with scale 0.5 gives scaleX 0.5 and
        // scaleY 1.
        double
            scaleX = direction != Axis.Y ? scale : 1,
            scaleY = direction != Axis.X ? scale : 1;

        // dynamic: decimate below 0.75, bicubic below 1, bilinear otherwise
        return
            interpolation.isDynamic() ?
                scale < 0.75 ?
                    Decimate(srcPlane, scaleX, scaleY, outer) :
                    scale < 1 ?
                        Interpolate(srcPlane, scaleX, scaleY, outer, ProInterpolation.BICUBIC) :
                        Interpolate(srcPlane, scaleX, scaleY, outer, ProInterpolation.BILINEAR) :
                Interpolate(srcPlane, scaleX, scaleY, outer, interpolation);
    }

    public double scale() {
        return scale;
    }

    /**
     * Rounds half up: a width of 101 at 0.5 gives 50.5, stored as 51.
     */
    public static Dimension Scale(Dimension dim, double scaleWidth, double scaleHeight) {
        return new Dimension(
            (int)((double)dim.width * scaleWidth + 0.5),
            (int)((double)dim.height * scaleHeight + 0.5));
    }


    private static float[][] Interpolate(
        float[][] gl, double scaleX, double scaleY, ProOuter outer, ProInterpolation interpolation) {

        Dimension dim = Scale(
            new Dimension(gl[0].length, gl.length), scaleX, scaleY);

        float res[][] = new float[dim.height][dim.width];
        // Maps each output cell back to a source position; at scale 0.5, output column 3 samples
        // source x 6.
        double divX = 1.0 / scaleX;
        double divY = 1.0 / scaleY;

        for (int irow = 0; irow < res.length; irow++) {
            for (int icol = 0; icol < res[0].length; icol++) {
                res[irow][icol] = interpolation.value(gl, icol * divX, irow * divY, outer);
            }
        }

        return res;
    }

    /**
     * Each output cell averages the source area it covers, [jcol*divX, (jcol+1)*divX) by
     * [irow*divY, (irow+1)*divY). This avoids the aliasing that point sampling causes when
     * shrinking.
     */
    private static float[][] Decimate(
        float[][] matrix, double scaleX, double scaleY, ProOuter outer) {

        Dimension dim = Scale(
            new Dimension(matrix[0].length, matrix.length), scaleX, scaleY);

        float res[][] = new float[dim.height][dim.width];
        double divX = 1.0 / scaleX;
        double divY = 1.0 / scaleY;

        for (int irow = 0; irow < res.length; irow++) {
            for (int jcol = 0; jcol < res[0].length; jcol++) {

                // get the area in the source gl with its weights
                double
                    x0 = jcol * divX,
                    y0 = irow * divY,
                    x1 = (jcol + 1) * divX,
                    y1 = (irow + 1) * divY;

                double weightSum = 0, sum = 0;

                // Loops run over the cells from floor up to ceil, exclusive; cells partly outside
                // the span are weighted by their overlap.
                for (double y = Math.floor(y0); y < Math.ceil(y1); y++) {
                    int ix_y = (int) y;
                    double weight_y = 1;
                    if (y < y0) weight_y *= (1 - (y0 - y));
                    if (y + 1 > y1) weight_y *= (1 - (y + 1 - y1));

                    // With divX 2.5, output column 1 spans x 2.5 to 5.0, so it reads cells 2, 3
                    // and 4 with weights 0.5, 1 and 1.
                    for (double x = Math.floor(x0); x < Math.ceil(x1); x++) {
                        int ix_x = (int) x;

                        double
                            weight_x = weight_y;
                        if (x < x0) weight_x *= (1 - (x0 - x));
                        if (x + 1 > x1) weight_x *= (1 - (x + 1 - x1));

                        // The last cells can reach past the plane edge; outer decides what value
                        // such indices read.
                        sum += outer.value(matrix, ix_x, ix_y) * weight_x;
                        weightSum += weight_x;
                    }
                }

                // Dividing by weightSum turns partly covered cells into a proper weighted average.
                res[irow][jcol] = (float) (sum / weightSum);
            }
        }
        return res;
    }

    /**
     * Builds an XY filter with EXTEND edges, then sets scale and interpolation; a non-positive
     * scale leaves it at 1.
     */
    public static ResampleFilter Get(double scale, ProInterpolation interpolation) {
        return new ResampleFilter().scale(scale).interpolation(interpolation);
    }
}
