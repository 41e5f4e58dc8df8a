/*
 * Ribbon panel titled "Point Operators" with color-adjustment sliders, a list of masks edited in a
 * matrix widget, indexed-color options and equalize/normalize switches. init() places the widget
 * and wires three links: choosing a mask in the list loads it into the widget, editing the widget
 * calls refresh(), and moving the indexed slider shows its integer value in the label. It then
 * fills both lists and ends with reset(), which sets every control to its starting state.
 */
package garrovel.imapro.filters.previous;

import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.Slider;
import javafx.scene.layout.BorderPane;

import garrovel.common.fx.widget.MatrixWidget;
import garrovel.imapro.ImaproFX;
import garrovel.imapro.filters.ImaproFilterFx;
import garrovel.imapro.filters.oldFilters.Mask;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxRibbonLoader;

public class PointOpFilterFx extends ImaproFilterFx
{
	public static FxRibbonLoader LOADER = environment -> new PointOpFilterFx( environment );

	@FXML public Slider              contrast;
	@FXML public Slider              luminosity;
	@FXML public Slider              hue;
	@FXML public Slider              saturation;
	@FXML public ListView<Mask>      matrixList;
	@FXML public BorderPane          matrixPane;
	@FXML public ListView<String>    indexedList;
	@FXML public Slider              indexed;
	@FXML public Label               indexedLabel;
	@FXML public CheckBox            equalize;
	@FXML public CheckBox            normalize;
	/**
	 * A 3-by-4 widget seeded with a 3×3 linear identity mask until a list entry replaces it.
	 */
	public        MatrixWidget matrix = new MatrixWidget( 3, 4, Mask.LinearIdentity( 3, 3, 1, 0 ), 40, 26 );

	/**
	 * Ctor for usage with JavaFX Loader.
	 *
	 * @param env the environment
	 */
	public PointOpFilterFx( FxEnvironment env ) { super( env, "Point Operators" ); }

	@Override public void init()
	{
		super.init();

		matrixPane.setCenter( matrix );

		// Registered before the list is filled, so the select(0) below fires it and loads the
		// first LinearRGB mask into the widget.
		matrixList.getSelectionModel().selectedItemProperty()
			.addListener( ( v, f, t ) ->
			{
				matrix.setMask( matrixList.getSelectionModel().getSelectedItem() );
			} );
		matrix.addChangeListener( ( w ) ->
		{
			refresh();
		} );
		matrixList.getItems().setAll( Mask.LinearRGB() );

		indexedList.getItems().setAll( "Histogram", "KMeans" );

		matrixList.getSelectionModel().select( 0 );

		// Integer text keeps the label to whole numbers even though the slider value is a double.
		indexed.valueProperty().addListener( ( v ) -> { indexedLabel.setText( indexed.valueProperty().intValue() + "" ); } );

		// Called last, so the defaults apply after all listeners exist and the slider changes
		// notify them.
		reset();
	}

	@Override public void reset()
	{
		contrast.setValue( 50 );
		luminosity.setValue( 0 );
		hue.setValue( 0 );
		saturation.setValue( 0 );
		// Fires the selection listener only when a different mask was selected. In that case the
		// first mask is loaded back into the widget.
		matrixList.getSelectionModel().select( 0 );
		indexedList.getSelectionModel().clearSelection();
		equalize.setSelected( false );
		normalize.setSelected( false );
	}

	//------------------------------------------< runtime behavior >-------------------------------------------------------


	static public void main( String... args )
	{
		// Launches the application with just this panel.
		ImaproFX.Launch( LOADER );
	}
}
