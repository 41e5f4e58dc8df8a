/*
 * Builds the image-processing application on top of Insight. The constructor creates a thread
 * pool, makes one FxFilterImage per pool thread (all sharing the same three ProImages) and sets
 * the window configuration. loadFX runs once the environment exists: it hands that environment to
 * every slice image and fills the header with the file menu, the extras menu and the channel,
 * gray-level, reset and opacity controls. Each control change ends in refresh(), which only
 * forwards to the currently selected ribbon, if any. Public methods open, feed and close an
 * optional histogram dialog and image dialog, and the pool is shut down when the app closes.
 */
package garrovel.imapro;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.MenuBar;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.Tooltip;

import garrovel.common.Log;
import garrovel.common.collection.StringFilter;
import garrovel.common.fx.containers.FxHBox;
import garrovel.common.fx.containers.FxVBox;
import garrovel.common.fx.controls.FxButton;
import garrovel.common.fx.controls.FxCheckBox;
import garrovel.common.fx.controls.FxLabel;
import garrovel.common.fx.controls.FxSlider;
import garrovel.common.fx.menus.FxMenu;
import garrovel.common.reflect.Reflect;
import garrovel.dexter.DexterFx;
import garrovel.imapro.filters.CombineFilterFx;
import garrovel.imapro.filters.FxFilterImage;
import garrovel.imapro.filters.FxImageDialog;
import garrovel.imapro.filters.ViewerFilterFx;
import garrovel.imapro.image.ProImage;
import garrovel.insight.Insight;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.ocd.format.writer.Image2OCDFx;
import garrovel.res.icons.Icon;

import unnamed.FileRef;
import unnamed.ThreadPool;

public class ImaproFX extends Insight
{

    /**
     * Shut down in onClose; its size decides how many slice images exist.
     */
    public final ThreadPool threadPool;
    /**
     * One FxFilterImage per pool thread, each able to cover its own column range of the same
     * image.
     */
    public final FxFilterImage[] sliceImages;

    private FxImageDialog   histogramDialog;
    private FxImageDialog   imageDialog;

    private ToggleButton    grayModeBt;
    private FxCheckBox      redCheck;
    private FxCheckBox      greenCheck;
    private FxCheckBox      blueCheck;
    private FxSlider        opacitySlider;

    public ImaproFX()
    {
        this( 8 );
    }

    /**
     * Requires the pool to report at least one thread, since slot 0 is always filled. Slot 0
     * creates the source, compose and result ProImages. Every other slot comes from
     * newSliceInstance, which wraps those same three objects, so all slices read and write one
     * shared set of rasters and differ only in their slice bounds.
     */
    public ImaproFX( int nbThreads )
    {
        super( "ImaproFX" );
        threadPool = new ThreadPool( nbThreads );
        sliceImages = new FxFilterImage[ threadPool.size() ];
        sliceImages[ 0 ] = new FxFilterImage();
        for( int i = 1; i < sliceImages.length; i++ )
        {
            sliceImages[ i ] = sliceImages[ 0 ].newSliceInstance();
        }

        config.whiteBackground = false;
        config.sidePagesTitle = "Images";

        config.showConfigBt = false;
        config.showSearchBt = false;
        config.showValidBt = false;

        config.showSideDom = false;
        config.showSideNav = false;
        config.showRightSide = false;
        config.openingTabIndex = 0;

        config.nbOfDecimalsDisplayed = 0;

        config.useTmpFile = false;
        config.createTmpOCD = true;
    }

