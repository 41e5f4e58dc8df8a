/*
 * Composites a foreground image (images[1]) onto a background image (images[0]) with a blend mode,
 * over the area the two images share. For each pixel, the CompositeContext blends the two 0..255
 * RGBA values, and the result is mixed with the foreground's float RGBA by the composite's alpha.
 */
package garrovel.imapro.filters.oldFilters.geom;

import garrovel.common.graphics.BlendMode;
import garrovel.common.graphics.Composite;
import garrovel.common.graphics.CompositeContext;
import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.image.ProColorSpace;
import garrovel.imapro.image.ProImage;

public class BlendFilter extends ImageFilter {

    private Composite composite;

    public BlendFilter() {
        composite = Composite.of(BlendMode.NORMAL);
    }

    public BlendFilter(BlendMode blendMode, float alpha) {
        composite = Composite.of(blendMode, alpha);
    }

    @Override
    public ProImage filter(ProImage... images) {

        // A new context is created for each filter call.
        CompositeContext context = composite.context().create();

        ProImage back = images[0];
        ProImage fore = images[1];
        // The result covers only the area common to both images.
        int
            width  = Math.min(back.width(), fore.width()),
            height = Math.min(back.height(), fore.height());

        ProImage res = new ProImage(ProColorSpace.RGBA, width, height);
        float alpha = composite.alpha();

        int rgba[] = new int[4];

        for (int y = 0; y<height; y++) {
            for (int x = 0; x<width; x++) {

                float[] src = fore.rgba(x, y);
                context.blend(back.rgba256(x, y), fore.rgba256(x, y), rgba);

                // Linear mix: alpha 0 keeps the foreground, 1 takes the blend. A foreground of
                // 0.2, a blended 153 (0.6) and alpha 0.5 give 0.4.
                res.setPixel(x, y,
                    src[0] + (rgba[0] / 255f - src[0]) * alpha,
                    src[1] + (rgba[1] / 255f - src[1]) * alpha,
                    src[2] + (rgba[2] / 255f - src[2]) * alpha,
                    src[3] + (rgba[3] / 255f - src[3]) * alpha);

            }
        }

        return res;
    }
}
