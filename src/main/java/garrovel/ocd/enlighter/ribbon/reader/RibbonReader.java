/*
 * Reader tab of the ribbon. Mouse input on the board follows link annotations, shows hover details
 * in the status panel, offers a context menu for copying the hovered image, and lets a drag across
 * text mark a range between two text nodes. A left press clears the range and may open a link. A
 * drag fixes startNode once and then moves endNode. boardPaint fills the texts between the two
 * endpoints in page order, plus the text lines that touch the active interactor's box, and
 * outlines clip zones when clips are off. Selecting the tab uses the minimum ribbon size with
 * refreshRulers(false), and unselecting restores the standard size with true.
 */
package garrovel.ocd.enlighter.ribbon.reader;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.common.statics.ImageClipboard;
import garrovel.common.statics.Native;
import garrovel.ocd.OCD;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDClip;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.resources.icons.shared.IconsDolores;

import unnamed.ContextMenu;
import unnamed.ExtendedCursor;
import unnamed.IconAction;
import unnamed.MouseInput;
import unnamed.VectorPoint;

public class RibbonReader extends RibbonTab
{
	public final static String TITLE = "Reader";

	public ContextMenu popup;

	/**
	 * Text under the cursor as of the last mouse move; null when there is none.
	 */
	protected OCDNode hoveredNode;

	/**
	 * Endpoints of the dragged text range; both are null until a drag crosses text.
	 */
	protected OCDNode startNode = null;
	protected OCDNode endNode = null;

	/**
	 * Image under the cursor from the last mouse move; the context menu offers Copy Image only
	 * when this is non-null.
	 */
	OCDImage selectedImage;


	/// CONSTRUCTOR ///

	public RibbonReader() {
		super( TITLE, IconsDolores.class );
	}

	@Override
	public void init( final OldEnvironment env ) {
		super.init( env );

		new ActionListener()
		{
			public void actionPerformed( ActionEvent e ) {
				updateProps();
			}
		};
	}

	@Override
	public void select() {
		super.select();
		env.ribbon.setMinimumSize();
		env.gui.refreshRulers( false );
		refresh();
	}

	@Override
	public void unselect() {
		super.unselect();
		env.ribbon.setStandardSize();
		env.gui.refreshRulers( true );
	}


	/// EVENT LISTENERS ///

	public void save( OCDPage page ) {
	}

	public void updateProps() {
		// Returns early while mute is set, which is the flag that refresh() raises.
		if( mute ) {
			return;
		}
	}

	@Override
	public final void refresh() {
		mute = true;
		mute = false;
	}

	@Override
	public void renderBoard() {
		super.renderBoard();
		refresh();
	}


	/// BOARD LISTENERS ///

	public void popup( MouseInput mouse ) {
		// A new menu is built on each trigger, so the Copy Image entry matches whatever image is
		// hovered at that moment.
		if( mouse.isPopupTrigger() ) {
			popup = new ContextMenu();
			if( selectedImage != null ) {
				popup.add( new IconAction( "Copy Image", "copy.png" )
				{
					@Override
					public void actionPerformed( ActionEvent e ) {
						try {
							// Any exception from the copy is ignored, so the menu item then has no
							// visible effect.
							ImageClipboard.copy( selectedImage.bitmap() );
						} catch( Exception ignored ) {
						}
					}
				} );
			}
			popup.show( mouse );
		}
	}

	@Override
	public void boardMouseUp( MouseInput mouse, Board board ) {
		super.boardMouseUp( mouse, board );
		// The popup check runs on both press and release because AWT reports the popup trigger on
		// different events depending on the platform.
		popup( mouse );
	}

	@Override
	public void boardMouseDown( MouseInput mouse, Board board ) {
		super.boardMouseDown( mouse, board );
		popup( mouse );

		// Only the left button goes on to focus the board, follow links and reset the text range.
		if( mouse.getButton() != MouseEvent.BUTTON1 ) {
			return;
		}

		board.requestFocusInWindow();

		if( board.page != null ) {
			VectorPoint pos = mouse.getPoint();

			// Opens the url of the first Link annotation whose view bounds hold the click; any
			// later overlapping links are ignored.
			for( OCDAnnot annot : board.page.annots().type( "Link" ) ) {
				if( annot.viewBounds().contains( pos ) ) {
					Native.openURL( annot.get( "url" ) );
					break;
				}
			}
		}
		// Every left press clears the range, so each new drag starts a fresh selection.
		endNode = null;
		startNode = null;
	}