    @Override
    public void loadFX()
    {
        Log.debug( this, ".loadFX" );

        // Each slice needs the environment, because FxFilterImage.getSelectedRegion returns null
        // while it has none, so filters would see no selection.
        for( FxFilterImage sliceImage : sliceImages )
        {
            sliceImage.setFxEnvironment( env );
        }

        fileProcessors.add( DexterFx.PROCESSOR, Image2OCDFx.PROCESSOR );

        MenuBar menubar = new MenuBar();

        // The gray-level and channel toggles only trigger a ribbon refresh; their state is read
        // back later through isGrayLevelOn and activeRGB.
        grayModeBt = new ToggleButton( "Gray Level" );
        grayModeBt.setPrefSize( 80, 25 );
        grayModeBt.setOnAction( ( e ) -> refresh() );

        //============================== rgb =================================
        redCheck = new FxCheckBox( true ).action( e -> refresh() );
        greenCheck = new FxCheckBox( true ).action( e -> refresh() );
        blueCheck = new FxCheckBox( true ).action( e -> refresh() );

        FxLabel rgbTit = new FxLabel( "R     G     B " ).width( 80 ).alignCenter();

        FxHBox rgb = new FxHBox( redCheck, greenCheck, blueCheck ).align( Pos.CENTER );
        FxVBox rgbPanel = new FxVBox( rgbTit, rgb );

        //============================== reset ===============================
        FxButton resetBt = new FxButton( "Reset" ).height( 25 ).width( 80 );
        resetBt.setOnAction( ( e ) -> reset() );

        //============================== slider ===============================
        opacitySlider = new FxSlider( 0, 100, 100 )
            .height( 90 )
            .ticks( 1, 50, false )
            .vertical();
        opacitySlider.setTooltip( new Tooltip( "Filter Opacity 100%" ) );
        opacitySlider.setPadding( new Insets( 15, 0, 0, 0 ) );
        // A full refresh happens only when the value crosses the 100% mark, compared on truncated
        // ints: 100 to 99.7 gives 99 and refreshes, 99 to 98 does not, and 98 to 100 refreshes
        // again. The tooltip text is updated on every change.
        opacitySlider.valueProperty().addListener( ( observableValue, oldValue, newValue ) ->
        {
            if( (( oldValue.intValue() == 100 ) && ( newValue.intValue() != 100 )) ||
                (( oldValue.intValue() != 100 ) && ( newValue.intValue() == 100 )) )
            {
                refresh();
            }
            opacitySlider.getTooltip().setText( "Filter Opacity " + opacitySlider.intValue() + "%" );
        } );

        //================================= menu =============================
        FxMenu menu = new FxMenu( " ☰ " );

        menu.item( "Open..." ).act( e -> env.chooseFile() );
        menu.item( "Close File" ).act( e -> env.closeOCD() );
        menu.separator();
        menu.item( "Save File" ).act( e -> env.saveOCD( env.ribbon() ) );
        menu.item( "Save File As..." ).act( e -> env.saveAsOCD( env.ribbon() ) );
        menu.separator();
        menu.item( "Save Image As..." ).act( e -> env.ribbon().saveImageAs() );
        menu.separator();
        menu.item( "Copy" ).act( e -> env.ribbon().copyToClipboard() );
        menu.item( "Paste" ).act( e -> env.ribbon().pasteFromClipboard() );
        menu.separator();

        // The argument 10 is passed to the preference store; the submenu and its trailing
        // separator are added only when the returned list holds entries.
        StringFilter recentFiles = env.insight.prefs.recentFiles( 10 );
        if( recentFiles.isPopulated() )
        {
            FxMenu recentFilesMenu = new FxMenu( "  Recent Files" );
            for( String recentFile : recentFiles )
            {
                // Each item's action captures its own recentFile from the loop, so it loads the
                // file it is labelled with, which is shown by name only.
                recentFilesMenu.item( " " + FileRef.name( recentFile ) + " ")
                    .act( e -> env.load( FileRef.file( recentFile ) ) );
            }
            menu.getItems().add( recentFilesMenu );
            menu.separator();
        }
        menu.item( "Exit" ).act( e -> env.insight.closeApp() );

        //============================= goodies =============================
        FxMenu goodiesMenu = new FxMenu( " + " );

        // The dialog is opened before the refresh, so the selected ribbon is processed again with
        // the new dialog already in place.
        goodiesMenu.item( "Open Histogram Dialog..." ).act( e ->
        {
            openHistogramDialog();
            refresh();
        });

        goodiesMenu.separator();

        // In developer mode, every ribbon already in the tab pane gets an item. That item builds a
        // fresh instance of the ribbon's class through Reflect.Instance, passing the environment
        // handed to the loader, and adds it as a tab.
        if( env.insight.config.developerMode )
        {
            for( FxRibbon f : env.gui.ribbonTabPane.ribbons() )
            {
                goodiesMenu.item( f.name() ).act( addRibbon( e -> (FxRibbon) Reflect.Instance( f.getClass(), e ) ) );
            }
        }

        goodiesMenu.separator();
        goodiesMenu.item( "Combine Filters" ).act( addRibbon( CombineFilterFx.LOADER ) );

        goodiesMenu.separator();
        goodiesMenu.item( "Close Tab", Icon.Get( Icon.CLOSE, 12 ) ).act( e -> env.closeRibbonTab() );

        //============================== layout ===============================
        menubar.getMenus().add( goodiesMenu );
        // Added after the extras menu, so the main ☰ menu is the rightmost entry in the header.
        menubar.getMenus().add( menu );
        menubar.getStyleClass().add( "sc-transparent" );
        FxVBox menuPane = new FxVBox( 0 ).align( Pos.TOP_RIGHT );
        menuPane.setPadding( new Insets( 5, 0, 0, 0 ) );
        FxHBox hb = new FxHBox().align( Pos.CENTER_RIGHT );
        hb.add( menubar );
        menuPane.add( hb );

        // The control row sits under the menu bar: the vertical opacity slider, then a column with
        // the channel checkboxes, the gray-level toggle and the reset button.
        FxHBox controlPane = new FxHBox( 10 ).align( Pos.CENTER );
        controlPane.setPadding( new Insets( 15, 15, 0, 0 ) );
        menuPane.add( controlPane );
        FxVBox vb = new FxVBox( 5 ).align( Pos.TOP_RIGHT );
        vb.add( rgbPanel, grayModeBt, resetBt );
        controlPane.add( opacitySlider, vb );

        env.gui.headerPane.setRight( menuPane );
    }

