/*
 * Converts one Word document into an Akoma Ntoso XML file. The constructor does all the work: it
 * reads the year and file number from the path, looks up a descriptor, fills the metadata, walks
 * the body nodes and writes the XML. processNode sends paragraphs to processParagraph, which joins
 * run text and passes each finished line with its paragraph style to addText. The style decides
 * where the line goes: preface, preamble, a hierarchy entry, an attachment, the conclusion or a
 * table cell. Mutable fields hold the open entries, counters, currentLevel and cellEntry, and
 * entryForLevel reads them to find the container. The static lists collect unknown labels and
 * missing descriptors across every instance, and convertAll prints them after a batch.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import garrovel.common.Level2;
import garrovel.common.Log;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.xml.XmlWriter;
import garrovel.format.akomantoso.AkomaAct;
import garrovel.format.akomantoso.AkomaArticle;
import garrovel.format.akomantoso.AkomaAttachment;
import garrovel.format.akomantoso.AkomaBody;
import garrovel.format.akomantoso.AkomaBook;
import garrovel.format.akomantoso.AkomaChapter;
import garrovel.format.akomantoso.AkomaConclusion;
import garrovel.format.akomantoso.AkomaGenericNode;
import garrovel.format.akomantoso.AkomaHierarchyEntry;
import garrovel.format.akomantoso.AkomaItem;
import garrovel.format.akomantoso.AkomaLinkedEntry;
import garrovel.format.akomantoso.AkomaMeta;
import garrovel.format.akomantoso.AkomaNtoso;
import garrovel.format.akomantoso.AkomaPreamble;
import garrovel.format.akomantoso.AkomaPreface;
import garrovel.format.akomantoso.AkomaSection;
import garrovel.format.akomantoso.AkomaSubChapter;
import garrovel.format.akomantoso.AkomaSubSection;
import garrovel.format.akomantoso.AkomaTitle;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.object.NodeList2;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WDocument;
import garrovel.format.microsoft.word.object.WDrawing;
import garrovel.format.microsoft.word.object.WFootnote;
import garrovel.format.microsoft.word.object.WFootnoteReference;
import garrovel.format.microsoft.word.object.WObject;
import garrovel.format.microsoft.word.object.WParagraph;
import garrovel.format.microsoft.word.object.WRun;
import garrovel.format.microsoft.word.object.WRunProps;
import garrovel.format.microsoft.word.object.WSectProps;
import garrovel.format.microsoft.word.object.WSym;
import garrovel.format.microsoft.word.object.WText;
import garrovel.format.microsoft.word.object.table.WTable;
import garrovel.format.microsoft.word.object.table.WTableCell;
import garrovel.format.microsoft.word.object.table.WTableRow;
import garrovel.projects.fedlex.akoma.LogMessage;
import garrovel.projects.fedlex.akoma.TextUtils;

public class AkomaImporter {

	// information holders

	private String documentId;

	/**
	 * Folder of the output XML; extracted images are written into the same folder.
	 */
	private String outputDir;

	private String xmlPath;

	/**
	 * One of LANG_DE, LANG_FR or LANG_IT; it selects the id prefix and is passed to the date
	 * formatting helpers.
	 */
	private int language;

	private WDocument wordDocument;

	/**
	 * Created only after a descriptor is found; saveDocument does nothing while it is null.
	 */
	private AkomaNtoso akomaNtoso;

	private AkomaAct akomaAct;

	private AkomaMeta meta;

	// inflatable entities

	private AkomaPreamble preamble;

	private AkomaPreface preface;

	/**
	 * A "Herkunft" line seen outside the preface title state is held here and added to the preface
	 * when the next document title line arrives; a later such line replaces it.
	 */
	private String pendingOrigin;

	/**
	 * Created lazily by entryForLevel the first time body content needs a container.
	 */
	private AkomaBody body;

	private AkomaConclusion conclusion;

	/**
	 * The fields from here to article hold the currently open entry at each hierarchy level; null
	 * means none is open, and resetLevelsFrom clears the deeper ones when a higher heading starts.
	 */
	private AkomaTitle title;

	private AkomaBook book;

	private AkomaItem item;

	private AkomaChapter chapter;

	private AkomaSubChapter subChapter;

	private AkomaSection section;

	private AkomaSubSection subSection;

	private AkomaArticle article;

	private AkomaAttachment attachment;

	// index counters

	private int titleCount = 1;

	private int itemCount = 1;

	private int chapterCount = 1;

	private int subChapterCount = 1;

	private int sectionCount = 1;

	private int subSectionCount = 1;

	private int articleCount = 1;

	private int attachmentCount = 1;

	/**
	 * Starts at 0 because it is incremented before use, so the first introducer gets number 1.
	 */
	private int introducerCount = 0;

	/**
	 * Number for the next footnote marker written by runText; addText takes one back when a hidden
	 * line carried a marker.
	 */
	private int footnoteCount = 1;

	private int tableCount = 1;

	private int containerCount = 1;

	/**
	 * Reset to 1 by every setEntryTitle and incremented for each "Referenz" heading line.
	 */
	private int headingCount = 1;

	// hierarchy and state trackers

	private int currentLevel = 0;

	private static final int LANG_DE = 0;

	private static final int LANG_FR = 1;

	private static final int LANG_IT = 2;

	/**
	 * Hierarchy depths, where a larger value is deeper; entryForLevel and resetLevelsFrom depend
	 * on this ordering.
	 */
	private static final int LEVEL_BOOK = 100;

	private static final int LEVEL_TITLE = 101;

	private static final int LEVEL_ITEM = 102;

	private static final int LEVEL_CHAPTER = 104;

	private static final int LEVEL_SUB_CHAPTER = 105;

	private static final int LEVEL_SECTION = 106;

	private static final int LEVEL_SUB_SECTION = 107;

	private static final int LEVEL_ARTICLE = 108;

	/**
	 * Larger than every hierarchy level: passing it to entryForLevel asks for the innermost open
	 * entry without changing currentLevel.
	 */
	private static final int LEVEL_ATTACHMENT = 200;

	/**
	 * The modes choose the fallback container when no hierarchy entry is open: the body or an
	 * attachment.
	 */
	private static final int MODE_BODY = 0;

	private static final int MODE_ATTACHMENT = 1;

	private int attachmentMode = MODE_BODY;

	/**
	 * Set when a title style opens an attachment; the next attachment-title line then extends that
	 * title instead of opening another attachment. A text paragraph clears it.
	 */
	private boolean attachmentTitlePending = false;

	/**
	 * Makes only the first preamble line after an attachment exists create a preamble under that
	 * attachment; later lines reuse it.
	 */
	private boolean preambleInAttachment = false;

	/**
	 * Same role as preambleInAttachment, for conclusion lines.
	 */
	private boolean conclusionInAttachment = false;

	/**
	 * Footnote bodies of the Word document, looked up by reference id.
	 */
	private FootnoteIndex footnotes;

	/**
	 * The table cell being filled by fillTable; while it is non-null, text paragraphs go into it.
	 * It is null outside tables.
	 */
	private AkomaLinkedEntry cellEntry;

	// utils

	private ArrayList<LogMessage> reports = new ArrayList<LogMessage>();

	/**
	 * Shared map passed to titles and paragraphs; tables found in footnotes are also stored here
	 * under their placeholder text.
	 */
	private HashMap<String, AkomaHierarchyEntry> hierarchyEntries = new HashMap<String, AkomaHierarchyEntry>();

	/**
	 * Static, so it spans every document converted in one run; only the first text seen for each
	 * unknown label is kept.
	 */
	private static ArrayList<String> unknownLabels = new ArrayList<String>();

	private static HashMap<String, String> unknownLabelSources = new HashMap<String, String>();

	/**
	 * Descriptor misses as "year number path" strings, printed by convertAll.
	 */
	private static ArrayList<String> emptyDescriptors = new ArrayList<String>();

	private static final boolean DEBUG = false;

	/// Main public constructor

	public AkomaImporter( String path, int language, int index, EntryIndex descriptorList ) {
		// Same as the main constructor without a project configuration.
		this( path, language, index, null, descriptorList );
	}

	/**
	 * Runs the whole conversion as a side effect. The path must end in <year>/<number>.<ext> with
	 * both parts numeric, otherwise parseInt throws; for example ".../2004/12.docx" gives year
	 * 2004 and file number 12.
	 */
	public AkomaImporter( String path, int language, int index, ProjectConfig config, EntryIndex descriptorList ) {

		this.language = language;

		Log.setLevel( Level2.ERROR );

		FileRef document = new FileRef( path );

		String name = document.getName();

		// Strips the extension at the last dot; a name with no dot makes lastIndexOf return -1 and
		// substring throw.
		String shortName = name.substring( 0, name.lastIndexOf( "." ) );

		String docketYear = document.getParentFile().getName();

		int year = Integer.parseInt( docketYear );

		int fileNum = Integer.parseInt( shortName );

		ArticleInfo description = descriptorList.find( year, fileNum );

		// Without a descriptor the document is skipped and no file is written; it is recorded only
		// when the index has no key for this language, year and number either.
		if( description == null ) {
			if( !descriptorList.hasKey( language, year, fileNum ) ) {
				emptyDescriptors.add( year + " " + fileNum + " " + document.path() );
			}
			return;
		}

		// Prefix by language: "AS" for LANG_DE, "RO" for LANG_FR, and "RU" for any other value.
		String languagePrefix;

		switch( language ) {
			case LANG_DE:
				languagePrefix = "AS";
				break;
			case LANG_FR:
				languagePrefix = "RO";
				break;
			default:
				languagePrefix = "RU";
				break;
		}

		String docketNumber = description.number + "";

		// Left-pads to three digits, for example 7 becomes "007"; a longer number such as 1234 is
		// kept as is and only a warning is printed.
		while( docketNumber.length() < 3 ) {
			docketNumber = "0" + docketNumber;
		}

		if( docketNumber.length() > 3 ) {
			System.out.println( this + " INVALID FILE INDEX LENGTH " + docketNumber.length() );
		}

		// For example, LANG_FR with year 2004 and number 7 gives "RO_2004_007_" followed by the
		// revision.
		documentId = languagePrefix + "_" + year + "_" + docketNumber + "_" + description.revision;

		// Three levels above the file: for base/de/2004/12.docx this is base, so the output goes
		// to base/akomaNtoso/<prefix>/2004/.
		String pathStart = document.getParentFile().getParentFile().getParent();

		String outputBase = pathStart + "/akomaNtoso/" + languagePrefix + "/" + year + "/";

		xmlPath = outputBase + documentId + ".xml";

		outputDir = outputBase;

		akomaNtoso = new AkomaNtoso( xmlPath );

		String languageCode = LawDateIndex.formatLanguage( language );

		akomaAct = new AkomaAct( "act", akomaNtoso );

		// The creation timestamp is the current time, so two runs on the same input produce
		// different metadata.
		meta = new AkomaMeta( akomaAct, languageCode, TextUtils.formatTimestamp( System.currentTimeMillis() ), description.revision );

		meta.setRoNumber( description.number + "" );

		meta.setFirstPage( description.sequence );

		meta.setLastPage( description.position );

		meta.setPublishingDate( description.title );

		meta.setFullPublishingDate( description.subtitle );

		meta.setDocketNumber( year + "" );

		meta.setTitle( description.title );

		// Puts every counter and open entry back to its initial value before the walk starts.
		resetCounters();

		wordDocument = new WDocument( document );

		// Must exist before the walk, because runs resolve footnote ids through it while their
		// text is built.
		footnotes = new FootnoteIndex( wordDocument.footnotes );

		for( MsNode node : wordDocument.body() ) {
			processNode( node );
		}

		// The document is saved before it is closed; images were already extracted from the open
		// document during the walk.
		saveDocument();

		wordDocument.close();

		for( LogMessage message : reports ) {
			// The page number printed is always 0, because addReport stores 0.
			System.out.println( "p. " + message.getLine() + " - " + message.getLevelName() + " - " + message.getText() );
		}

	}

	/// Processing

	public void processNode( MsNode node ) {

		// Dispatches by tag. Tables get a null key here, which means they belong to the current
		// body or attachment position and not to a footnote.
		if( node.is( WordTag.p ) ) {

			processParagraph( (WParagraph)node );

		} else if( node.is( WordTag.tbl ) ) {

			// A failing table is caught here so that the rest of the document is still converted.
			try {

				processTable( (WTable)node, null );

			} catch( Exception e ) {

				System.out.println( node.parent().getClass() );

				e.printStackTrace();

			}

		} else if( node.is( WordTag.sectPr ) ) {

			processSectProps( (WSectProps)node );

		} else if( !WordStyleNames.isXmlSkipTag( node.tag ) ) {

			System.out.println( "unknown " + node.tag );

		}

	}

	/**
	 * Signature tables are not rebuilt as tables: their cell contents are processed like top-level
	 * nodes, so signature-styled paragraphs reach the conclusion. Other tables are built by
	 * fillTable into one of three targets: a detached node stored in hierarchyEntries under the
	 * key (footnote tables), the innermost open entry when the current container's tag is
	 * "attachment", or the container for currentLevel.
	 */
	private void processTable( WTable table, String key ) {

		try {

			WTableRow[] rows = table.rows();

			if( isSignatureTable( table, rows ) ) {

				for( int ro = 0; ro < rows.length; ro++ ) {

					WTableCell[] cells = rows[ro].cells();

					for( int i = 0, l = cells.length; i < l; i++ ) {

						WTableCell cell = cells[i];

						for( MsNode item : cell ) {

							processNode( item );

						}

					}

				}

			} else {

				// entryForLevel may create the body, and the preamble before it, as a side effect.
				String tag = entryForLevel( currentLevel ).tag;

				// table is being processed in notes, we need a special treat

				if( key != null ) {

					AkomaHierarchyEntry entry = new AkomaHierarchyEntry( "node", null, null );

					fillTable( entry, table, rows );

					hierarchyEntries.put( key, entry );

				} else if( tag.equals( "attachment" ) ) {

					fillTable( entryForLevel( LEVEL_ATTACHMENT ), table, rows );

				} else {

					fillTable( entryForLevel( currentLevel ), table, rows );

				}

			}

		} catch( Exception e ) {

			// Clears the cell target so that paragraphs after a failed table do not land in a
			// stale cell.
			cellEntry = null;

			e.printStackTrace();

			System.out.println( "UNABLE TO EXTRACT TABLE" );

		}

	}

	private void processSectProps( WSectProps node ) {
	}

	/**
	 * Returns true at the first paragraph anywhere in the table that has one of the five signature
	 * styles; a table without rows gives false.
	 */
	private boolean isSignatureTable( WTable table, WTableRow[] rows ) {

		// look for known signature labels through the rows inside the table

		for( int ro = 0; ro < rows.length; ro++ ) {

			WTableCell[] cells = rows[ro].cells();

			for( int i = 0, l = cells.length; i < l; i++ ) {

				WTableCell cell = cells[i];

				for( MsNode item : cell ) {

					if( item.is( WordTag.p ) ) {

						WParagraph paragraph = (WParagraph)item;

						String label = paragraph.style();

						if( label != null && (label.equals( "Unterschriften1" ) || label.equals( "UnterschriftenFI1" ) || label.equals( "hyper" ) || label.equals( "UnterschriftenFI" ) || label.equals( "Unterschriften" )) ) {
							return true;
						}

					}

				}

			}

		}

		return false;

	}

	private void processParagraph( WParagraph paragraph ) {

		// Joins the text of every visible run into one line and passes it to addText once at the
		// end, or earlier at breaks for unknown styles. The style comes from the paragraph, and
		// the run properties passed along are those of the last visible run read.
		String  label      = paragraph.style();
		String  paraText   = "";
		WRun    run        = null;
		WRunProps props      = null;
		WText   text       = null;

		NodeList2 elements = paragraph.nodes();

		for( int i = 0; i < elements.size(); i++ ) {



			MsNode node = elements.get( i );



			if( node.is( WordTag.r ) ) {

				run = (WRun)node;

				if( run.runProps.vanish != null ) {
					// Hidden (vanish) runs contribute no text and leave props unchanged.
					continue;
				}

				props = run.runProps;

				// footnote content is only parsed here, its text is added through the footnote reference
				if( run.footnote != null ) {
					footnoteText( footnotes.get( run.footnote.id ) );
				}

				// Example: a known style "a" + break + "b" gives "a b", while an unknown style
				// sends "a" and "b" to addText separately.
				if( run.hasLineBreak() || run.pageBr ) {

					// styles outside the known list flush the text on a break, known ones only get a separating space

					if( !WordStyleNames.isKnownStyle( label ) ) {

						if( paraText.length() > 0 ) {

							addText( paraText, label, props );

							paraText = "";
							text = null;

						}

					} else if( paraText.length() > 0 && !paraText.endsWith( " " ) ) {

						paraText += " ";

					}

				}

				if( run.tab > 0 ) {
					paraText += "\t";
				}

				paraText += runText( run );

			} else if( node.is( WordTag.br ) ) {

				System.out.println( this + " break found" );

			} else if( node.is( WordTag.ins ) ) {

				NodeList2 intra = node.nodes();

				for( int i2 = 0; i2 < intra.size(); i2++ ) {

					// Children of an insertion are spliced in right after the current position, so
					// the same loop reads them next; an ins at index 3 with two children puts them
					// at indices 4 and 5. This changes the paragraph's own node list.
					elements.add( i + i2 + 1, intra.get( i2 ) );

				}

			} else if( !WordStyleNames.isXmlSkipTag( node.tag ) ) {

				System.out.println( this + " unknows element found " + node.tag );

				// An unknown element drops the reference to the current run and text.
				run = null;
				text = null;

			}

		}

		// Flushes whatever text is left after the last run.
		if( paraText.length() > 0 ) {
			addText( paraText, label, props );
		}

	}

	private String footnoteText( WFootnote footnote ) {

		// Builds one string from a footnote: paragraphs are joined with "<br/>", runs are read as
		// in processParagraph, and tables become placeholders whose content is built separately.
		// The result is trimmed.
		String footnoteText = "";

		for( MsNode node : footnote.nodes() ) {

			if( node.is( WordTag.p ) ) {

				if( footnoteText.length() > 0 ) {
					footnoteText += "<br/>";
				}

				NodeList2 elements = ((WParagraph)node).nodes();

				for( int i = 0; i < elements.size(); i++ ) {

					MsNode node2 = elements.get( i );

					if( node2.is( WordTag.r ) ) {

						WRun run = (WRun)node2;

						if( run.hasLineBreak() || run.pageBr ) {
							footnoteText += " ";
						}

						if( run.tab > 0 ) {
							footnoteText += "\t";
						}

						footnoteText += runText( run );

					} else if( node2.is( WordTag.br ) ) {

						System.out.println( this + " break found in notes" );

					} else if( node2.is( WordTag.ins ) ) {

						NodeList2 intra = node2.nodes();

						for( int i2 = 0; i2 < intra.size(); i2++ ) {

							// Insertion children are spliced after the current index, the same way
							// as in processParagraph.
							elements.add( i + i2 + 1, intra.get( i2 ) );

						}

					} else if( !node2.is( WordTag.pPr )
							&& !node2.is( WordTag.del )
							&& !node2.is( "w:bookmarkStart" )
							&& !node2.is( "w:bookmarkEnd" ) ) {

						System.out.println( this + " tag found in notes " + node2.tag );

					}

				}

			} else if( node.is( WordTag.tbl ) ) {

				// The placeholder number is the map size before the insert; with three entries
				// already present it is "<table>table_3</table>". processTable stores the built
				// table under this exact string.
				String hierarchyNode = "<table>table_" + hierarchyEntries.size() + "</table>";

				processTable( (WTable)node, hierarchyNode );

				footnoteText += hierarchyNode;

			} else {

				System.out.println( this + " unknown structure found in notes " + node.tag );

			}

		}

		return footnoteText.trim();

	}

	private String runText( WRun run ) {

		// Turns one run's children into text and inline markers. A footnote reference becomes
		// "[[footnote,N,text]]", and the counter advances, so the first reference with text "x"
		// gives "[[footnote,1,x]]". Objects and drawings are extracted into outputDir and become
		// "[[object,name]]". Breaks become "\r", and the listed formatting and field tags add
		// nothing.
		String text = "";

		for( MsNode node : run.children() ) {

			switch( node.tag ) {
				case "t":
					text += ((WText)node).content;
					break;
				case "w:footnoteRef":
					break;
				case "footnoteReference":
					WFootnoteReference ref = (WFootnoteReference)node;
					text += "[[footnote," + footnoteCount + "," + footnoteText( footnotes.get( ref.id ) ) + "]]";
					footnoteCount++;
					break;
				case "w:tab":
					text += "\t";
					break;
				case "symbol":
					WSym sym = (WSym)node;
					text += sym.getChar();
					break;
				case "object":
					WObject object = (WObject)node;
					String target = object.getImageDataId();
					// A missing relationship target is skipped, since the image cannot be extracted.
					if( object.document().rels.getTarget( target ) == null ) {
						System.out.println( "not found object " + target );
						break;
					}
					String fileName = imageFileName( object.document().rels.getTarget( target ) );
					wordDocument.extractImage( target, outputDir + fileName );
					text += "[[object," + fileName + "]]";
					break;
				case "drawing":
					WDrawing drawing = (WDrawing)node;
					target = drawing.getGraphicsId();
					// Same skip rule as for objects, here for drawings whose graphic id has no
					// relationship target.
					if( drawing.document().rels.getTarget( target ) == null ) {
						System.out.println( "not found image " + target );
						break;
					}
					fileName = imageFileName( drawing.document().rels.getTarget( target ) );
					wordDocument.extractImage( target, outputDir + fileName );
					text += "[[object," + fileName + "]]";
					break;
				case "w:br":
				case "w:lastRenderedPageBreak":
					text += "\r";
					break;
				case "w:noBreakHyphen":
					text += "-";
					break;
				case "rPr":
				case "w:softHyphen":
				case "w:fldChar":
				case "w:instrText":
					break;
				default:
					System.out.println( this + " UNKOWN TAG FOR TEXT " + node.tag );
					break;
			}

		}

		return text;

	}

	private String imageFileName( String oldName ) {

		// Picks the extension by a case-insensitive suffix test, falling back to ".svg", and keeps
		// the last path segment without its extension. "media/image1.png" with id D gives
		// "D_image1.png"; a segment without a dot makes substring throw.
		String ext = "";

		if( oldName.toLowerCase().endsWith( "jpeg" ) ) {
			ext = ".jpeg";
		} else if( oldName.toLowerCase().endsWith( "jpg" ) ) {
			ext = ".jpg";
		} else if( oldName.toLowerCase().endsWith( "png" ) ) {
			ext = ".png";
		} else if( oldName.toLowerCase().endsWith( "gif" ) ) {
			ext = ".gif";
		} else if( oldName.toLowerCase().endsWith( "xsl" ) ) {
			ext = ".xsl";
		} else if( oldName.toLowerCase().endsWith( "xslx" ) ) {
			ext = ".xslx";
		} else if( oldName.toLowerCase().endsWith( "vsd" ) ) {
			ext = ".vsd";
		} else {
			ext = ".svg";
		}

		String baseName = oldName.substring( oldName.lastIndexOf( "/" ) + 1 );

		baseName = baseName.substring( 0, baseName.lastIndexOf( "." ) );

		return documentId + "_" + baseName + ext;

	}

	/// Populate sections

	protected void addText( String textLine, String label, WRunProps props ) {

		// A hidden line is dropped; if it held a footnote marker, footnoteCount is stepped back
		// once so later numbers stay contiguous, even when the line held several markers.
		if( props != null && props.vanish != null ) {

			if( textLine.contains( "[[footnote" ) ) {
				footnoteCount--;
			}

			System.out.println( this + " hide on vanish" );

			return;

		}

		if( textLine.length() == 0 ) {
			return;
		}

		// Unstyled lines are reported and dropped unless they carry an image marker, in which case
		// they are handled as "Absatz".
		if( (label == null || label.length() == 0) && textLine.length() > 0 ) {
			if( !textLine.contains( "[[object" ) ) {
				addReport( 1, "label not found for '" + textLine + "'" );
				return;
			} else {
				label = "Absatz";
			}
		}

		// The style alone decides the target; a null or empty label never reaches this point.
		switch( label ) {

			// preface

			case "ErlassTitel":
			case "Attotitolo":
			case "traduzione":
			case "ErlassTitel10pt":
				// A title line that arrives after the body exists and the preface already has a
				// title opens a new attachment in the attachment title state (2); otherwise it
				// extends the preface title in state 1.
				if( body != null && preface != null && preface.hasTitle() ) {
					// attachment title state
					currentLevel = 2;
					attachmentMode = MODE_ATTACHMENT;
					resetLevelsFrom( currentLevel );
					title = null;
					attachment = new AkomaAttachment( akomaAct, attachmentCount );
					attachment.inflateTitle( textLine );
					attachmentCount++;
					attachmentTitlePending = true;
				} else {
					// preface title state
					currentLevel = 1;
					// Clears the decision date whenever the preface title is set; a later date
					// line sets it again.
					meta.setDecisionDate( "" );
					if( preface == null ) {
						preface = new AkomaPreface( akomaAct );
					}
					if( pendingOrigin != null ) {
						preface.addParagraph( pendingOrigin );
						pendingOrigin = null;
					}
					preface.inflateDocumentTitle( textLine, hierarchyEntries );
				}
				break;
			case "ErlassKurztitel":
				// A short title extends the preface title in state 1 and the attachment title in
				// state 2; at any other level it is dropped.
				if( currentLevel == 1 ) {
					if( preface == null ) {
						addReport( 1, "preface doesn't exist: check file" );
						preface = new AkomaPreface( akomaAct );
					}
					preface.inflateDocumentTitle( textLine, hierarchyEntries );
				} else if( currentLevel == 2 ) {
					attachment.inflateTitle( textLine );
				}
				break;
			case "Herkunft":
				if( currentLevel == 1 ) {
					if( preface == null ) {
						addReport( 1, "preface doesn't exist: check file" );
						preface = new AkomaPreface( akomaAct );
					}
					preface.addParagraph( textLine );
					pendingOrigin = null;
				} else {
					pendingOrigin = textLine;
				}
				break;
			case "ErlassDatum":
			case "BotschaftDatum":
			case "Inkrafttreten":
			case "ErlassDatumAend":
			case "ErlassSubtitel":
				// A date line fills both the preface date and the metadata decision date. If
				// parsing throws, the raw line is kept as a marked-up paragraph in the preface and
				// a report is added.
				try {
					if( preface == null ) {
						preface = new AkomaPreface( akomaAct );
					}
					preface.setFullOfficialDateWithReference( textLine, TextUtils.cleanPublishingDate( textLine ).toLowerCase(), TextUtils.toFormattedDate( textLine, language ), hierarchyEntries );
					meta.setDecisionDate( TextUtils.toFormattedDate( textLine, language ) );
				} catch( Exception e ) {
					if( preface == null ) {
						preface = new AkomaPreface( akomaAct );
					}
					AkomaGenericNode textHolder = new AkomaGenericNode( "p", preface );
					WordToAkomaUtils.parseInlineMarkup( textHolder, textLine, hierarchyEntries );
					addReport( 1, "invalid date structure for preface: " + textLine );
				}
				break;

			// attachment

			case "TitelAnhrechts":
				// This style always opens a fresh attachment, even if a title is pending.
				currentLevel = 2;
				attachmentMode = MODE_ATTACHMENT;
				resetLevelsFrom( currentLevel );
				title = null;
				attachment = new AkomaAttachment( akomaAct, attachmentCount );
				attachment.inflateTitle( textLine );
				attachmentCount++;
				attachmentTitlePending = true;
				break;
			case "TitelAnhText":
			case "TitelAnhangText":
			case "TitelAnh1":
			case "TitelAnh2":
			case "TitelAnh3":
			case "TitelAnh4":
			case "Titoloallegato":
			case "Inhaltsverzeichnis":
			case "TitelAnhang":
			case "Titoloallegatesto":
			case "TitelAnhangrechts":
			case "Titoloallegadestra":
			case "Rinvio":
				// A line following an attachment opened by a title style joins that title.
				// Otherwise it opens a new attachment, and this path leaves no title pending, so
				// the next such line opens yet another one.
				if( attachmentMode == MODE_ATTACHMENT && attachmentTitlePending ) {
					attachment.inflateTitle( textLine );
					attachmentTitlePending = false;
				} else {
					currentLevel = 2;
					attachmentMode = MODE_ATTACHMENT;
					resetLevelsFrom( currentLevel );
					title = null;
					attachment = new AkomaAttachment( akomaAct, attachmentCount );
					attachment.inflateTitle( textLine );
					article = null;
					attachmentCount++;
				}
				break;

			// preamble

			case "Autor":
				// The counter advances before use, so introducers are numbered from 1 across the
				// whole document.
				introducerCount++;
				// The first preamble line goes under the act. Once an attachment exists, the first
				// line after it creates a preamble under that attachment, and later lines reuse
				// it; the same rule holds for "Ingress" and "Verb".
				if( preamble == null ) {
					preamble = new AkomaPreamble( akomaAct );
				} else if( attachment != null && !preambleInAttachment ) {
					preamble = new AkomaPreamble( attachment );
					preambleInAttachment = true;
				}
				preamble.addIntroducer( textLine, introducerCount );
				break;
			case "Ingress":
				if( preamble == null ) {
					preamble = new AkomaPreamble( akomaAct );
				} else if( attachment != null && !preambleInAttachment ) {
					preamble = new AkomaPreamble( attachment );
					preambleInAttachment = true;
				}
				preamble.addItem( textLine, label, hierarchyEntries );
				break;
			case "Verb":
				if( preamble == null ) {
					preamble = new AkomaPreamble( akomaAct );
				} else if( attachment != null && !preambleInAttachment ) {
					preamble = new AkomaPreamble( attachment );
					preambleInAttachment = true;
				}
				preamble.inflateFormula( textLine );
				break;

			// hierarchical elements

			case "Heading1":
			case "Titre1":
			case "Titre10":
			case "Titolo1":
			case "TitelAnhKurztit":
			case "Attotitoloabreviato":

				// Opens a title: deeper open entries and the article are cleared first, and the
				// new title goes under the container that entryForLevel finds for LEVEL_TITLE.
				resetLevelsFrom( LEVEL_TITLE );
				AkomaLinkedEntry entry = entryForLevel( LEVEL_TITLE );
				title = new AkomaTitle( entry, titleCount );
				setEntryTitle( title, textLine );

				titleCount++;
				break;
			case "Heading2":
			case "Titre2":
			case "Titre20":

				// Opens an item; resetLevelsFrom(LEVEL_ITEM) clears the open chapter and deeper
				// entries but keeps the title.
				resetLevelsFrom( LEVEL_ITEM );
				entry = entryForLevel( LEVEL_ITEM );
				item = new AkomaItem( entry, itemCount );
				setEntryTitle( item, textLine );

				itemCount++;
				break;
			case "Titre3":
			case "TM2":
			case "berschrift1Error-berschrift1t6":

				// Opens a chapter; the open title and item remain its ancestors.
				resetLevelsFrom( LEVEL_CHAPTER );
				entry = entryForLevel( LEVEL_CHAPTER );
				chapter = new AkomaChapter( entry, chapterCount );
				setEntryTitle( chapter, textLine );

				chapterCount++;
				break;
			case "Titre4":
			case "Titre41":
			case "Titolo4titolo4":
			case "berschrift2Error-berschrift2t7":
			case "Zifferr":
			case "Zifferr1":
			case "Zifferr2":
			case "ZifferrmI":
			case "ZifferrmI0":
			case "ZifferrmI1":
			case "ZifferrmII":
			case "ZifferrmII0":
			case "ZifferrmII1":

				// Opens a section; it clears any open section but keeps chapters and above.
				resetLevelsFrom( LEVEL_SECTION );

				entry = entryForLevel( LEVEL_SECTION );
				section = new AkomaSection( entry, sectionCount );
				setEntryTitle( section, textLine );

				sectionCount++;
				break;

			// reference

			case "Heading9":
			case "Titre9":
			case "Titolo9":
			case "Titre90":
			case "Titre91":
			case "Titre8":
			case "TM9":
			case "AbsatzMarginalie":
			case "Titre5":
			case "Titre6":
			case "Titre7":
			case "StandardMarg":
			case "FussnotentextMarg":

				// No reset here: entryForLevel(LEVEL_ARTICLE) skips the open article and returns
				// the innermost open entry above it, so consecutive articles become siblings.
				entry = entryForLevel( LEVEL_ARTICLE );

				article = new AkomaArticle( entry, articleCount );
				setEntryTitle( article, textLine );

				articleCount++;
				break;
			case "Referenz":
				// Adds a heading to the open article; when none is open, one is created under the
				// current container and a report flags the likely wrong style.
				currentLevel = LEVEL_ARTICLE;
				try {
					if( article == null ) {
						addReport( 1, "probably wrong label for title '" + textLine + "'" );
						entry = entryForLevel( LEVEL_ARTICLE );
						article = new AkomaArticle( entry, articleCount );
						articleCount++;
					}
					article.AddHeadingContent( textLine );
					headingCount++;
				} catch( Exception e ) {
					e.printStackTrace();
					addReport( 1, "unable to create heading '" + textLine + "'" );
				}
				break;

			// conclusion

			case "Unterschriften1":
			case "UnterschriftenFI1":
			case "hyper":
				try {
					if( conclusion == null ) {
						conclusion = new AkomaConclusion( akomaAct );
					} else if( attachment != null && !conclusionInAttachment ) {
						conclusion = new AkomaConclusion( attachment );
						conclusionInAttachment = true;
					}
					// Lines that start with a number, an optional dot and whitespace, and end in
					// whitespace plus four digits, such as "5 June 2004", are treated as the
					// conclusion date; other lines become paragraphs.
					if( textLine.matches( "^\\d+\\.?\\s+.*\\s+\\d{4}$" ) ) {
						conclusion.setDate( textLine, TextUtils.cleanPublishingDate( textLine ).toLowerCase(), TextUtils.toFormattedDate( textLine, language ) );
					} else {
						conclusion.addParagraph( textLine, label, hierarchyEntries );
					}
				} catch( Exception e ) {
					addReport( 1, "invalid date structure " + textLine );
				}
				break;
			case "Unterschriften":
			case "UnterschriftenFI":
				// Signature lines always go to the current conclusion, creating one under the act
				// when none exists; they never start a conclusion in an attachment.
				if( conclusion == null ) {
					conclusion = new AkomaConclusion( akomaAct );
				}
				conclusion.addSignature( textLine );
				break;

			// text content

			case "Absatz":
			case "Absatz1":
			case "Text":
			case "TextAbsatz":
			case "Standard":
			case "Default":
			case "Footer":
			case "cpv3":
			case "Absatzalina":
			case "Capoverso":
			case "Formel":
			case "Error":
			case "AbsatzCharCharChar":
			case "normal0":
			case "Normalcentr":
			case "Absatzkurs":
			case "berschrift9titre9":
			case "Abskursivneu":
			case "Artkursivmittext":
			case "BodyTextIndent2":
			case "Text6pt":
			case "Absatz08pt":
			case "Absatz09pt":
			case "Absatz8pt":
			case "Schlussint":
			case "Montant":
			case "Bild":
			case "Corpsdetexte":
			case "Textkrper2":
			case "BodyText2":
			case "Corpsdetexte3":
			case "BodyText3":
			case "berschrift1":
			case "berschrift2":
			case "berschrift3":
			case "berschrift4":
			case "berschrift41":
			case "berschrift6":
			case "berschrift7":
			case "berschrift9":
			case "Notedebasdepage":
			case "AS-Fussnote":
			case "Pieddepage":
			case "Abstand1Seite":
			case "Appelnotedebasdep":
			case "FuzeileMarg":
			case "Funotentext":
			case "TM1":

			case "Verzeichnis8Artikel":

			case "Struktur1":
			case "Struttura1":
			case "Struktur12":
			case "Struktur2":
			case "Struttura2":
			case "Struktur23":
			case "Struktur3":
			case "Struktur4":
			case "Struttura4":
			case "Struktur5":
			case "Struktur18pt":
			case "Struttura18pt":
			case "Struktur28pt":
			case "Struktur38pt":
			case "Struktur138pt":
			case "Struktur139pt":
			case "Absatz-Struktur1":

			case "TabellenkopfN":
			case "Tabellenkopf":
			case "TabellenkopfR-N":
			case "TabellenkopfR":
			case "Rubrichetabella":
			case "Tab-Untertit8pt":
			case "Tab-Utit8pt-kurs":
			case "Tab-Untertit83pt":
			case "Tab-Utit83pt-kurs":
			case "Tab-Untertit9pt":
			case "Tab-Utit9pt-kurs":
			case "Tabellenkrper":
			case "Tabber":
			case "Testotabella":
			case "Tabelle-berschrift2":
			case "Tabk":
			case "Tabk9":
			case "Tabk10":
			case "Tabk2":
			case "Tabk20":
			case "Tabk21":
			case "Tabk22":
			case "Tabk23":
			case "Tabk25":
			case "Tabk26":
			case "Tabkrper6pt":
			case "Tabkrper08pt":
			case "Tabkrper08pt-kurs":
			case "Tabkrper08pt-fett":
			case "Tabkrper083pt":
			case "TabkrperR08pt":
			case "Tabkrper09pt":
			case "Tabkrper09pt0":
			case "Tabkrper09pt-kurs":
			case "Tabkrper09pt-fett":
			case "TabkrperR09pt":
			case "TabkrperR09pt-kurs":
			case "Tabkrper29pt":
			case "Tabkrper29pt0":
			case "TabkrperR29pt":
			case "Tabkrper38pt":
			case "Tabkrper38pt-kurs":
			case "Tabkrper38pt-fett":
			case "Tabkrper38pt0":
			case "Tabkrper383pt":
			case "Tabkrper383pt-fett":
			case "Tabkrper383pt-kurs":
			case "TabkrperR38pt":
			case "TabkrperR383pt":
			case "Tabkrper39pt":
			case "Tabkrper39pt-kurs":
			case "TabkrperR39pt":
			case "Tabkrper49pt":
			case "Tabkrper49pt-kurs":
			case "Tabkrper49pt-fett":
			case "Tabkrper49pt0":
			case "Tabkrper49pt-fett0":
			case "Tabkrper49pt1":
			case "TabkrperR49pt":
			case "Tabellenkrper8pt":
			case "Testotabella8pt":
			case "TM3":
			case "Tab-Struktur2":
			case "Tab-Struktur18pt":
			case "Tab-Struktur108pt":
			case "Tab-Struktur1083pt":
			case "Tab-Struktur109pt":
			case "Tab-Struktur138pt":
			case "Tab-Struktur1383pt":
			case "Tab-Struktur149pt":
			case "Tab-Struktur149":
			case "Tab-Struktur208pt":
			case "Tab-Struktur2083pt":
			case "Tab-Struktur209pt":
			case "Tab-Struktur229pt":
			case "Tab-Struktur308pt":
			case "Tab-Struktur3083pt":
			case "Tab-Struktur309pt":
			case "Tababstandvor":
			case "Tababstandnach":
			case "Tabellenlinie2":
			case "Tabellenlinie3":
			case "VerweisArtkursiv":

				// Before any preface exists, a text line starts the preface. After that it goes
				// into the current table cell or the innermost open entry, ends any pending
				// attachment title, and sets currentLevel to LEVEL_ATTACHMENT so later lookups
				// also pick the innermost open entry.
				if( preface == null ) {
					preface = new AkomaPreface( akomaAct );
					preface.addParagraph( textLine );
				} else {

					if( label.equals( "Struktur23" ) ) {
						System.out.println( this + " ORDERED DOUBLE" + wordDocument.filePath() );
					}
					AkomaLinkedEntry parent = cellEntry != null ? cellEntry : entryForLevel( LEVEL_ATTACHMENT );
					parent.addParagraph( textLine, label, hierarchyEntries );
					attachmentTitlePending = false;
					currentLevel = LEVEL_ATTACHMENT;
				}

				break;

			default:

				// Non-blank text with an unknown, non-layout style is reported; the first
				// occurrence of each such label across the run is kept with its text and file
				// path.
				if( !WordStyleNames.isLayoutStyle( label ) && textLine.trim().length() > 0 ) {
					addReport( 1, "unknown '" + label + "' label for text: '" + textLine + "'" );
					if( !unknownLabelSources.containsKey( label ) ) {
						unknownLabels.add( label );
						unknownLabelSources.put( label, textLine + " " + wordDocument.filePath() );
					}
				}
				break;

		}

	}

	/**
	 * Sets an entry's title through the shared map and restarts heading numbering for that entry.
	 */
	private void setEntryTitle( AkomaHierarchyEntry entry, String title ) {
		entry.setTitle( title, hierarchyEntries );
		headingCount = 1;
	}

	private void resetLevelsFrom( int level ) {

		// The article is always closed. Each level then clears the entries deeper than itself:
		// resetLevelsFrom(LEVEL_CHAPTER) clears article, subSection, section and subChapter but
		// keeps chapter and item. Titles and books are never cleared here.
		article = null;

		if( level <= LEVEL_SECTION ) {
			subSection = null;
		}

		if( level <= LEVEL_SUB_CHAPTER ) {
			section = null;
		}

		if( level <= LEVEL_CHAPTER ) {
			subChapter = null;
		}

		if( level <= LEVEL_ITEM ) {
			chapter = null;
		}

		if( level <= LEVEL_TITLE ) {
			item = null;
		}

	}

	/// Populate table

	private void fillTable( AkomaLinkedEntry entry, WTable table, WTableRow[] rows ) {

		// Builds container > table > tr > td nodes. The container and table ids come from
		// per-document counters, such as "cnt1" and "tbl1", so they are unique within one file.
		AkomaGenericNode container = new AkomaGenericNode( "container", entry );

		container.addAttribute( "name", "table" );
		container.addAttribute( "id", "cnt" + containerCount );

		containerCount++;

		AkomaGenericNode newTable = new AkomaGenericNode( "table", container );

		newTable.addAttribute( "id", "tbl" + tableCount );
		tableCount++;

		AkomaGenericNode newRow = null;
		// Number of grid columns of the table, from its grid definition.
		int totalCols = table.grid.cols().length;

		// Rows

		for( int ro = 0; ro < rows.length; ro++ ) {

			WTableRow row = rows[ro];

			newRow = new AkomaGenericNode( "tr", newTable );

			int maxSpan = totalCols;

			for( WTableCell cell : row.cells() ) {

				int span = cell.tcProps.gridSpan;

				// Every cell becomes the paragraph target while its content is processed, so
				// styled text lines in the cell land inside this td.
				cellEntry = new AkomaLinkedEntry( "td", newRow );

				// Only cells spanning more than one grid column get a colspan attribute.
				if( span > 1 ) {
					cellEntry.addAttribute( "colspan", span + "" );
				}

				for( MsNode item : cell ) {

					processNode( item );

				}

				maxSpan -= span;

			}

		}

		// Clears the cell target so that paragraphs after the table go back to the hierarchy.
		cellEntry = null;

	}

	/// Utils

	private AkomaLinkedEntry entryForLevel( int level ) {

		// Any real level becomes the new currentLevel; LEVEL_ATTACHMENT only queries for the
		// innermost open entry.
		if( level != LEVEL_ATTACHMENT ) {
			currentLevel = level;
		}

		// attachment title state
		if( currentLevel == 2 ) {
			return attachment;
		}

		// Walks from deepest to shallowest and returns an open entry only when it lies above the
		// requested depth, or any open entry for LEVEL_ATTACHMENT. Example: with a title and a
		// chapter open, entryForLevel(LEVEL_SECTION) sets currentLevel to 106, finds no article,
		// subsection, section or subchapter, and returns the chapter's content because 106 > 104.
		if( article != null && (currentLevel > LEVEL_ARTICLE || level == LEVEL_ATTACHMENT) ) {
			return article.content();
		} else if( subSection != null && (currentLevel > LEVEL_SUB_SECTION || level == LEVEL_ATTACHMENT) ) {
			return subSection.content();
		} else if( section != null && (currentLevel > LEVEL_SECTION || level == LEVEL_ATTACHMENT) ) {
			return section.content();
		} else if( subChapter != null && (currentLevel > LEVEL_SUB_CHAPTER || level == LEVEL_ATTACHMENT) ) {
			return subChapter.content();
		} else if( chapter != null && (currentLevel > LEVEL_CHAPTER || level == LEVEL_ATTACHMENT) ) {
			return chapter.content();
		} else if( item != null && (currentLevel > LEVEL_ITEM || level == LEVEL_ATTACHMENT) ) {
			return item.content();
		} else if( title != null && (currentLevel > LEVEL_TITLE || level == LEVEL_ATTACHMENT) ) {
			return title.content();
		} else if( book != null && (currentLevel > LEVEL_BOOK || level == LEVEL_ATTACHMENT) ) {
			return book.content();
		} else if( attachmentMode == MODE_BODY ) {

			// With no open entry in body mode, the body is created on demand, with a preamble
			// created first if none exists.
			if( body == null ) {
				if( preamble == null ) {
					preamble = new AkomaPreamble( akomaAct );
				}
				body = new AkomaBody( akomaAct );
				body.addAttribute( "status", "incomplete" );
			}

			return body;

		} else {
			// In attachment mode with no attachment yet, one is created and numbered.
			if( attachment == null ) {

				attachment = new AkomaAttachment( akomaAct, attachmentCount );
				attachmentCount++;

			}
			return attachment;
		}

	}

	private final void resetCounters() {

		articleCount = 1;
		titleCount = 1;
		itemCount = 1;
		chapterCount = 1;
		subChapterCount = 1;
		sectionCount = 1;
		subSectionCount = 1;
		attachmentCount = 1;
		introducerCount = 0;
		footnoteCount = 1;
		tableCount = 1;
		containerCount = 1;

		currentLevel = 0;

		conclusion = null;
		preamble = null;
		body = null;
		book = null;
		title = null;
		item = null;
		chapter = null;
		subChapter = null;
		section = null;
		subSection = null;
		article = null;

		attachment = null;

	}

	private final void saveDocument( ) {

		if( akomaNtoso == null ) {
			return;
		}

		// The metadata is packed before serialising, so the values set in the constructor appear
		// in the written XML.
		meta.packData();

		FileRef file = new FileRef( xmlPath );

		// Creates any missing output folders before the write.
		if( !file.parentFolder().exists() ) {
			file.parentFolder().mkdirs();
		}

		XmlWriter.write( akomaNtoso, file );

	}

	private final void addReport( int level, String text ) {

		// Reports carry no position, so the line printed by the constructor is always 0.
		reports.add( new LogMessage( level, text, 0 ) );

	}

	public static int languageCode( String code ) {

		// "fr" is checked first; any code that has neither "fr" nor "de" maps to LANG_IT.
		if( code.contains( "fr" ) ) {
			return LANG_FR;
		} else if( code.contains( "de" ) ) {
			return LANG_DE;
		} else {
			return LANG_IT;
		}

	}

	/// Batch conversion

	public static void convertAll( String[] args ) {

		String base = "D:\\Work\\Data\\archive";

		// For each language folder, handles only year subfolders inside the year range. In each
		// year, .docx files starting with "0_" are indexed as descriptors first; then only files
		// starting with "1." are converted, each by a new importer.
		String[] langCodes = { "de", "fr", "it" };

		int startYear = 2004;

		int endYear = 2004;

		int album = 0;

		for( String code : langCodes ) {

			// build data sets

			FileRef rootFolder = new FileRef( base + "/" + code );

			FileRef[] docket = rootFolder.listSubfolders();

			int language = languageCode( code );

			for( FileRef docketFolder : docket ) {

				String docketName = docketFolder.getFileName();

				// Every subfolder name must be a number, otherwise parseInt throws and the batch
				// stops.
				int year = Integer.parseInt( docketName );

				if( year >= startYear && year <= endYear ) {

					ExtensionFilter artefacts = FileRef.forPath( docketFolder.path() ).listFiltered( "", new String[] {".docx"} );

					int documentsPerDocket = 0;

					EntryIndex descriptionList = new EntryIndex();

					for( FileRef description : artefacts ) {
						if( description.getFileName().startsWith( "0_" ) ) {
							descriptionList.indexFile( description, language );
						}
					}

					// The index must be populated and finalised before any document in this year
					// is converted, because the constructor looks up its descriptor here.
					descriptionList.populate( language, year );

					descriptionList.finalizeEntries();

					for( FileRef document : artefacts ) {

						String filePath = document.path();

						if( document.getFileName().startsWith( "0_" ) ) {
							continue;
						}

						if( !document.getFileName().startsWith( "1." ) || document.getFileName().startsWith( "~" ) ) {
							continue;
						}

						// The 1-based position of the document within its year, passed to the
						// constructor as its index.
						documentsPerDocket++;

						album++;

						System.out.println( "\r\n " + document.path() );

						new AkomaImporter( filePath, language, documentsPerDocket, descriptionList );

					}

				}

			}

		}

		System.out.println( "processed " + album );

		System.out.println( "\r\n**************\r\nUNKNOWN LABELS\r\n**************\r\n" );

		// Static lists filled by every importer in the batch are printed once at the end.
		for( String label : unknownLabels ) {
			System.out.println( label + " >> " + unknownLabelSources.get( label ) );
		}

		System.out.println( "\r\n**************\r\nUNKNOWN DESCRIPTORS\r\n**************\r\n" );

		System.out.println( "empty descriptors " + emptyDescriptors.size() );

		for( String empty : emptyDescriptors ) {
			System.out.println( empty );
		}

		// Ends the whole JVM after the batch.
		System.exit( 0 );

	}

}
