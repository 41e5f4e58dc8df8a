/*
 * Shows a ProImage in its own non-modal window. With fit, the image view is bound to the scene
 * size and stretches with the window. Without fit, the view sits on a canvas inside a scroll pane,
 * and Ctrl plus the mouse wheel steps through the IS.ZOOMS levels by scaling that canvas. The
 * public image field is the drawing surface: callers write pixels into it and call refresh, which
 * pushes image.fx() into the view.
 */
package garrovel.imapro.filters;

import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.transform.Scale;

import garrovel.common.fx.containers.FxAnchorPane;
import garrovel.common.fx.containers.FxBorderPane;
import garrovel.common.fx.containers.FxScrollPane;
import garrovel.common.fx.controls.FxImageView;
import garrovel.common.fx.dialogs.FxWindow;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.fx.event.FxScroll;
import garrovel.common.fx.menus.FxPopup;
import garrovel.common.graphics.Color3;
import garrovel.imapro.image.ProImage;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.IS;
import garrovel.res.icons.Icon;

public class FxImageDialog extends FxWindow
{
    @FXML private BorderPane    root;
    private FxScrollPane        scrollPane;
    private FxBorderPane        wrapper = new FxBorderPane();
    private FxAnchorPane        canvas;
    private FxImageView         imageView = new FxImageView();

    public ProImage             image = new ProImage();
    private FxPopup             popup;
    private double              scale = 1.0;

    public FxImageDialog( FxEnvironment env, String title, boolean fit )
    {
        super( title, true, env.window(), false );
        IS.InsightCSS( windowPane );

        // Falls back to a new pane when FXML injection left root null.
        if( root == null ) root = new FxBorderPane();

        if( fit )
        {
            imageView.fitWidthProperty().bind( scene.widthProperty() );
            imageView.fitHeightProperty().bind( scene.heightProperty() );
            wrapper.setCenter( imageView );
            root.setCenter( wrapper );
        }
        else
        {
            scrollPane = new FxScrollPane().fit();
            canvas = new FxAnchorPane();
            canvas.setOnScroll( scroll( canvas, "scroll" ) );
            canvas.setOnScrollStarted( scroll( canvas, "started" ) );
            canvas.setOnScrollFinished( scroll( canvas, "finished" ) );
            canvas.add( imageView );

            wrapper.setCenter( canvas );

            scrollPane.setContent( wrapper );

            root.setCenter( scrollPane );
        }

        icon( Icon.Image( Icon.IMAGE, 48, Color3.WHITE ) );
        minSize( 256, 256 );

        set( root );
        noModality();

        // The first refresh and show come last, once layout, icon and minimum size are set.
        refresh();

        dnd();

        show();
    }

    /**
     * Null is replaced by an empty ProImage, so refresh always has an image to convert.
     */
    public void setImage( ProImage proImage )
    {
        this.image = proImage == null ? new ProImage() : proImage;
        refresh();
    }

    public void resizeImage( int w, int h )
    {
        this.image = image.createIfNeeded( image, w, h );
        refresh();
    }

    @Override
    public void fileDropped( FileDnD d )
    {

    }

    @Override
    public void refresh()
    {
        // The canvas exists only in scroll mode. Its size is the image size times scale (400×300
        // at scale 2 gives 800×600), so the scroll pane can reach the whole scaled image.
        if( canvas != null )
        {
            canvas.setSize( image.width() * scale, image.height() * scale );
        }
        imageView.setImage( image.fx() );
    }

    /**
     * Transforms are cleared first so scales do not compound: two calls with 2 leave a factor of
     * 2, not 4.
     */
    public void scale( double scale )
    {
        this.scale = scale;
        if( canvas != null )
        {
            canvas.getTransforms().clear();
            canvas.getTransforms().add( new Scale( scale, scale ) );
        }
        refresh();
    }

    /**
     * d counts wheel steps, and ZOOMS holds percentages. A deltaY of -100 gives d=2 and moves two
     * levels down the list, +100 moves two levels up, and the index is clamped to the list ends.
     */
    public void selectZoomFromScroll( double d )
    {
        int zIndex = IS.ZoomIndex( scale );
        int zIndexChosen = zIndex - (int) Math.round( d );
        zIndexChosen = zIndexChosen < 0 ? 0 : (zIndexChosen > IS.ZOOMS.length - 1 ? IS.ZOOMS.length - 1 : zIndexChosen);
        scale( IS.ZOOMS[ zIndexChosen ] / 100f );
    }

    private EventHandler<ScrollEvent> scroll( Node node, String eventType )
    {
        return e -> {
            FxScroll scroll = new FxScroll( e, eventType, node );

            if( scroll.event().isControlDown() )
            {
                selectZoomFromScroll( -scroll.event().getDeltaY() / 50 );
            }
        };
    }

}