    /**
     * The loader is not called here; each click hands it to addRibbonTabAndSelect.
     */
    private EventHandler<ActionEvent> addRibbon( FxRibbonLoader loader )
    {
        return ( e ) -> env.gui.ribbonTabPane.addRibbonTabAndSelect( loader );
    }

    public FxImageDialog getImageDialog()
    {
        return imageDialog;
    }

    public FxSlider getOpacitySlider()
    {
        return opacitySlider;
    }

    /**
     * Only one histogram dialog is kept at a time: an open one is closed before the new one is
     * made. The close handler clears the field, and that is what turns updateHistogramDialog into
     * a no-op once the window is closed.
     */
    public void openHistogramDialog()
    {
        if( histogramDialog != null ) closeHistogramDialog();
        histogramDialog = new FxImageDialog( env, "Image Histogram", true );
        histogramDialog.setOnClose( () -> histogramDialog = null );
    }

    /**
     * Counts each pixel's red, green and blue values into 256 bins per channel, then draws one
     * column per bin into the 256-pixel dialog image.
     */
    public void updateHistogramDialog( ProImage proImage )
    {
        if( histogramDialog == null ) return;
        int hh = 256;
        histogramDialog.image.resizeRasterIfNeeded( hh, 256 );

        int[][] rgbHisto = new int[ 3 ][ hh ];

        for( int j = 0; j < proImage.height(); j++ )
        {
            for( int i = 0; i < proImage.width(); i++ )
            {
                float[] rgb = proImage.rgb( i, j );
                for( int c = 0; c < rgbHisto.length; c++ )
                {
                    // Channel values map to bins by rounding v·255 and clamping to 0..255. For
                    // example, 0.5 gives (int)(0.5+127.5)=128, and 1.2 would give 306, which is
                    // stored in bin 255.
                    int hi = (int) (0.5 + rgb[ c ] * 255);
                    rgbHisto[ c ][ hi > 255 ? 255 : (hi < 0 ? 0 : hi) ]++;
                }
            }
        }

        if( histogramDialog != null )
        {
            for( int i = 0; i < hh; i++ )
            {
                // Bar height is the count divided by 10·area/65536. A 256×256 image (area 65536)
                // gives a divisor of 10, so a bin holding 50 pixels draws a bar 5 pixels high;
                // taller bars are cut at 256 by the row loop.
                float rf = rgbHisto[ 0 ][ i ] / (10f * proImage.area() / (hh * hh));
                float gf = rgbHisto[ 1 ][ i ] / (10f * proImage.area() / (hh * hh));
                float bf = rgbHisto[ 2 ][ i ] / (10f * proImage.area() / (hh * hh));

                for( int j = 0; j < hh; j++ )
                {
                    // Row hh-j-1 flips the vertical axis so bars grow up from the bottom. Each
                    // channel lights only its own color component, so overlapping bars mix; red
                    // and green together show yellow.
                    histogramDialog.image.setPixel( i, hh - j - 1, ( j < rf ) ? 1f : 0f, ( j < gf ) ? 1f : 0f, ( j < bf ) ? 1f : 0f );
                }
            }
        }
        histogramDialog.refresh();
    }

