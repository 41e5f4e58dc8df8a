/*
 * Lets a user browse the SVG fonts held by the document's font handler, change each font's weight
 * and style, and remap individual glyphs to other characters. Choosing a name in the font list
 * drives both TextPanel and PaintPanel through their displayFont methods. PaintPanel renders every
 * glyph into one off-screen buffer and records a cell rectangle for each, so mouse hits can pick
 * the shared current glyph. CharPanel then reads and edits that glyph. With confirm buttons, edits
 * are staged in three maps and written only by applyChanges on "ok"; without them, each edit is
 * written to the font objects at once.
 */
package garrovel.ocd.enlighter.ribbon.file;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map.Entry;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import garrovel.common.collection.TextBuilder;
import garrovel.common.graphics.Color3;
import garrovel.common.interfaces.OCDable;
import garrovel.common.interfaces.Refreshable;
import garrovel.common.xml.XmlUnicode;
import garrovel.ocd.object.font.SVGFont;
import garrovel.ocd.object.font.SVGGlyph;

import unnamed.Bounds3;
import unnamed.Button2;
import unnamed.ItemList;
import unnamed.OptionComboBox;
import unnamed.Panel;
import unnamed.PanelWrapper;
import unnamed.SymbolDialog;
import unnamed.TextField;
import unnamed.TextLabel;

/**
 * Class to handle the editing of fonts and characters.
 */
public class FontEditPanel extends Panel implements Refreshable {
	/**
	 * Serves both as the scale applied to glyph outlines, which are in font units, and as the
	 * pixel width of every glyph cell.
	 */
	private static final int GLYPH_FONT_SIZE = 48;
	private static final int UNICODE_FONT_SIZE = 13;
	/**
	 * Pixel gap added below a glyph cell before the label's baseline, together with
	 * UNICODE_FONT_SIZE.
	 */
	private static final int UNICODE_OFFSET = 15;
	private static final int MIN_GLYPHS_OFFSET = 20;
	private static final int LEADING = 40;  // pixels between two lines of glyphs.

	static final Font UNICODE_FONT = new Font( "arial", Font.PLAIN, UNICODE_FONT_SIZE );
	static final Font UNICODE_SPECIAL_FONT = new Font( "arial", Font.ITALIC, UNICODE_FONT_SIZE );
	static final BasicStroke CHAR_FRAME_STROKE = new BasicStroke( 1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1, new float[] { 1, 2 }, 0 );
	static final Color CHAR_FRAME_COLOR = new java.awt.Color( 210, 210, 210 );

	protected final static BasicStroke HIGHLIGHT_STROKE = new BasicStroke( 4F );
	protected final static Color3 HIGHLIGHT_COLOR = Color3.OFFICE_GREEN.alpha( 0.75 );
	static final Color3 HIGHLIGHT_COLOR_ALPHA = Color3.OFFICE_GREEN.alpha( 0.45 );

	ItemList<String> fontList;

	private CharPanel charPanel;
	TextPanel textPanel;
	PaintPanel paintPanel;
	BufferedImage previewImage;
	SymbolDialog symbolsDialog;
	ImageIcon icon = null;
	OCDable ocdable;

	SVGFont font = null;
	/**
	 * Shared by the inner panels: glyphs is the current font's glyph array, indexed like
	 * PaintPanel.bounds, and glyph is the one CharPanel edits.
	 */
	SVGGlyph[] glyphs = null;
	SVGGlyph glyph = null;
	boolean showConfirmButtons = false;
	/**
	 * Staging maps, created only when confirm buttons are shown and left null otherwise; every
	 * access is behind a showConfirmButtons check or in applyChanges, which only the "ok" button
	 * calls. In glyphsToRemap an empty code point array means the remap should be cleared.
	 */
	HashMap<SVGFont, HashMap<SVGGlyph, int[]>> glyphsToRemap;
	HashMap<SVGFont, String> fontWeightsToChange;
	HashMap<SVGFont, String> fontStylesToChange;

	/**
	 * Set by either confirm button, so a caller can tell a button close from any other way the
	 * window was closed.
	 */
	boolean buttonUsed = false;

	public FontEditPanel( OCDable ocdable ) {
		this( ocdable, false );
	}

