/*
 * Converts a Word document into an OCD file page by page, laying out paragraphs and tables into
 * the current page through a LayoutContext whose cursor each node advances. convert lays out the
 * body on a lazily created first page, flushes the last page, then writes fonts, add-ons,
 * manifest, styles and the document entry. Starting a new page first lays out the footnote
 * references gathered for the old one, then writes and frees it. A paragraph that runs past the
 * frame bottom is taken out and laid out again on a new page, and a long table is split by rows
 * across pages.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ItemList;
import garrovel.common.collection.Strings;
import garrovel.common.graphics.Color3;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WDocument;
import garrovel.format.microsoft.word.object.WFootnote;
import garrovel.format.microsoft.word.object.WFootnoteReference;
import garrovel.format.microsoft.word.object.WParProps;
import garrovel.format.microsoft.word.object.WParagraph;
import garrovel.format.microsoft.word.object.WRun;
import garrovel.format.microsoft.word.object.WSectProps;
import garrovel.format.microsoft.word.object.WStyle;
import garrovel.format.microsoft.word.object.WTab;
import garrovel.format.microsoft.word.object.table.WGridCol;
import garrovel.format.microsoft.word.object.table.WTable;
import garrovel.format.microsoft.word.object.table.WTableCell;
import garrovel.format.microsoft.word.object.table.WTableRow;
import garrovel.insight.Insight;
import garrovel.ocd.OCD;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDClip;
import garrovel.ocd.object.OCDDefinitions;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDFootnote;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPath;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.addons.OCDAddon;
import garrovel.ocd.object.font.SVGFont;

public class WordToOcdConverter
	{
	public static final String tableStyleId = "table_style_id";
	public static final String defaultStyleName = "Normal";

	private FontRegistry fonts;
	private ItemList<OCDClip> clips = new ItemList<>();
	private WDocument document;
	private OCDDocument ocdDocument;
	private StyleLookup styles;
	private FootnoteIndex footnotes;

	private WSectProps sectionProps;
	private int pageCount = 0;
	/**
	 * Stays null until the first page is needed; after the final newPage(false) it still refers to
	 * the flushed page.
	 */
	private transient OCDPage currentPage = null;
	private OCDWriter writer;
	private VectorPoint origin = new VectorPoint();
	private FileRef wordFile;

	// Footnote references collected for the current page.
	private DocumentList<WFootnoteReference> pendingFootnotes = new DocumentList<>();


	public WordToOcdConverter( FileRef wordFile )
		{
		this.wordFile = wordFile;
		this.fonts = new FontRegistry( null );

		this.document = new WDocument( wordFile );
		this.document.showDebugTreeFrame();

		this.styles = new StyleLookup( document.styles );
		this.footnotes = new FootnoteIndex( document.footnotes );

		// Only the body's section properties are read, so every page shares one size, start point
		// and frame.
		this.sectionProps = document.body().sectionProps;
		}


	public final void convert( FileRef outputFile )
		{
		if( !FileRef.Exists( wordFile ) )
			{
			Log.warn( this, ".convert - word file not found: " + wordFile );
			return;
			}

		try
			{
			ocdDocument = new OCDDocument();
			// A null output falls back to the Word file's path; withExtension then gives the .ocd
			// file.
			outputFile = outputFile == null ? wordFile : outputFile;
			FileRef ocdFile = outputFile.withExtension( ".ocd" );
			ocdFile.delete();
			writer = new OCDWriter( ocdDocument, ocdFile, true );
			// Pages are written during layout as each one closes, so they come after the header
			// and before the fonts, add-ons, manifest, styles and document entry.
			writer.writeHeader();

			// open first page
			addNodes( document.body(), new LayoutContext( getCurrentPage().content(), sectionProps.leftTop(), sectionProps.frame() ) );

			// close last page
			newPage( false );

			// write fonts
			for( SVGFont font : fonts.getSubsetFonts() )
				{
				// Style and weight are set to normal on every subset font before it is written and
				// registered.
				font.fontStyle = "normal";
				font.fontWeight = "normal";
				writer.writeEntry( font );
				ocdDocument.fontHandler.add( font );
				}

			// write add-ons
			for( OCDAddon addon : ocdDocument.addonHandler )
				{
				writer.writeEntry( addon );
				}

			// write manifest
			writer.writeEntry( ocdDocument.manifest() );

			// write style
			writer.writeEntry( ocdDocument.styles() );

			// write document
			writer.writeEntry( ocdDocument );
			writer.close( true );
			ocdDocument.close();
			}
		catch( Exception e )
			{
			// Failures are only printed; convert still returns normally and a partial file may
			// remain.
			e.printStackTrace();
			}
		}


	public void addNodes( MsNode parent, LayoutContext context )
		{
		for( MsNode child : parent )
			{
			addNode( child, context );
			}
		}


	public void addNode( MsNode node, LayoutContext context )
		{
		// Only nodes in a context that allows page breaks may be moved to a new page; tables
		// always turn this off.
		boolean retry = context.allowsPageBreak();
		// Kept so footnote references from a discarded attempt can be dropped before retrying.
		int footnotesBefore = pendingFootnotes.size();

		if( node.is( WordTag.p ) )
			{
			WParagraph paragraph = (WParagraph) node;
			addParagraph( paragraph, context );
			}
		else if( node.is( WordTag.tbl ) )
			{
			retry = false;

			WTable wtable = (WTable) node;
			OCDTable table = addTable( wtable, context, 0 );
			Bounds3 box = table.box();
			if( box == null )
				Log.debug( this, ".addNode - null table box" );
			while( box != null && box.maxY() > context.maxY() )
				{
				// Splitting stops and the rest overflows when maxRow is negative or already the
				// last row; otherwise the rows after it go to a new table on a new page, and the
				// loop repeats while that remainder still overflows.
				int maxRow = table.maxRow( context.maxY() );
				// exit if no table row can be fitted
				if( maxRow < 0 )
					{
					break;
					}
				// exit if last row
				if( maxRow == table.rows() - 1 )
					{
					break;
					}

				Log.debug( this, ".addContent - split table at " + maxRow + "/" + table.rows() );
				retry = false;
				table = table.splitNewTableAfterRow( maxRow ); // new table created
				context.reset( newPage( true ).content(), sectionProps.leftTop(), sectionProps.frame() );

				box = table.box();                 // bounds updated
				if( box == null )
					Log.debug( this, ".addNode - null table box" );
				if( box != null )
					{
					Log.debug( this, ".addNode - shift: minY=" + box.minY() + " dy=" + ( box.minY() - context.y() ) );
					// Moves the remainder up so its top meets the new page's start, e.g. minY 700
					// and context y 72 give a shift of -628.
					table.shift( 0, -(box.minY() - context.y()) );
					}
				context.container.add( table );
				}
			context.setY( table.box().maxY() );
			}

		// A node that left the cursor below the frame is removed and laid out again on a new page;
		// when the container holds only one child nothing is moved.
		if( retry == true && context.cursor.y > context.maxY() && context.container.nbOfChildren() > 1 )
			{
			context.container.nodes().removeLast();
			// Footnote references from the removed output are collected again on the new page.
			pendingFootnotes.resize( footnotesBefore );
			context.reset( newPage( true ).content(), sectionProps.leftTop(), sectionProps.frame() );
			addNode( node, context );
			}
		}


	private OCDPage getCurrentPage()
		{
		return currentPage == null ? (currentPage = newPage( true )) : currentPage;
		}


	/**
	 * Create a new page or just close the current page.
	 * <p>
	 * In case of an existing page, the page content is written out from memory into the OCD file.
	 */
	private OCDPage newPage( boolean createPage )
		{
		// close current page
		if( currentPage != null )
			{
			// pending footnotes
			LayoutContext context = new LayoutContext( null, sectionProps.leftBottom(), sectionProps.frame() );

			// All footnotes of the closing page share one context starting at the section's
			// bottom-left, so each continues where the previous one ended; a missing footnote
			// still gets an empty OCD footnote.
			for( WFootnoteReference footnote : pendingFootnotes )
				{
				WFootnote wfootnote = footnotes.get( footnote.id );
				if( wfootnote == null )
					Log.debug( this, ".nextPage - footnote not found: " + footnote.id );

				OCDFootnote ocdFootnote = currentPage.content().newFootnote();
				ocdFootnote.props().put( "fn-id", footnote.id );
				// The flag tells addParagraph to put the footnote's mark before the first
				// paragraph's text; it is removed once used.
				ocdFootnote.props().put( "transient-todo", "true" );

				context.container = ocdFootnote;
				if( wfootnote != null )
					addNodes( wfootnote, context );
				}

			// Once written and freed, a page is not changed again; later output goes to the next
			// page.
			writer.writeEntry( currentPage );
			currentPage.freeFromMemory();
			}
		pendingFootnotes.clear();
		if( !createPage )
			{
			return null;
			}

		// create new page
		String pagePath = OCD.PageFilename( ++pageCount );
		// Pages are numbered from 1, and the generated file name doubles as path and id.
		OCDPage page = ocdDocument.addPage( pagePath );
		page.setID( pagePath );
		page.setProd( "WordToOCD" );
		page.setInMemory( true );
		page.setSize( sectionProps.pageWidth(), sectionProps.pageHeight() );

		// clips
		clips.clear();
		OCDDefinitions defs = page.defs();
		// Each page defines a clip named page_clip over its display bounds, which addBorder refers
		// to by name.
		OCDClip clip = new OCDClip( defs, page.displayBounds(), "page_clip" );
		defs.addDefinition( clip );

		int bgColorIndex = 100;

		currentPage = page;
		return page;
		}


	private OCDTextBlock addParagraph( WParagraph paragraph, LayoutContext context )
		{
		// Inherit properties from styles
		WParProps props = paragraph.props;
		String styleName = paragraph.style();
		WStyle style = styles.findStyle( styleName );
		if( style != null )
			{
			// props is the paragraph's own object, so whatever populateBasedOn merges in stays on
			// the paragraph.
			props.populateBasedOn( style.parProps );
			}

		// page break
		if( props.pageBreakBefore )
			{
			context.reset( newPage( true ).content(), sectionProps.leftTop(), sectionProps.frame() );
			}

		// text constants
		float defaultFontsize = styles.getFontSize( styleName, 24.0f ) * 0.5f;
		// The font size is the style's value halved, e.g. the fallback 24 gives 12; line spacing
		// and space after default to it, space before and left indent to 0.
		float spaceBefore = props.spacingBefore( 0 );
		float spaceLine = props.spacingLine( defaultFontsize );
		float spaceAfter = props.spacingAfter( defaultFontsize );
		float indentLeft = props.indentLeft( 0 );
		String justification = props.justification( "" );

		boolean fontBold = styles.isBold( styleName, false );
		boolean fontItalic = styles.isItalic( styleName, false );
		WTab[] tabs = styles.getTabs( styleName, new WTab[0] );

		// The first line starts at the cursor without the left indent, which only applies to lines
		// begun by a break or wrap.
		double X = context.cursor.x;

		// modify layout
		double Y = context.cursor.y += spaceBefore;

		double spaceBetweenLines = spaceLine;
		// The right edge of the frame, used as an absolute x limit for wrapping rather than as a
		// width.
		double slotW = context.frame.maxX();
		double spaceBetweenLetters = 0;

		// text units
		OCDTextBlock block = context.container.newBlock();
		block.setLabel( paragraph.style() );
		OCDTextLine line = block.newLine();

		String text = "";
		WRun prevRun = null;

		// footnote
		String footnoteId = null;
		// Only the first paragraph laid out in a flagged footnote takes the id, as the flag is
		// removed here.
		if( context.container.type().equals( "footnote" ) && context.container.props().bool( "transient-todo", false ) )
			{
			footnoteId = context.container.props().get( "fn-id" );
			context.container.props().remove( "transient-todo" );
			}

		// generate OCD nodes
		paragraph.nodes().appendSentinel();
		// A run's text is buffered and only emitted when a node arrives that does not continue it;
		// the appended sentinel gives the loop one more node so the last buffer is emitted too.
		for( MsNode node : paragraph.nodes() )
			{
			boolean process = true;
			WRun run = null;

			// comparison of run properties to see if they can be merged
			if( node.is( WordTag.r ) )
				{
				run = (WRun) node;
				if( prevRun == null )
					{
					prevRun = run;
					text = run.text;
					process = false;
					}
				else if( prevRun.doesContinue( run ) )
					{
					// Append text
					text += run.text;
					process = false;
					}

				// lookup the footnote
				if( run.footnote != null )
					{
					// The mark joins the buffered text, which for a run that does not continue the
					// previous one still holds the previous run's text, so the mark ends that
					// output.
					pendingFootnotes.add( run.footnote );
					text += Strings.footnoteMark( run.footnote.id );
					}
				}

			// text & modifiers
			if( process && prevRun != null )
				{
				// Text is emitted with prevRun's properties; a pending footnote id puts its mark
				// before the first text emitted.
				if( footnoteId != null )
					{
					text = Strings.footnoteMark( footnoteId ) + text;
					footnoteId = null;
					}
				// page break?
				if( prevRun.pageBr == true )
					{
					// A page break moves this run's text into a new block at the top of a fresh
					// page.
					context.reset( newPage( true ).content(), sectionProps.leftTop(), sectionProps.frame() );
					X = context.cursor.x;
					Y = context.cursor.y;
					block = context.container.newBlock();
					block.setLabel( paragraph.style() );
					line = block.newLine();
					}
				// Carriage return as line break
				if( prevRun.br.equals( "\n" ) )
					{
					// A line break starts a new indented line one line spacing lower, before this
					// run's text.
					line = block.newLine();
					X = context.cursor.x + indentLeft;
					Y += spaceBetweenLines;
					}
				// Tabs
				if( prevRun.tab > 0 )
					{
					// next tab stop
					float nextTabStop = Float.NaN;
					// The tab count picks the stop, e.g. two tabs use the second; with that stop
					// at 100 and cursor x 72, X jumps to 172 if that lies over 5 right of X, else
					// X grows by 20.
					if( prevRun.tab - 1 < tabs.length )
						{
						nextTabStop = tabs[prevRun.tab - 1].pos() + context.cursor.x;
						}
					// tabs stop found
					if( !Float.isNaN( nextTabStop ) && nextTabStop > X + 5 )
						{
						X = nextTabStop;
						}
					// no tabs stop found
					else
						{
						X += prevRun.tab * 10;
						}
					}

				boolean bold = prevRun.runProps.isBold( fontBold );
				boolean italic = prevRun.runProps.isItalic( fontItalic );
				// Splits at spaces, each piece keeping its trailing space: 'ab cd' gives 'ab '
				// then 'cd', and empty text gives no piece.
				int startPos = -1;
				int endPos;
				do
					{
					startPos++;
					endPos = text.indexOf( (int) ' ', startPos );
					if( endPos > -1 || (startPos > -1 && startPos < text.length()) )
						{
						String textPart;
						if( endPos > -1 )
							{
							textPart = text.substring( startPos, endPos + 1 );
							}
						else
							{
							textPart = text.substring( startPos, text.length() );
							}
						if( !textPart.isEmpty() )
							{
							OCDText textUnit = new OCDText( line );
							textUnit.setUnicodes( textPart );

							textUnit.setFontsize( defaultFontsize );
							// The font name is always Times plus a postfix for bold and italic.
							textUnit.setFontname( "Times" + SVGFont.Postfix( bold, italic ) );
							textUnit.setCharSpaces( (float) spaceBetweenLetters );
							textUnit.setXY( X, Y );
							// max width?
							double w = textUnit.computeWidth();
							// A piece that would pass the right edge moves to a new indented line;
							// one wider than the whole slot still overflows there.
							if( X + w > slotW )
								{
								line = block.newLine();
								X = context.cursor.x + indentLeft;
								Y += spaceBetweenLines;
								textUnit.setXY( X, Y );
								}
							X += w;
							line.add( textUnit );
							}
						}
					startPos = endPos;
					}
				while( endPos > -1 );

				// justification
				if( justification.equals( "right" ) )
					{
					// Right alignment is redone after every emitted run, against the frame's right
					// edge.
					block.alignRight( (float) slotW );
					}

				prevRun = run;
				text = run == null ? "" : run.text;
				}
			}
		paragraph.nodes().removeSentinel();

		block.cleanEmptyLines();
		// The cursor keeps its x and moves below the last line by the larger of line spacing and
		// space after, e.g. Y 100, spacing 12, after 14 gives 114.
		context.cursor = new VectorPoint( context.cursor.x, Y + Math.max( spaceBetweenLines, spaceAfter ) );
		return block;
		}


	private final OCDTable addTable( WTable wtable, LayoutContext context, int skipRows )
		{
		OCDTable table = context.container.newTable();

		WGridCol[] cols = wtable.grid.cols();
		WTableRow[] rows = wtable.rows();

		table.setCols( cols.length );
		table.setRows( rows.length );

		// Create cells
		double Y = context.y();
		float[] colWidthMax = new float[256];
		for( int c = 0; c < cols.length; c++ )
			{
			colWidthMax[c] = cols[c].width();
			}

		for( int y = skipRows; y < rows.length; y++ )
			{
			WTableRow wrow = rows[y];
			// create cell
			double X = context.x();
			float cellH = 0;
			int x = 0;
			DocumentList< OCDTableCell > tableCells = new DocumentList<>();
			for( WTableCell wcell : wrow.cells() )
				{
				// Ask desired width
				float desiredWidth = wcell.tcProps.width( colWidthMax[x] );
				// The cell's width falls back to the current column width and is stored back, so
				// later rows start from it; height 10 is a placeholder fixed after the row.
				Bounds3 box = new Bounds3( X, Y, (colWidthMax[x] = desiredWidth), 10 );
				OCDTableCell tableCell = table.addCell( y, x, wcell.tcProps.gridSpan, box.copy() );
				// Cell content starts 10 below the cell top, with the cell box as its frame.
				LayoutContext cContext = new LayoutContext( tableCell, new VectorPoint( box.x, box.y + 10 ), box.copy() );
				addNodes( wcell, cContext );
				// Measured from the row top to the bottom of the laid-out cell content.
				float cellHeight = tableCell.bounds().maxY() - (float) Y;
				// find max height
				if( cellHeight > cellH )
					{
					cellH = cellHeight;
					}
				// add width
				X += box.width;
				tableCells.add( tableCell );
				x += tableCell.colSpan();
				}
			// set cells height to max height
			cellH += 5;
			// Every cell in the row gets the tallest height plus 5, e.g. contents 38 and 20 high
			// give 43, and the next row starts 43 lower.
			for( OCDTableCell tableCell : tableCells )
				{
				tableCell.box().height = cellH;
				}
			Y += cellH;
			}
		context.setY( Y );

		return table;
		}

	// ############################################## node helpers ##############################################

	public DocumentList<OCDPath> addBorders( BoxPrimitive border, OCDNode parentNode, float offsetX, float offsetY,
	                                         float zOrder )
		{
		DocumentList<OCDPath> ocdPaths = new DocumentList<>();
		// The list holds the fill first, then top, right, bottom and left outlines, each only when
		// set.
		Bounds3 box = border.getBounds();
		// shape & shade
		if( border.isFilled() )
			{
			ocdPaths.add( addBorder( border, parentNode, box, offsetX, offsetY, zOrder, false ) );
			}
		// outline
		float bw = border.getBorderWidth();
		// Edges move half a border width outward so each stroke lies just outside the box, e.g. a
		// box at 10,20 sized 100 by 50 with width 2 gives 9, 19, 111 and 71.
		float leftX = box.x - bw / 2;
		float topY = box.y - bw / 2;
		float rightX = box.x + box.width + bw / 2;
		float bottomY = box.y + box.height + bw / 2;
		if( border.isBorderTop() )       // outline
			{
			ocdPaths.add( addBorder( border, parentNode, new LineSegment( leftX, topY, rightX, topY ), offsetX,
			                         offsetY, zOrder, true ) );
			}
		if( border.isBorderRight() )     // outline
			{
			// Side edges end half a width below the bottom edge's line, reaching its outer side
			// with butt caps, e.g. 72 for a bottom line at 71.
			ocdPaths.add( addBorder( border, parentNode, new LineSegment( rightX, topY, rightX, bottomY + bw / 2 ),
			                         offsetX, offsetY, zOrder, true ) );
			}
		if( border.isBorderBottom() )    // outline
			{
			ocdPaths.add( addBorder( border, parentNode, new LineSegment( leftX, bottomY, rightX, bottomY ), offsetX,
			                         offsetY, zOrder, true ) );
			}
		if( border.isBorderLeft() )      // outline
			{
			ocdPaths.add( addBorder( border, parentNode, new LineSegment( leftX, topY, leftX, bottomY + bw / 2 ),
			                         offsetX, offsetY, zOrder, true ) );
			}
		return ocdPaths;
		}


	private final OCDPath addBorder( BoxPrimitive border, OCDNode parentNode, PathShape shape, float offsetX,
	                                 float offsetY, float zOrder, boolean isOutline )
		{
		OCDPath ocdPath = new OCDPath( parentNode );
		ocdPath.setPath( shape );
		// Outlines are stroked in the border color with butt caps and bevel joins; fills get a
		// transparent stroke and the fill color.
		if( isOutline == true )
			{
			ocdPath.setStroke( new BasicStroke( border.getBorderWidth(), BasicStroke.CAP_BUTT,
			                                    BasicStroke.JOIN_BEVEL ) );
			ocdPath.setStrokeColor( border.getBorderColor() );
			}
		else
			{
			ocdPath.setStrokeColor( Color3.TRANSPARENT );
			ocdPath.setFillColor( border.getFillColor() );
			}
		ocdPath.setZOrder( zOrder );
		// Only a translation by the offsets; the path is clipped by the page_clip each new page
		// defines.
		ocdPath.setTransform( 1.0, 0.0, 0.0, 1.0, offsetX, offsetY );
		ocdPath.setClipID( "page_clip" );
		return ocdPath;
		}


	public OCDImage addImage( ImageItem item, OCDNode parentNode, float offsetX, float offsetY, float zOrder )
		{
		OCDImage ocdImage = new OCDImage( parentNode );
		FileRef ref = new FileRef( item.getPath() );
		// Data comes from the file at the item's path, while the size comes from the decoded image
		// in pixels.
		ocdImage.setData( ref.bytes() );
		BufferedImage iimage = item.getImage();

		ocdImage.setWidth( iimage.getWidth() );
		ocdImage.setHeight( iimage.getHeight() );

		ocdImage.setFilename( ref.getName() );
		item.releaseImage();

		AffineTransform affineTransform = new AffineTransform( 1, 0, 0, 1, offsetX, offsetY );
		// The item's own transform applies first and the offset after it, since concatenate adds
		// it on the right.
		affineTransform.concatenate( item.getTransform() );
		ocdImage.setTransform( affineTransform );
		ocdImage.setZOrder( zOrder );
		return ocdImage;
		}

	// ############################################## Demo helpers ##############################################

	public static void convertFile( FileRef io, FileRef output )
		{
		new WordToOcdConverter( io ).convert( output );
		}


	public static void convertWithDefaultOutput( FileRef file )
		{
		convertFile( file, null );
		}


	/**
	 * Demo code.
	 */
	public static void runDemo( String... args )
		{
		FileRef file = FileRef.FromPath( "1999/39.docx" );
		convertWithDefaultOutput( file );
		// A short pause, then the new .ocd file is opened with Insight.
		Utils.sleepMillis( 100 );
		Insight.Open( file.withExtension( ".ocd" ) );
		}
	}