    public void closeHistogramDialog()
    {
        if( histogramDialog != null ) histogramDialog.close();
    }

    /**
     * Keeps the same single-instance rule as the histogram dialog, but the dialog is built without
     * fit, so it scrolls and zooms instead of stretching.
     */
    public void openImageDialog( String title )
    {
        if( imageDialog != null ) closeImageDialog();
        imageDialog = new FxImageDialog( env, title, false );
        imageDialog.setOnClose( () -> imageDialog = null );
    }

    public void closeImageDialog()
    {
        if( imageDialog != null ) imageDialog.close();
    }

    public boolean isGrayLevelOn()
    {
        return grayModeBt.isSelected();
    }

    /**
     * Returns a new array on each call, ordered red, green, blue.
     */
    public boolean[] activeRGB()
    {
        return new boolean[] { redCheck.isSelected(), greenCheck.isSelected(), blueCheck.isSelected() };
    }

    /**
     * Does nothing without a selected ribbon. The ribbon's events flag is cleared while the
     * slider, the checkboxes and the ribbon itself are reset, then set again before one explicit
     * ribbon refresh.
     */
    public void reset()
    {
        FxRibbon ribbon = env.ribbon();
        if( ribbon != null )
        {
            ribbon.events = false;
            opacitySlider.reset();
            redCheck.reset();
            greenCheck.reset();
            blueCheck.reset();
            ribbon.reset();
            ribbon.events = true;
            ribbon.refresh();
        }
    }

    public void reload()
    {
        FxRibbon ribbon = env.ribbon();
        if( ribbon != null ) ribbon.reload();
    }

    @Override
    public void refresh()
    {
        FxRibbon ribbon = env.ribbon();
        if( ribbon != null )
        {
            ribbon.refresh();
        }
    }

    @Override
    public void onClose()
    {
        // The pool is shut down before the superclass close handling runs.
        threadPool.shutdown();
        super.onClose();
    }

    public static void Launch( FxRibbonLoader l )
    {
        LaunchAll( l );
    }

    /**
     * Developer mode is set here, so the extras menu lists one item per loaded ribbon. main below
     * adds only the viewer filter and leaves developer mode as configured.
     */
    public static void LaunchAll( FxRibbonLoader... l )
    {
        ImaproFX imapro = new ImaproFX();
        imapro.config.developerMode = true;
        imapro.ribbonLoaders.addAll( l );
        imapro.launchFX();
    }

    public static void main( String... args )
    {
        ImaproFX insight = new ImaproFX();
        insight.ribbonLoaders.addAll( ViewerFilterFx.LOADER );
        insight.launchFX();
    }

}