	public FontEditPanel( OCDable ocdable, boolean showConfirmButtons ) {
		super( "Fonts Manager" );
		buttonUsed = false;
		setOpaque( true );
		this.ocdable = ocdable;
		charPanel = new CharPanel();
		fontList = new ItemList<>();
		fontList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		fontList.setLayoutOrientation( JList.VERTICAL );
		// Selecting a name is what loads a font into both panels, including the automatic
		// selection of index 0 made by refreshFontList.
		fontList.addListSelectionListener( new ListSelectionListener() {
			@Override
			public void valueChanged( ListSelectionEvent e ) {
				String fontName = fontList.getSelectedValue();
				if( fontName != null ) {
					textPanel.displayFont( fontName );
					paintPanel.displayFont( fontName );
				}
			}
		} );

		Panel p1 = this;
		Panel p2 = new Panel();
		Panel panel3 = new Panel();
		textPanel = new TextPanel();
		paintPanel = new PaintPanel();
		PanelWrapper listPanel = new PanelWrapper( fontList );
		p1.addWest( listPanel );
		panel3.addNorth( textPanel );
		panel3.addSouth( charPanel );
		p2.addNorth( panel3 );
		PanelWrapper pp3 = new PanelWrapper( paintPanel );
		p2.addCenter( pp3 );

		// Buttons sit south of the glyph view. "cancel" closes the window without applying, so
		// staged edits are dropped.
		if( showConfirmButtons ) {
			//Put some cancel/ok buttons
			Panel panelOk = new Panel();

			panelOk.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
			panelOk.setLayout( new BoxLayout( panelOk, BoxLayout.X_AXIS ) );

			Button2 button_cancel = new Button2( "cancel" );
			panelOk.add( button_cancel );
			button_cancel.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed( ActionEvent e ) {
					buttonUsed = true;
					Window w = SwingUtilities.getWindowAncestor( FontEditPanel.this );
					w.setVisible( false );
					w.dispose();
				}
			} );

