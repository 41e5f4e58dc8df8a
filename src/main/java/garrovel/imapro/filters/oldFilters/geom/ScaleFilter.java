/*
 * Scales an image by delegating to ResampleFilter, choosing the fewest passes for the factors
 * given. Equal factors use one XY pass, and a factor of 1 on one axis uses a single-axis pass on
 * the other. Two distinct factors run an X pass whose output feeds a Y pass.
 */
package garrovel.imapro.filters.oldFilters.geom;

import garrovel.imapro.filters.oldFilters.Axis;
import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.filters.oldFilters.ProInterpolation;
import garrovel.imapro.filters.oldFilters.ProOuter;
import garrovel.imapro.image.ProImage;

/** scales an image independently along x and y */

public class ScaleFilter extends ImageFilter {

    private ProInterpolation interpolation;
    private ProOuter outer;
    private double scaleX, scaleY;

    public ScaleFilter(double scale_x, double scale_y) {
        this(scale_x, scale_y, ProInterpolation.DYNAMIC);
    }

    public ScaleFilter(double scale_x, double scale_y, ProInterpolation interpolation) {
        this(scale_x, scale_y, interpolation, ProOuter.EXTEND);
    }

    public ScaleFilter(double scale_x, double scale_y, ProInterpolation interpolation, ProOuter outer) {
        this.scaleX = scale_x;
        this.scaleY = scale_y;
        this.interpolation = interpolation;
        this.outer = outer;
    }

    @Override
    public ProImage filter(ProImage... images) {

        // With both factors 1, the input image itself is returned, not a copy.
        if (scaleX == 1 && scaleY == 1) {
            // nothing to do
            return images[0];

        } else if (scaleX == scaleY) {
            return new ResampleFilter(scaleY, Axis.XY, interpolation, outer).filter(images);

        } else if (scaleX == 1) {
            return new ResampleFilter(scaleY, Axis.Y, interpolation, outer).filter(images);

        } else if (scaleY == 1) {
            return new ResampleFilter(scaleX, Axis.X, interpolation, outer).filter(images);
        }

        // The X pass creates the intermediate image that the Y pass then reads.
        return
            new ResampleFilter(scaleY, Axis.Y, interpolation, outer).filter(
                new ResampleFilter(scaleX, Axis.X, interpolation, outer).filter(images));
    }
}
