/*
 * Chains other filter ribbons. Its list shows every other ImaproFilterFx tab open when it is built
 * or reset. Processing runs the selected filters in selection order on the same FxFilterImage
 * array, feeding each one's output to the next by swapping rasters.
 */
package garrovel.imapro.filters;

import javafx.fxml.FXML;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;

import garrovel.common.Log;
import garrovel.imapro.image.FilterImage;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;

public class CombineFilterFx extends ImaproFilterFx
{
    public static final ImaproFilterFxLoader LOADER = env -> new CombineFilterFx( env );

    /**
     * Filled by refreshFilterList; multiple selection is enabled in the constructor.
     */
    @FXML public ListView<ImaproFilterFx> listView = toolbar.addListView( new ImaproFilterFx[ 0 ] );

    public CombineFilterFx( FxEnvironment env )
    {
        super( env, "Combine Filters" );
        listView.getSelectionModel().setSelectionMode( SelectionMode.MULTIPLE );
        refreshFilterList();
    }

    @Override
    public void reset()
    {
        refreshFilterList();
        super.reset();
    }

    /**
     * The list is cleared and refilled from the tab pane, skipping this ribbon itself; events are
     * switched off while the items are added and on again afterwards.
     */
    private void refreshFilterList()
    {
        listView.getItems().clear();
        events = false;
        for( FxRibbon r : env.gui.ribbonTabPane.ribbons() )
        {
            if( (r instanceof ImaproFilterFx) &&
                (r != this) )
            {
                listView.getItems().add( (ImaproFilterFx) r );
            }
        }
        events = true;
    }

    @Override
    public void processFilterImage( FxFilterImage[] images )
    {
        // With no selection, the source is copied to the result unchanged. With A then B selected,
        // A writes the result, the swap moves that output into the source, and B reads it and
        // writes the final result; no swap follows the last filter. Only slot 0 of the array is
        // swapped.
        ImaproFilterFx[] filters = listView.getSelectionModel().getSelectedItems().toArray( new ImaproFilterFx[ 0 ] );
        if( filters.length == 0 )
        {
            images[ 0 ].resultPro.setRasterFrom( images[ 0 ].sourcePro );
        }
        for( int index = 0; index < filters.length; index++ )
        {
            ImaproFilterFx filter = filters[ index ];
            if( (filter != null) && (filter != this) )
            {
                Log.debug( this, ".processFilterImage - filter=" + filter );
                filter.processFilterImage( images );
                if( index < filters.length - 1 )
                {
                    images[ 0 ].sourcePro.swapRasterWith( images[ 0 ].resultPro );
                }
            }
        }
    }

    @Override
    public void process( FilterImage filterImage )
    {
        Log.debug( this, ".process - should not be called" );
    }

    public static void main( String... args )
    {
        launch( ViewerFilterFx.LOADER );
    }
}