	@Override
	public void boardMouseDrag( MouseInput mouse, Board board ) {
		VectorPoint pos = mouse.getPoint();

		OCDText text = board.page == null ? null : board.page.textAt( pos );

		// The range grows only while the interactor is idle. The first text hit fixes startNode
		// and later hits move endNode; for example, dragging over A, B and C gives start=A and
		// end=C.
		if( interactor.isInactive() && text != null ) {
			if( startNode == null ) {
				startNode = text;
				endNode = text;
			}
			else {
				endNode = text;
			}
		}

		// Once a range has started, drags no longer reach the base handler.
		if( startNode == null ) {
			super.boardMouseDrag( mouse, board );
		}

		board.repaint();
	}

	@Override
	public void boardMouseMove( MouseInput mouse, Board board ) {
		super.boardMouseMove( mouse, board );

		if( board.page != null ) {
			VectorPoint pos = mouse.getPoint();

			OCDAnnot annot = board.page.annotationAt( pos, "Link" );
			OCDText text = board.page.textAt( pos );
			selectedImage = board.page.imageAt( pos );
			hoveredNode = text;

			// Passes 0 (Cursor.DEFAULT_CURSOR) when neither a link nor text is hovered, and the
			// hand cursor for a link with no text. Any text gives the text cursor, even over a
			// link.
			ExtendedCursor.applyCursor( board, annot == null && text == null ? 0 :
				text == null ? Cursor.HAND_CURSOR :
					Cursor.TEXT_CURSOR );

			// Reads, for example, " (120,45) " followed by the annotation's string and then the
			// hovered text's font name and scaled size.
			env.gui.statusPanel.setText(
				" " +
				"(" + mouse.getRoundedX() + "," + mouse.getRoundedY() + ") " +
				(annot != null ? "" + annot : "") +
				(text != null ? " font=" + text.fontname() + " size: " + text.scaledFontsize() : "")
			);
		}
	}

	@Override
	public void boardPaint( Canvas canvas, Board board ) {
		if( !board.paintBoard( canvas ) ) {
			return;
		}

		interactor.boardPaint( canvas, board, env.ocdViewProps().selectColor.alpha( 0.1 ) );

		OCDPage page = env.board.page;
		if( page == null ) {
			return;
		}

		OCD.ViewProps props = env.ocdViewProps();

		// True while the walk through the texts lies between the two endpoints.
		boolean rendering = false;

		if( startNode != null && endNode != null ) {
			// Texts are walked in page order, so the filled span runs between the endpoints in
			// that order whatever the drag direction.
			for( OCDText text : env.board.page.texts() ) {
				// Toggles on each endpoint; both endpoints are always filled, and when start and
				// end are the same text only that text is filled.
				boolean edge = text == startNode || text == endNode;
				if( edge && startNode != endNode ) {
					rendering = rendering == false;
				}
				if( rendering || edge ) {
					canvas.fill( text.viewBounds(), props.selectColor.alpha( 0.2 ) );
				}
			}
		}

		if( !interactor.isInactive() ) {
			// While the interactor is active, each text line whose bounds intersect the
			// interactor's bounds is filled.
			for( OCDTextBlock block : page.content().blocks() ) {
				for( OCDTextLine line : block ) {
					if( interactor.bounds().intersects( line.bounds() ) ) {
						canvas.fill( line.viewBounds(), props.selectColor.alpha( 0.2 ) );
					}
				}
			}
		}

		// Force displaying clipping zones in this Tab
		if( !env.ocdViewProps().use_clips ) {
			for( OCDClip clip : page.definitions().clips() ) {
				canvas.stroke( clip.viewBounds(), Color3.GREEN_DARK.alpha( 0.5 ), 1.0 );
			}
		}

		interactor.boardPaint( canvas, board, props.selectColor.alpha( 0.1 ) );
	}
}
