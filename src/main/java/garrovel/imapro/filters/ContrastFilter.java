/*
 * Adjusts contrast and luminosity, with optional inversion, on each RGB value, reading the source
 * and writing the result within the image's current column slice.
 */
package garrovel.imapro.filters;

import garrovel.common.fx.base.Fx;
import garrovel.imapro.image.FilterImage;

public class ContrastFilter extends ImaproFilter
{
    public static ImaproFilterFxLoader LOADER = env -> new ContrastFilter().fx( env );

    /**
     * Both sliders run from -100 to 100, and 0 leaves values unchanged.
     */
    @Fx.Slider( min = -100, max = 100 ) public float     contrast;
    @Fx.Slider( min = -100, max = 100 ) public float     luminosity;
    @Fx.CheckBox                        public boolean   negativeImage = false;

    public ContrastFilter()
    {
        super( "Contrast & Luminosity" );
        setMultiBand( true );
        setSlicingSupport( true );
    }

    @Override
    public void process( FilterImage filterImage )
    {
        // contrast factor : tan( (0.5 + contrast / 200) * pi / 2 ), from 0 to infinity
        float contrastFactor = (float) Math.tan( (0.5f + contrast / 200f) * Math.PI / 2 );

        // luminosity offset : range from [-1,1]
        float luminosityOffset = luminosity / 100f;

        if( negativeImage )
        {
            contrastFactor = -contrastFactor;
        }

        float[] rgb = new float[ 3 ];
        for( int y = 0; y < filterImage.source.getHeight(); y++ )
        {
            // Only columns sliceMinX to sliceMaxX-1 are touched, which lets slices run on separate
            // threads as setSlicingSupport(true) declares.
            for( int x = filterImage.sliceMinX; x < filterImage.sliceMaxX; x++ )
            {
                filterImage.source.getPixel( x, y, rgb );
                for( int i = 0; i < rgb.length; i++ )
                {
                    // Contrast stretches values around mid-gray. Contrast 0 gives a factor of
                    // tan(π/4)=1; contrast 50 gives tan(3π/8)≈2.414, so 0.7 becomes
                    // 0.5+0.2·2.414≈0.983. A negated factor mirrors values around 0.5, so 0.7
                    // becomes 0.3 at factor -1. Clamping to [0,1] happens before the luminosity
                    // offset is added.
                    rgb[ i ] = 0.5f + (rgb[ i ] - 0.5f) * contrastFactor;
                    rgb[ i ] = rgb[ i ] < 0 ? 0 : ((rgb[ i ] > 1) ? 1 : rgb[ i ]);
                    rgb[ i ] = rgb[ i ] + luminosityOffset;
                }
                filterImage.result.setPixel( x, y, rgb );
            }
        }

    }

    public static void main( String[] args )
    {
        launch( LOADER );
    }
}