			panelOk.add( Box.createGlue() );
			Button2 button_ok = new Button2( "ok" );
			panelOk.add( button_ok );
			button_ok.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed( ActionEvent e ) {
					buttonUsed = true;
					applyChanges();
					Window w = SwingUtilities.getWindowAncestor( FontEditPanel.this );
					w.setVisible( false );
					w.dispose();
				}
			} );
			p2.addSouth( panelOk );
		}

		// The flag and the staging maps are set only after this first refresh, so the initial font
		// display runs on the direct-apply path.
		p1.addCenter( p2 );
		refresh();

		if( showConfirmButtons ) {
			this.showConfirmButtons = true;
			glyphsToRemap = new HashMap<>();
			fontWeightsToChange = new HashMap<>();
			fontStylesToChange = new HashMap<>();
		}
	}

	@Override
	public void refresh() {
		refreshFontList();
	}

	private void refreshFontList() {
		// Names are sorted with TextBuilder.STRING_COMPARATOR; selecting the first one fires the
		// list listener and displays that font.
		String[] fonts = ocdable.ocd().fontHandler.map().keySet().toArray( new String[] {} );
		Arrays.sort( fonts, TextBuilder.STRING_COMPARATOR );

		fontList.removeAll();
		fontList.setListData( fonts );

		if( fonts.length > 0 ) {
			fontList.setSelectedIndex( 0 );
		}
	}

	/**
	 * Applies the pending glyph remaps, font weights and font styles.
	 */
	final void applyChanges() {
		// Writes remaps first, then weights, then styles. A staged empty array clears the glyph's
		// remap with an empty string.
		for( Entry<SVGFont, HashMap<SVGGlyph, int[]>> entry : glyphsToRemap.entrySet() ) {
			for( Entry<SVGGlyph, int[]> entry2 : entry.getValue().entrySet() ) {
				SVGGlyph svgGlyph = entry2.getKey();

				if( entry2.getValue().length > 0 ) {
					svgGlyph.setRemap( entry2.getValue() );
				} else {
					svgGlyph.setRemap( "" );
				}
			}
		}

		for( Entry<SVGFont, String> entry : fontWeightsToChange.entrySet() ) {
			entry.getKey().setWeight( entry.getValue() );
		}

		for( Entry<SVGFont, String> entry : fontStylesToChange.entrySet() ) {
			entry.getKey().setStyle( entry.getValue() );
		}
	}

	/**
	 * Will update the character selection panel based on the internal current glyph.
	 */
	final void selectCharacter() {
		charPanel.setCurrentCharacter();
	}

	/**
	 * Was a button used?
	 *
	 * @return true if button used
	 */
	public boolean isButtonUsed() {
		return buttonUsed;
	}

	/**
	 * The character selection panel.
	 */
	class CharPanel extends Panel {
		/**
		 * inChar shows the glyph's own unicode; outChar and outHexChar show its replacement as
		 * text and as comma-separated hex.
		 */
		private TextLabel inChar;
		TextField outChar;
		TextField outHexChar;
		private Panel charPreview;

		public CharPanel() {
			setLayout( new FlowLayout( FlowLayout.LEFT ) );
			setMinimumSize( new Dimension( -1, 150 ) );

			// Paints only the cell image that PaintPanel.select copies into previewImage.
			charPreview = new Panel() {
				@Override
				public void paint( Graphics g ) {
					if( previewImage != null ) {
						g.drawImage( previewImage, 0, 0, null );
					}
				}
			};
			add( charPreview );

			inChar = new TextLabel();
			inChar.setFont( new Font( "Arial", Font.BOLD, 12 ) );
			add( new TextLabel( "original character" ) );
			add( inChar );
			inChar.setMinimumSize( new Dimension( 20, 20 ) );
			inChar.setPreferredSize( new Dimension( 20, 20 ) );

			outChar = new TextField( 5 );
			add( new TextLabel( "replace with" ) );
			add( outChar );
			// Every key release pushes the whole field content through replace, so edits are
			// staged or applied as they are typed.
			outChar.addKeyListener( new KeyAdapter() {
				@Override
				public void keyReleased( KeyEvent e ) {
					replace( outChar.getText() );
				}
			} );

			add( Box.createHorizontalStrut( 10 ) );

			outHexChar = new TextField( 7 );
			add( new TextLabel( "hex values" ) );
			add( outHexChar );
			outHexChar.addKeyListener( new KeyAdapter() {
				@Override
				public void keyReleased( KeyEvent e ) {
					try {
						// Each comma-separated part is parsed as one hex char code, so "41,42"
						// becomes "AB". Any part that fails to parse throws, the exception is
						// swallowed, and nothing is replaced.
						String[] split = outHexChar.getText().split( "," );
						String newString = "";
						for( int c = 0; c < split.length; c++ ) {
							newString += (char) Integer.parseInt( split[c], 16 );
						}
						replace( newString );
					} catch( Exception ex ) {
					}
				}
			} );

			add( Box.createHorizontalStrut( 10 ) );
			Button2 symbols = new Button2( "Select from symbols list" );
			add( symbols );
			symbols.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed( ActionEvent e ) {
					// The first click builds the dialog; later clicks only show it again. The
					// chosen symbol is used only when the dialog reports a confirmation.
					if( symbolsDialog == null ) {
						try {
							symbolsDialog = new SymbolDialog( FontEditPanel.this, icon );
						} catch( Exception ig ) { }
					} else {
						symbolsDialog.setVisible( true );
					}
					if( symbolsDialog.isConfirmed() ) {
						replace( symbolsDialog.getSelectedSymbol() );
					}
				}
			} );
		}

		/**
		 * Inverse of the hex field parser: "AB" gives "41,42", and an empty string gives an empty
		 * string.
		 */
		private String getHexString( String in ) {
			String out = "";

			char[] chars = in.toCharArray();
			for( int i = 0; i < chars.length; i++ ) {
				out += Integer.toHexString( chars[i] );
				if( i < chars.length - 1 ) {
					out += ",";
				}
			}

			return out;
		}

		/**
		 * Builds display text by casting each code point to one char. Only the field that does not
		 * hold focus is rewritten, so the text the user is typing is not overwritten while the
		 * other field mirrors it.
		 */
		final void replace( String input ) {
			String newText = "";
			int[] inInt = XmlUnicode.codePoints( input );
			for( int i = 0; i < inInt.length; i++ ) {
				newText += (char) inInt[i];
			}

			if( !outChar.isFocusOwner() ) {
				outChar.setText( newText );
			}
			if( !outHexChar.isFocusOwner() ) {
				outHexChar.setText( getHexString( input ) );
			}

			// Staged mode records the code points under the glyph's font, creating that font's map
			// on first use. Direct mode writes the remap to the glyph at once.
			if( showConfirmButtons ) {
				if( glyph != null ) {
					HashMap<SVGGlyph, int[]> map;
					if( glyphsToRemap.containsKey( glyph.font ) ) {
						map = glyphsToRemap.get( glyph.font );
					} else {
						map = new HashMap<>();
					}
					map.put( glyph, XmlUnicode.codePoints( input ) );
					glyphsToRemap.put( glyph.font, map );
				}
			} else {
				if( glyph != null ) {
					if( input.length() > 0 ) {
						glyph.setRemap( input );
					} else {
						glyph.setRemap( "" );
					}
				}
			}

			//Update paint panel
			int hi = paintPanel.highIndex;
			// updateBuffer resets highIndex to -1 and charIndex to 0, so both are saved and
			// restored to keep the hover and the selected cell after the labels are redrawn.
			int ci = paintPanel.charIndex;
			paintPanel.updateBuffer();
			paintPanel.highIndex = hi;
			paintPanel.charIndex = ci;
			paintPanel.repaint();
		}

		/**
		 * In staged mode a pending remap for the glyph takes priority over the remap already
		 * stored on it; with neither, both fields are cleared.
		 */
		public void setCurrentCharacter() {
			if( glyph != null ) {
				inChar.setText( glyph.unicode() );

				if( showConfirmButtons ) {
					int[] remap = null;

					if( glyphsToRemap.containsKey( glyph.font ) ) {
						HashMap<SVGGlyph, int[]> map = glyphsToRemap.get( glyph.font );
						if( map != null ) {
							if( map.containsKey( glyph ) ) {
								remap = map.get( glyph );
							}
						}
					}

					if( remap != null ) {
						String out = "";
						for( int i = 0; i < remap.length; i++ ) {
							out += (char) remap[i];
						}

						outChar.setText( out );
						outHexChar.setText( getHexString( out ) );
					} else {
						outChar.setText( glyph.hasRemap() ? glyph.code() : "" );
						outHexChar.setText( getHexString( glyph.hasRemap() ? glyph.code() : "" ) );
					}
				} else {
					outChar.setText( glyph.hasRemap() ? glyph.code() : "" );
					outHexChar.setText( getHexString( glyph.hasRemap() ? glyph.code() : "" ) );
				}
			}

			// Sizes the preview to the image copied by select, whose width and height are the
			// cell's size plus one.
			charPreview.setPreferredSize( new Dimension( previewImage.getWidth(), previewImage.getHeight() ) );
			charPreview.repaint();
		}
	}

	/**
	 * The paint panel which does the rendering of all the glyphs.
	 */
	class PaintPanel extends Panel {
		private BufferedImage buffer;
		/**
		 * Cell rectangles in panel pixel coordinates, one per entry of glyphs; highIndex is the
		 * hovered cell and charIndex the selected one, and -1 means none.
		 */
		Bounds3[] bounds = new Bounds3[0];
		int highIndex = -1, charIndex = -1;

		public PaintPanel() {
			addMouseMotionListener( new MouseAdapter() {
				@Override
				public void mouseMoved( MouseEvent e ) {
					// Takes the first cell containing the pointer; repaints only when the hovered
					// cell changes.
					int nhi = -1;
					for( int i = 0; i < bounds.length; i++ ) {
						if( bounds[i].contains( e.getX(), e.getY() ) ) {
							nhi = i;
							break;
						}
					}
					if( nhi != highIndex ) {
						highIndex = nhi;
						repaint();
					}
				}
			} );
			addMouseListener( new MouseAdapter() {
				@Override
				public void mouseReleased( MouseEvent e ) {
					// A release over a hovered cell that is not already selected makes it the
					// current glyph.
					if( highIndex != -1 ) {
						if( highIndex != charIndex ) {
							charIndex = highIndex;
							glyph = glyphs[charIndex];
							select();
						}
					}
				}

				@Override
				public void mouseExited( MouseEvent e ) {
					if( highIndex != -1 ) {
						highIndex = -1;
						repaint();
					}
				}
			} );
		}

		/**
		 * Copies the selected glyph cell into the preview image and updates the character panel.
		 */
		final void select() {
			// drawRect covers width + 1 by height + 1 pixels, so the extra pixel keeps the dotted
			// frame's right and bottom edges in the copied cell.
			Bounds3 b = bounds[charIndex];
			int width = b.intWidth() + 1;
			int height = b.intHeight() + 1;
			previewImage = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
			Graphics2D g = previewImage.createGraphics();
			g.drawImage( buffer.getSubimage( b.intX(), b.intY(), width, height ), null, 0, 0 );
			selectCharacter();
			repaint();
		}

		public void displayFont( String fontName ) {
			font = ocdable.ocd().fontHandler.get( fontName );
			glyphs = font.glyphArray();
			// The buffer is rebuilt before a glyph is picked, because select copies from the new
			// buffer and reads the new bounds.
			updateBuffer();
			// A font without glyphs leaves no character selected, so no edit reaches another font.
			if( glyphs.length > 0 ) {
				glyph = glyphs[0];
				select();
			} else {
				glyph = null;
				repaint();
			}
		}

		@Override
		public void paint( Graphics arg0 ) {
			Graphics2D g = (Graphics2D) arg0;
			g.setColor( Color.WHITE );
			g.clearRect( 0, 0, 4000, 4000 );
			g.drawImage( buffer, 0, 0, null );

			g.setColor( Color.red );
			if( charIndex != -1 ) {
				g.setColor( HIGHLIGHT_COLOR_ALPHA );
				// The selected cell gets a translucent fill and the hovered cell a thick outline,
				// both drawn over the cached buffer.
				g.fill( bounds[charIndex] );
			}

			if( highIndex != -1 ) {
				g.setColor( HIGHLIGHT_COLOR );
				g.setStroke( HIGHLIGHT_STROKE );
				g.draw( bounds[highIndex] );
			}
		}

		final void updateBuffer() {
			highIndex = -1;
			charIndex = glyphs.length == 0 ? -1 : 0;

			// Walks up to the enclosing JViewport; the viewport's parent provides the height used
			// to stretch or extend the panel, so the panel must have a JViewport ancestor.
			Container parent = this;
			while( !(parent instanceof JViewport) ) {
				parent = parent.getParent();
			}
			parent = parent.getParent();

			int width = 700;
			int height = 400;
			final float fontSizeActual = GLYPH_FONT_SIZE;
			final int offsetActual = MIN_GLYPHS_OFFSET;
			// Cell height is ascent plus descent, scaled by the font size. For ascent 0.8 and
			// descent 0.2 this gives 48.
			int glyphHeight = (int) Math.round( (double) (Math.abs( font.ascent() ) * fontSizeActual) + Math.abs( font.descent() ) * fontSizeActual );
			int glyphMostWidth = 20 + GLYPH_FONT_SIZE + 20;
			// With width 700 and a 20 pixel margin, each cell needs 88 pixels, so (700 - 20) / 88
			// gives 7 glyphs per row.
			int numGlyphsPerRow = (width - offsetActual) / glyphMostWidth;

			int spaceLeft = width - (offsetActual * 2) - (numGlyphsPerRow * GLYPH_FONT_SIZE);
			// Integer division: 700 - 40 - 7 * 48 = 324, and 324 / 6 = 54 pixels between cells.
			// After the 17 pixel narrowing below, 307 / 6 gives 51.
			double spaceBetween = spaceLeft / (numGlyphsPerRow - 1);
			double spaceBetweenRows = glyphHeight + LEADING + UNICODE_OFFSET + UNICODE_FONT_SIZE;

			int numRows = (int) Math.ceil( (float) glyphs.length / (float) numGlyphsPerRow );
			// For 15 glyphs and glyphHeight 48: rows = ceil(15 / 7) = 3, row pitch 48 + 40 + 15 +
			// 13 = 116, height = 3 * 116 + 20 = 368.
			height = (int) Math.ceil( (numRows * spaceBetweenRows) + offsetActual );
			int pheight = parent.getHeight();

			// If the rows need more height than the parent shows, the panel grows past it and is
			// narrowed by 17 pixels, keeping the same number of glyphs per row. Otherwise it is
			// stretched to the parent's inner height.
			if( height > pheight ) {
				//Extend height but recalculate width (decrease)
				width -= 17;
				spaceLeft = width - (offsetActual * 2) - (numGlyphsPerRow * GLYPH_FONT_SIZE);
				spaceBetween = spaceLeft / (numGlyphsPerRow - 1);
			} else {
				height = pheight - parent.getInsets().top - parent.getInsets().bottom; //Stretch to desired height
			}

			setPreferredSize( new Dimension( width, height ) );
			revalidate();

			buffer = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
			Graphics2D g = buffer.createGraphics();
			g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
			g.setColor( Color.WHITE );
			g.fillRect( 0, 0, width, height );

			double glx = offsetActual;
			double gly = offsetActual;
			int rowCount = 1;

			// Drawing moves the graphics origin from cell to cell, while glx and gly track the
			// same cell corner in untranslated coordinates for the bounds array.
			g.translate( glx, gly );
			double previousHorizAdvance = 0;

			bounds = new Bounds3[glyphs.length];
			for( int i = 0; i < glyphs.length; i++ ) {
				SVGGlyph glyph = glyphs[i];

				String unicode = "" + ((char) glyph.code);
				double horiz = glyph.horizAdvX() * fontSizeActual;

				Stroke s = g.getStroke();
				g.setColor( CHAR_FRAME_COLOR );
				g.setStroke( CHAR_FRAME_STROKE );
				// Dotted cell frame, then a baseline at the font's ascent below the cell top.
				g.drawRect( 0, 0, GLYPH_FONT_SIZE, glyphHeight );
				g.setStroke( s );

				//Glyph baseline
				g.translate( 0, Math.abs( font.ascent() ) * fontSizeActual );
				g.drawLine( 0, 0, GLYPH_FONT_SIZE, 0 );

				//Draw glyph
				g.setColor( Color.BLACK );
				// Centres the glyph on its advance: horizAdvX 0.5 gives 24 pixels, so it is
				// shifted (48 - 24) / 2 = 12.
				int xTranslate = (int) (Math.round( GLYPH_FONT_SIZE - horiz ) / 2);
				g.translate( xTranslate, 0 );

				AffineTransform transform = g.getTransform();
				// Scaling by the font size maps glyph units to pixels. The transform is restored
				// afterwards, so the label below is not scaled.
				g.scale( fontSizeActual, fontSizeActual );
				Shape gp = glyph.path();
				g.fill( gp );
				g.setTransform( transform );
				g.translate( -xTranslate, -Math.abs( font.ascent() ) * fontSizeActual );

				//Draw unicode
				int ty = glyphHeight + UNICODE_OFFSET + UNICODE_FONT_SIZE;

				// A stored remap is shown instead of the glyph's own character, in italics; a
				// plain space is labelled "blank" in italics.
				if( glyph.hasRemap() ) {
					unicode = glyph.code();
					g.setFont( UNICODE_SPECIAL_FONT );
				} else {
					if( unicode.equals( " " ) ) {
						unicode = "blank";
						g.setFont( UNICODE_SPECIAL_FONT );
					} else {
						g.setFont( UNICODE_FONT );
					}
				}

				// In staged mode a pending remap overrides the label. A pending empty array shows
				// the glyph's own character again, matching what applyChanges will do.
				if( showConfirmButtons ) {
					int[] remap = null;

					if( glyphsToRemap.containsKey( glyph.font ) ) {
						HashMap<SVGGlyph, int[]> map = glyphsToRemap.get( glyph.font );
						if( map != null ) {
							if( map.containsKey( glyph ) ) {
								remap = map.get( glyph );
							}
						}
					}

					if( remap != null ) {
						if( remap.length > 0 ) {
							unicode = "";
							for( int k = 0; k < remap.length; k++ ) {
								unicode += (char) remap[k];
							}
							g.setFont( UNICODE_SPECIAL_FONT );
						} else {
							unicode = "" + ((char) glyph.code);
							if( unicode.equals( " " ) ) {
								unicode = "blank";
								g.setFont( UNICODE_SPECIAL_FONT );
							} else {
								g.setFont( UNICODE_FONT );
							}
						}
					}
				}

				// Centres the label horizontally under the 48 pixel cell, using the font set just
				// above.
				double tx = (GLYPH_FONT_SIZE - g.getFontMetrics().getStringBounds( unicode, g ).getWidth()) / 2;
				g.drawString( unicode, (int) Math.round( tx ), ty );

				//Add char bounds
				bounds[i] = new Bounds3( glx, gly, GLYPH_FONT_SIZE, glyphHeight );

				// After numGlyphsPerRow cells the origin returns to the left margin one row pitch
				// lower; otherwise it moves one cell width plus the gap to the right.
				if( rowCount == numGlyphsPerRow ) {
					//Next row
					g.translate( -glx + offsetActual, spaceBetweenRows );
					glx = offsetActual;
					gly += spaceBetweenRows;
					rowCount = 1;
				} else {
					g.translate( GLYPH_FONT_SIZE + spaceBetween, 0 );
					glx += GLYPH_FONT_SIZE + spaceBetween;
					rowCount++;
				}
			}
		}
	}

	/**
	 * The text panel used to browse fonts.
	 */
	class TextPanel extends Panel {
		private TextLabel fontLabel;
		OptionComboBox<String> weightBox;
		OptionComboBox<String> styleBox;
		SVGFont svgFont;

		public TextPanel() {
			setLayout( new GridLayout( 2, 1 ) );
			setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
			setMinimumSize( new Dimension( -1, 70 ) );

			Panel p1 = new Panel();
			add( p1 );
			p1.setLayout( new FlowLayout( FlowLayout.LEFT ) );
			p1.add( new TextLabel( "Font" + " " ) );
			p1.add( Box.createHorizontalStrut( 5 ) );

			fontLabel = new TextLabel();
			fontLabel.setFont( fontLabel.getFont().deriveFont( Font.BOLD ) );
			p1.add( fontLabel );

			Panel p2 = new Panel();
			add( p2 );
			p2.setLayout( new FlowLayout( FlowLayout.LEFT ) );
			p2.add( new TextLabel( "Weight" ) );
			weightBox = new OptionComboBox<>( SVGFont.WEIGHTS );
			p2.add( weightBox );
			// Staged mode records the choice for applyChanges; otherwise it is written to the font
			// right away.
			weightBox.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed( ActionEvent e ) {
					if( showConfirmButtons ) {
						fontWeightsToChange.put( svgFont, weightBox.getSelectedItem() );
					} else {
						svgFont.setWeight( weightBox.getSelectedItem() );
					}
				}
			} );
			p2.add( Box.createHorizontalStrut( 20 ) );
			p2.add( new TextLabel( "Style" ) );
			styleBox = new OptionComboBox<>( SVGFont.STYLES );
			styleBox.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed( ActionEvent e ) {
					if( showConfirmButtons ) {
						fontStylesToChange.put( svgFont, styleBox.getSelectedItem() );
					} else {
						svgFont.setStyle( styleBox.getSelectedItem() );
					}
				}
			} );
			p2.add( styleBox );
		}

		/**
		 * Set the current font based on the given font name.
		 *
		 * @param fontName the name of the font
		 */
		public void displayFont( String fontName ) {
			// In staged mode the combos show any pending weight or style for this font, so
			// switching fonts and coming back keeps unsaved choices visible.
			svgFont = ocdable.ocd().fontHandler.get( fontName );
			fontLabel.setText( fontName );

			if( showConfirmButtons ) {
				//Check if changed already
				if( fontWeightsToChange.containsKey( svgFont ) ) {
					weightBox.setSelectedItem( fontWeightsToChange.get( svgFont ) );
				} else {
					weightBox.setSelectedItem( svgFont.weight() );
				}

				if( fontStylesToChange.containsKey( svgFont ) ) {
					styleBox.setSelectedItem( fontStylesToChange.get( svgFont ) );
				} else {
					styleBox.setSelectedItem( svgFont.style() );
				}
			} else {
				weightBox.setSelectedItem( svgFont.weight() );
				styleBox.setSelectedItem( svgFont.style() );
			}
		}
	}
}
