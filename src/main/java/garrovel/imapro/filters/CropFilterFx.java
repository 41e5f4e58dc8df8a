/*
 * Crops the image to the current selection. The result takes the selection's size and is filled
 * from the source at the selection's offset; when there is no usable selection, it gets a plain
 * copy of the source.
 */
package garrovel.imapro.filters;

import java.awt.geom.Rectangle2D;

import javafx.fxml.FXML;
import javafx.scene.control.Button;

import garrovel.common.Log;
import garrovel.imapro.image.FilterImage;
import garrovel.imapro.image.ImaproImage;
import garrovel.insight.core.FxEnvironment;

public class CropFilterFx extends ImaproFilterFx
{
    public static final ImaproFilterFxLoader LOADER = env -> new CropFilterFx( env );

    @FXML public Button cropBt = toolbar.addButton( "Crop Image",  e-> refresh() );

    public CropFilterFx( FxEnvironment env )
    {
        super( env, "Crop Image" );
        setMultiBandFilter( true );
    }

    @Override
    public void process( FilterImage filterImage )
    {
        // The selection is read in the coordinates of the image before cropping; the interactor is
        // reset after it has been used.
        processCrop( filterImage, filterImage.getSelectedRegion() );
        // reset interactor
        env.ribbon().pager.interactor.reset();
    }

    /**
     * A null region, or one narrower or shorter than one pixel, counts as no selection, and the
     * source is copied as is.
     */
    public static void processCrop( FilterImage filterImage, Rectangle2D region )
    {
        Log.debug( CropFilterFx.class, ".processCrop - "+region);
        if( (region != null) &&
            !(region.getWidth() < 1.0) &&
            !(region.getHeight() < 1.0) )
        {
            int minX = round( region.getMinX() );
            int minY = round( region.getMinY() );
            // The crop rectangle may reach past the source edges, so the source's out-of-bounds
            // mode is set before any read at i+minX, j+minY.
            filterImage.source.setOutOfBounds( ImaproImage.OUT_OF_BOUNDS_BLACK );
            filterImage.result.setDimensions( round( region.getWidth() ), round( region.getHeight() ) );
            for( int j = 0; j < filterImage.result.getHeight(); j++ )
            {
                for( int i = 0; i < filterImage.result.getWidth(); i++ )
                {
                    filterImage.result.setPixel( i, j, filterImage.source.getPixel( i + minX, j + minY ) );
                }
            }
        }
        else
        {
            // no selection : we just copy source to result
            filterImage.result.setRasterFrom( filterImage.source );
        }
    }

    public static void main( String... args )
    {
        launch( LOADER );
    }
}
