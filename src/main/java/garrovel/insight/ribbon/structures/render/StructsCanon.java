/*
 * Draws a numbered circular pin left of a text block to show its place in reading order, and lets
 * the user drag one pin onto another to reorder blocks. The number is taken from the pager's
 * shared counter when the pin is built. On drag start the pin stores itself in the static DRAG and
 * puts its class name plus number on the dragboard. The drop target parses the number back, checks
 * it against DRAG, then re-inserts its own block relative to DRAG's block and refreshes the tab.
 */
package garrovel.insight.ribbon.structures.render;

import javafx.scene.SnapshotParameters;
import javafx.scene.effect.DropShadow;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.transform.Transform;

import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.base.FxText;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.fx.shapes.FxCircle;
import garrovel.common.fx.shapes.FxRect;
import garrovel.common.graphics.Color3;
import garrovel.common.xml.NumberParser;
import garrovel.insight.render.FxOCDNode;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.Bounds3;

public class StructsCanon extends FxOCDNode<OCDTextBlock>
{
	/**
	 * Pin being dragged; set on drag start and read by other pins to draw the guide line and to
	 * validate a drop.
	 */
	public static StructsCanon DRAG = null;
	/**
	 * Pin radius in pixels. It also sets the pin's gap from the block, the label shift and the
	 * drag image offset.
	 */
	public static int R = 8;

	public static Font FONT = Font.font( "Calibri", FontWeight.BOLD, 10 );
	public static Color WHITE = Color3.WHITE.fx();
	public static Color BLUE  = Color3.SC_BLUE.alpha( 0.6 ).fx();

	public StructsPager pager;

	public FxCircle pin;

	/**
	 * Position in reading order, set by pre-incrementing the pager counter, so the first pin built
	 * after a reset of that counter gets 1.
	 */
	public int rOrder = 0;
	public Color3 color;

	/**
	 * Trainer pins get an outline in their own colour; other pins have no stroke.
	 */
	public boolean isTrainer;

	public StructsCanon( StructsPager pager, OCDTextBlock block, Color3 color, boolean isTrainer )
	{
		super( pager, block, "ocd-canon" );

		this.pager = pager;
		this.color = color;
		this.isTrainer = isTrainer;

		handle().mouse( mouse -> mouseEvent( mouse ) );

		rOrder = ++pager.rOrder;

		boxing();
	}

	@Override
	public FxRect boxing()
	{
		Bounds3  p    = bounds();
		// The pin centre sits R + 1 left of the block's left edge, at its vertical centre; with R
		// = 8, a block at x 100 gets its pin at x 91.
		double   x    = p.x - R - 1;
		double   y    = p.cy();
		FxGroup group = new FxGroup();

		pin = new FxCircle( x, y, R );
		pin.fill( color.alpha( 0.4 ).fx() );
		pin.stroke( isTrainer ? color.alpha( 0.8 ).fx() : null );
		pin.setStrokeWidth( 1 );

		// The label shifts left by R/3, 2R/3 or R for one-, two- or three-plus-digit numbers to
		// roughly centre it; with R = 8, integer division gives 2, 5 and 8.
		FxText text = new FxText( x - (rOrder < 10 ? R / 3 : rOrder < 100 ? R * 2 / 3 : R), y + R / 2.5, "" + rOrder );
		text.setFont( FONT );
		text.setFill( WHITE );

		group.add( pin );
		group.add( text );

		add( group );

		this.setOnMouseEntered( event -> setEffect( new DropShadow( 2, Color.GRAY ) ) );
		this.setOnMouseExited( event -> setEffect( null ) );

		this.setOnDragDetected( event -> {

			pager.interactor.reset();

			DRAG = this;

			Dragboard db = this.startDragAndDrop( TransferMode.MOVE );

			SnapshotParameters sp = new SnapshotParameters();
			sp.setFill( Color3.TRANSPARENT.fx() );
			// The snapshot is taken at 2x scale on a transparent background. An offset of 2R (16
			// for R = 8) places the cursor near the pin centre of the doubled image.
			sp.setTransform( Transform.affine( 2, 0, 0, 2, 0, 0 ) );
			db.setDragViewOffsetX( 2 * R );
			db.setDragViewOffsetY( 2 * R );
			db.setDragView( group.snapshot( sp, null ) );

			ClipboardContent cc = new ClipboardContent();
			// Payload is the class name immediately followed by the order, e.g. order 7; the drop
			// handler strips the name to recover 7.
			cc.putString( StructsCanon.class.getName() + rOrder );
			db.setContent( cc );

			event.consume();
		} );

		this.setOnDragDone( event -> {

			if( event.getTransferMode() == TransferMode.MOVE )
			{
			}

			event.consume();
		} );


		this.setOnDragOver( event -> {

			// Drawing the guide from the dragged pin's centre to this one needs DRAG to be set,
			// which dragOK implies only if the drag began on a pin.
			if( dragOK( event ) )
			{
				event.acceptTransferModes( TransferMode.MOVE );
				pager.dragLine( DRAG.pin.x(), DRAG.pin.y(), pin.x(), pin.y() );
			}
			event.consume();
		} );


		this.setOnDragEntered( event -> {

			if( dragOK( event ) )
			{
				pin.stroke( BLUE );
				pager.dragLine( DRAG.pin.x(), DRAG.pin.y(), pin.x(), pin.y() );
			}
			event.consume();
		} );


		this.setOnDragExited( event -> {

			// Leaving a pin always clears the highlight and both glass lines, whether or not the
			// drag was accepted.
			pin.noStroke();
			pager.clearGlass();
			event.consume();
		} );


		this.setOnDragDropped( event -> {

			Dragboard db = event.getDragboard();

			if( dragOK( event ) )
			{
				event.setDropCompleted( true );

				String draggedString = db.getString();
				int    oldOrder      = NumberParser.parse( draggedString.replace( StructsCanon.class.getName(), "" ).trim(), rOrder );

				// The move happens only when the parsed number equals DRAG's order, so a payload
				// that disagrees with DRAG does nothing.
				move( oldOrder );
			}
			else
			{
				event.setDropCompleted( false );
			}

			event.consume();
		} );

		// Returns null; all pin drawing is added to this node directly.
		return null;
	}

	public boolean dragOK( DragEvent event )
	{
		// Accepts drags started by another pin only; a pin dropped on itself, or any non-pin
		// source, is refused.
		return event.getGestureSource() != this &&
			   event.getGestureSource() instanceof StructsCanon;
	}

	public void move( int oldOrder )
	{
		if( DRAG != null && DRAG.rOrder == oldOrder )
		{
			node.remove();
			pager.page.content().add( node, DRAG.node, false );

			// The page content has changed order, so the tab is refreshed afterwards.
			pager.tab.refresh();
		}
	}

	@Override
	public Bounds3 bounds()
	{
		return node.bounds();
	}

	@Override
	public void mouseEvent( FxMouse mouse )
	{

	}
}
