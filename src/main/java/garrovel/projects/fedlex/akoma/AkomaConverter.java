/*
 * Converts one labelled page-layout document, read through OCDDocument, into a series of Akoma
 * Ntoso XML acts; a separate constructor instead indexes existing Akoma Ntoso files into one XML
 * list. The main constructor walks the pages in order, and for each page processPage first gathers
 * note blocks as references, then routes every table, image and labelled text block into the
 * shared metadata or into the current act's preface, preamble, body hierarchy, conclusion or
 * attachments. A title block calls startNewAct, which writes the previous act through closeAct and
 * resets the per-act counters and open containers; the constructor's final closeAct(true) writes
 * the last one. The open book-to-article fields together with level decide, through entryForLevel,
 * where each new element is attached.
 */
package garrovel.projects.fedlex.akoma;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.imageio.ImageIO;

import garrovel.common.Level2;
import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.collection.FluentString;
import garrovel.common.xml.XmlNodeProps;
import garrovel.common.xml.XmlWriter;
import garrovel.projects.fedlex.FedlexDocument;
import garrovel.format.akomantoso.AkomaAct;
import garrovel.format.akomantoso.AkomaArticle;
import garrovel.format.akomantoso.AkomaAttachment;
import garrovel.format.akomantoso.AkomaBody;
import garrovel.format.akomantoso.AkomaBook;
import garrovel.format.akomantoso.AkomaChapter;
import garrovel.format.akomantoso.AkomaConclusion;
import garrovel.format.akomantoso.AkomaEntry;
import garrovel.format.akomantoso.AkomaGenericNode;
import garrovel.format.akomantoso.AkomaHeading;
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
import garrovel.format.akomantoso.OfficialDateWriter;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.res.dico.Dictionary;

import unnamed.Bounds3;
import unnamed.FileRef;
import unnamed.LawDateIndex;
import unnamed.PageTables;
import unnamed.ProgressReporter;
import unnamed.ProjectConfig;

/**
 * All conversion work runs inside the constructors; the instance fields carry state across the
 * pages of one source file and across the acts split out of it.
 */
public class AkomaConverter
{
	private final static boolean debugEnabled					 = false;
	
	// files skipped by main
	public final static HashSet<String> knownFiles = new HashSet<String>();

	/**
	 * Values of chapterFlag and two of the three results of sourceKind, whose result main passes
	 * as the constructor's yearCode.
	 */
	public final static int FLAG_OFF							 = 0;
	public final static int FLAG_ON								 = 1;
	
	/**
	 * Decides where entryForLevel falls back when no division is open: MODE_SINGLE uses the act
	 * body, MODE_MULTI an attachment; startNewAct returns to MODE_SINGLE and every annex label
	 * switches to MODE_MULTI.
	 */
	private final static int MODE_SINGLE						 = 0;
	private final static int MODE_MULTI							 = 1;
	
	/**
	 * States stored in level alongside the LEVEL_ values: STATE_IDLE right after startNewAct,
	 * STATE_ACTIVE once a title has opened the preface, so translation, inter and objet text goes
	 * into the preface, and STATE_ATTACHMENT while the current attachment receives the text.
	 */
	private final static int STATE_IDLE							 = 0;
	private final static int STATE_ACTIVE						 = 1;
	private final static int STATE_ATTACHMENT					 = 2;

	/**
	 * Depths compared numerically by resetLevels and entryForLevel, so only their order matters: a
	 * smaller value is a higher division. STATE_TEXT is larger than all of them, so asking for it
	 * yields the deepest open container.
	 */
	private final static int LEVEL_BOOK							 = 100;
	private final static int LEVEL_TITLE						 = 101;
	private final static int LEVEL_PART							 = 102;
	private final static int LEVEL_CHAPTER						 = 104;
	private final static int LEVEL_SUBCHAPTER					 = 105;
	private final static int LEVEL_SECTION						 = 106;
	private final static int LEVEL_SUBSECTION					 = 107;
	private final static int LEVEL_ARTICLE						 = 108;
	private final static int STATE_TEXT							 = 200;

	/**
	 * Pages are loaded and freed one at a time by the constructor loop; saveImage fetches the
	 * current page again to render it.
	 */
	private OCDDocument document;
	
	/**
	 * One-based number of the page being processed; every LogMessage is stamped with it.
	 */
	private int pageNumber										 = -1;

	private int prefacePage										 = -1;
	private int chapterFlag										 = FLAG_OFF;
	private int blockCount										 = 0;
	private boolean ignoreFlag									 = false;
	
	/**
	 * act is the act being built; meta is shared by all acts of the file and accumulates dates,
	 * titles and page data, and closeAct clones it into finalMeta with that act's page range.
	 */
	private AkomaAct act;
	private AkomaMeta finalMeta;
	private AkomaMeta meta;

	private AkomaPreamble preamble;
	private AkomaPreface preface;
	/**
	 * Text of a translation block seen while no preface is active; the next title that starts an
	 * act moves it into the new preface. Only the latest such block is kept.
	 */
	private String pendingParagraph;
	private AkomaBody body;
	private AkomaConclusion conclusion;

	/**
	 * Currently open container at each depth, null when none is open; resetLevels clears those
	 * below a new division and startNewAct clears them all.
	 */
	private AkomaTitle title;
	private AkomaBook book;
	private AkomaItem part;
	private AkomaChapter chapter;
	private AkomaSubChapter subChapter;
	private AkomaSection section;
	private AkomaSubSection subSection;
	private AkomaArticle article;
	private AkomaAttachment attachment;
	
	/**
	 * Number given to the next element of each kind; startNewAct puts all of them except
	 * bookCounter back to 1.
	 */
	private int bookCounter										 = 1;
	private int titleCounter									 = 1;
	private int partCounter										 = 1;
	private int chapterCounter									 = 1;
	private int subChapterCounter								 = 1;
	private int sectionCounter									 = 1;
	private int subSectionCounter								 = 1;
	private int articleCounter									 = 1;
	private int attachmentCounter								 = 1;
	
	/**
	 * Number of the act being built; startNewAct names the output file with it and closeAct writes
	 * that same file before incrementing it.
	 */
	private int actCounter										 = 1;
	
	/**
	 * Pre-incremented before use, so the first introducer of an act gets 1.
	 */
	private int introducerCounter								 = 0;
	/**
	 * Advanced after each paragraph or title by how much the references list shrank during the
	 * call, e.g. 5 references before and 3 after add 2.
	 */
	private int itemCounter										 = 1;
	private int tableCounter									 = 1;
	private int containerCounter								 = 1;
	/**
	 * Restarted at 1 by setHierarchyTitle, so headings are numbered within each new division.
	 */
	private int headingCounter									 = 1;

	/**
	 * Note blocks of the current page turned into LinkedNodes by collectReferences; paragraph and
	 * title writers are handed this list, and whatever remains when the next page starts is logged
	 * as unassigned and dropped.
	 */
	private DocumentList<LinkedNode> references					 = new DocumentList<LinkedNode>();
	/**
	 * Passed along with references to the same writers; cleared at the start of every page.
	 */
	private HashMap<LinkedNode, Integer> referenceIds			 = new HashMap<LinkedNode, Integer>();
		
	/**
	 * Per-page geometry for linkArticle: articleBounds maps each article to the bounds of its
	 * title block, boundsArticles maps each annotation already placed to the article it was linked
	 * to. Both are cleared on every page, so annotations link only to articles of the same page.
	 */
	private HashMap<AkomaArticle, Bounds3> articleBounds		 = new HashMap<AkomaArticle, Bounds3>();
	private HashMap<Bounds3, AkomaArticle> boundsArticles		 = new HashMap<Bounds3, AkomaArticle>();
	
	private AkomaNtoso ntoso;
	private int yearCode;	// based on file name
	/**
	 * Either one of the STATE_ values or a LEVEL_ value; set by entryForLevel and the label
	 * handlers, read by currentTitleEntry and the labels that route text.
	 */
	private int level											 = 0;
	
	private int attachmentMode									 = MODE_SINGLE;
	/**
	 * True between an annex-type label and the next titre block, which then extends that
	 * attachment's title instead of starting an act. Cleared at each page start and by body text.
	 */
	private boolean pendingAttachmentTitle						 = false;
	/**
	 * Set from the title of each new act, -1 until the first one; DOC_TYPE_MODIFICATION makes
	 * entryForLevel create the body as an amendment.
	 */
	private int decisionType									 = -1;
	/**
	 * Path prefix for every act and image written from this source: for /a/b/ocd/XY_3.ocd it is
	 * /a/b/akomaNtoso/XY_3/XY_3_, giving files such as XY_3_1.xml and XY_3_0.png.
	 */
	private String outputPrefix;
	
	/**
	 * File-wide, so image names keep increasing across acts.
	 */
	private int imageCounter									 = 0;
	private ArrayList<LogMessage> messages						 = new ArrayList<LogMessage>();
	/**
	 * A word ending in '-' held back by blockText until the next word arrives; being a field, the
	 * join also spans block boundaries.
	 */
	private String pendingHyphen;
	/**
	 * Stays null when the language dictionary cannot be read; isNonWord looks words up in it.
	 */
	private Dictionary dictionary								 = null;
	/**
	 * Used both to render the page and to turn block bounds into pixel coordinates in saveImage.
	 */
	private float imageScale									 = 1.6f;
	/**
	 * Label of the last labelled text block handled, kept across pages; the date label compares
	 * against it so that only the first of consecutive date blocks sets the decision date.
	 */
	private String previousLabel								 = "";
	
	private int docketNumber;
	/**
	 * When non-null, closeAct hands each act's serialized XML to it instead of writing a file.
	 */
	private ProjectConfig remoteWriter;
	private FileRef sourceFile;

	public int documentCount									 = 0;
	/**
	 * pageIndex counts pages processed so far and advances with pageNumber; startPageIndex is its
	 * value when the current act started; pageItemCount counts content blocks on the current page.
	 * closeAct turns these into the act's page range.
	 */
	private int pageIndex										 = 0;
	private int startPageIndex;
	private int pageItemCount;
	
	/**
	 * Set when an Extra label is met; the constructor leaves its page loop after that page.
	 */
	private boolean stopped										 = false;
	
	static {
		// Registers a fixed set of source file names, each code combined with three prefixes, that
		// main skips.
		String[] e = {"01", "05", "07", "11", "15", "17", "19", "21", "24", "26", "30", "37", "45",
						"47", "52", "53", "54", "55"};
		for (String s1 : e) {
			knownFiles.add("BS_1947_" + s1 + ".ocd");
			knownFiles.add("RS_1947_" + s1 + ".ocd");
			knownFiles.add("CS_1947_" + s1 + ".ocd");
		}
	}
	
	/**
	 * Writes to descPath one entry per Akoma Ntoso act found in the two folders and their
	 * subfolders, with the year, pages, titles, number and volume that FedlexDocument reads.
	 */
	public AkomaConverter(String akomaPath, String akomaRoPath, String descPath) {
		// Entries from both folders go under one data root, written once after all files have been
		// read.
		XmlNodeProps root = new XmlNodeProps("data");
		for (String folder : new String[] {akomaPath, akomaRoPath}) {
			for (FileRef file : FileRef.of(folder).files(3, ".xml")) {
				FedlexDocument act = new FedlexDocument(file);
				XmlNodeProps entry = new XmlNodeProps("entry", root);
				entry.addAttribute("file", file.path());
				entry.addAttribute("year", "" + act.year);
				entry.addAttribute("firstpage", "" + act.firstPage);
				entry.addAttribute("lastpage", "" + act.lastPage);
				entry.addAttribute("title", FluentString.nullToEmpty(act.docTitle));
				entry.addAttribute("partTitle", FluentString.nullToEmpty(act.partTitle));
				entry.addAttribute("volumeTitle", FluentString.nullToEmpty(act.displayName));
				entry.addAttribute("number", "" + act.sequence);
				entry.addAttribute("volumeNumber", "" + act.issue);
				root.addChild(entry);
			}
		}
		XmlWriter.write(root, new File(descPath));
	}

	/**
	 * Same as the full constructor with no remote writer, so acts are written as files under
	 * outputPrefix.
	 */
	public AkomaConverter(String pt, int yearCode, int fileCode) {
		
		this(pt, yearCode, fileCode, null);
	}
	
	/**
	 * Converts the source document page by page; returns only after every act has been written and
	 * the collected messages printed.
	 */
	public AkomaConverter(String pt, int yearCode, int fileCode, ProjectConfig remoteWriter) {
		sourceFile = FileRef.of(pt);
		this.yearCode = yearCode;
				
		String language = LawDateIndex.formatLanguage(yearCode);
		this.remoteWriter = remoteWriter;
		
		try {
			// If the dictionary cannot be loaded the error is printed and conversion continues
			// with dictionary left null.
			dictionary = new Dictionary(language);
		} catch(Exception exc) {
			System.out.println(this + " unable to read: " + yearCode);
			exc.printStackTrace();
		}

		Log.setLevel(Level2.ERROR);
						
		String name = sourceFile.getName();
		// Strips the last extension, e.g. XY_3.ocd gives XY_3; a name without a dot makes
		// substring throw here.
		String c = name.substring(0, name.lastIndexOf("."));
		outputPrefix = sourceFile.getParentFile().getParent() + "/akomaNtoso/" + c + "/" + c + "_";
		
		document = new OCDDocument(sourceFile);
		// One metadata object for the whole file, stamped with the current time; each act gets its
		// own clone in closeAct.
		meta = new AkomaMeta(null, language, TextUtils.formatTimestamp(System.currentTimeMillis()), -1);
		
		pageIndex = 0;
		stopped = false;
		
		// Each page is loaded, processed and freed in turn; an exception on one page is logged and
		// the loop goes on with the next, and only stopped ends it early.
		pageNumber = 1;
		while(pageNumber <= document.nbOfPages()) {
			pageIndex++;
			pageItemCount = 0;

			Log.info(this, " - processing page " + pageNumber);
			OCDPage page = document.getPage(pageNumber);
			page.ensureInMemory();

			// Prints a blank line every 100 pages.
			if (pageNumber % 100 == 0)
				Utils.printBlankLine();
			
			try {
				processPage(page);
			} catch(Exception exc) {
				Log.warn(this, " - exception: page=" + page.entryPath + ", msg=" + exc.getMessage());
				exc.printStackTrace();
			}

			page.freeFromMemory();
			if (stopped)
				break;
			pageNumber++;
		}
		
		// Writes the last open act; true tells closeAct this is the end of the file, which changes
		// how its last page is computed.
		closeAct(true);
		document.close();
		
		// Messages are printed only after the whole file, each with the page it was logged on.
		for(LogMessage message: messages) {
			System.out.println("p. " + message.getLine() + " - " + message.getLevelName() + " - " + message.getText());
		}
	}
	
	/**
	 * Runs on every page but acts only on page 1 of files whose name is neither a special prefix
	 * nor a main file: the page range comes from LawDateIndex, the publishing date is set only if
	 * none exists yet, while the full publishing date, docket number and RO number are
	 * overwritten.
	 */
	private void readPageMeta(OCDPage page) {
		ActFileName data = new ActFileName(this, page.doc().fileName());
		
		if (!data.isSpecialPrefix && !data.isMain && page.number() == 1) {
			meta.setFirstPage(LawDateIndex.articleNumber(data.typeCode, data.sequence, data.suffixNumber));
			meta.setLastPage(LawDateIndex.articleEnd(data.typeCode, data.sequence, data.suffixNumber));

			String date = LawDateIndex.normalizeDate(page.doc().fileName());
			if (!meta.hasPublishingDate())
				meta.setPublishingDate(date);
			meta.setFullPublishingDate(date);
			meta.setDocketNumber(DateNormalizer.dropDateSuffix(date));
			meta.setRoNumber(data.suffixText);
		}
	}

	/**
	 * Routes one page: leftover references of the previous page are reported, the page's notes are
	 * collected, then every table, image and labelled text block is handled in list order.
	 */
	protected void processPage(OCDPage page) {
		
		// pageNumber already points at the new page here, so the unassigned references belong to
		// pageNumber - 1.
		if (references.size() > 0) {

			logMessage(LogMessage.LEVEL_ERROR, "some references have not been assigned in page " + (pageNumber - 1));
			for(LinkedNode e : references)
				logMessage(LogMessage.LEVEL_ERROR, "invalid reference: id=" + e.group + ", value=" + e.label);

			references.clear();
		}
		referenceIds.clear();
		
		readPageMeta(page);
		
		// The grouped list fixes the processing order; the person-status case also looks ahead in
		// it.
		DocumentList<OCDPaintable> items = new AkomaLayoutAnalyzer(page).groupPaintablesByRegion();

		// collectReferences runs before the block loop so text anywhere on the page can consume
		// notes that come later in the list.
		articleBounds.clear();
		boundsArticles.clear();
		collectReferences(items);
		
		// Cleared by the first content item of the page; that item increments blockCount unless it
		// is a title, because a title starts an act and startNewAct sets blockCount to 1 itself.
		boolean initialPhase = true;
		OCDTextBlock tb;
		int labelCount = 0;

		// Reset per page, so an annex label at the foot of one page does not capture a title on
		// the next.
		pendingAttachmentTitle = false;
		for(int i=0; i < items.size(); i++) {
			OCDPaintable b = items.get(i);
			if(b.isTable()){

				if(initialPhase){
					initialPhase = false;
					blockCount++;
				}

				// Tables go into the open article, or else into the container for the current
				// level; passing level leaves this.level unchanged.
				addTable((article != null? article.content(): entryForLevel(level)), (OCDTable)b);
				pageItemCount++;

			} else if (b.isImage()) {
				try {
					// Crops the image region from a rendering of the page; the img node gets only
					// the file name, and a failure is printed without stopping the page.
					String imageName = saveImage(b.bounds());

					new AkomaGenericNode("img", entryForLevel(STATE_TEXT)).addAttribute("src", imageName);
				} catch(Exception exc) {
					exc.printStackTrace();
				}
				pageItemCount++;

			} else if (b.isTextBlock() && !isInTable(b)) {
				
				// Text blocks nested in a table are skipped here because addTable already wrote
				// their text.
				tb = (OCDTextBlock) b;

				// An unlabelled block is logged and skipped without updating previousLabel.
				if (tb.classname() == null) {
					logMessage(LogMessage.LEVEL_ERROR, "label not found for " + tb.string());
					continue;
				}
				
				String label = tb.classname();
				// A leading ^ is dropped, so ^article is handled like article; the later matching
				// is lower-cased, except the Extra and subarticle checks.
				if (label.startsWith("^"))
					label = label.substring(1);

				// Extra ends the page at once, and stopped makes the constructor skip all later
				// pages; the act in progress is then written by the final closeAct.
				if (label.equals("Extra") || label.equals("extra")) {
					stopped = true;
					return;
				}

				// pageItemCount counts every labelled block except none, header and translation;
				// closeAct uses it when deciding whether the last page may be extended.
				switch(label.toLowerCase()) {
					case "none":
					case "header":
					case "translation":
						break;
					default:
						pageItemCount ++;
				}
				
				if(initialPhase){
					switch(label.toLowerCase()) {
						case "none":
						case "header":
						case "translation":
							break;
						case "titre":
						case "titre-spec":
							initialPhase = false;
							break;
						default:
							initialPhase = false;
							blockCount++;
					}
				}

				// labelCount includes translation blocks but not header or none; rs-chapter-name
				// checks it to see whether it is the first such block on the page.
				if (!label.toLowerCase().equals("header") && !label.toLowerCase().equals("none"))
					labelCount ++;

				// Built before the switch for every label, so pendingHyphen advances even for
				// labels that ignore the text.
				String text = blockText(tb);
				
				switch(label.toLowerCase()) {
					// Fills the RO number once, then parses the date, leaving "0-0-0" if parsing
					// fails. Publishing date and docket prefix keep the first value set, the full
					// date is overwritten, and control falls through to the break of the ignored
					// labels below.
					case "document-header-date":
					case "document-date":
					{
						if (meta.getRoNumber() == null) {
							String roNumber = TextUtils.getRoNumber(text);
							meta.setRoNumber(roNumber.trim());
							System.out.println(text + " " + roNumber);
						}
						
						// date
						String publishing = "0-0-0";
						try {
							publishing = TextUtils.toFormattedDate(text, yearCode);
						} catch(Exception exc) {
							logMessage(LogMessage.LEVEL_ERROR, exc.getMessage());
						}
						
						if(!meta.hasPublishingDate()) {
							meta.setPublishingDate(publishing);
							meta.setDocketNumber(TextUtils.getDocketPrefix(publishing));
						}
						
						meta.setFullPublishingDate(TextUtils.cleanPublishingDate(text));
					}
					// These labels add nothing to the act; note blocks were already taken by
					// collectReferences.
					case "document-header":
					case "docket":
					case "document-page":
					case "document-matieres":
					case "document-edition":
					case "person-name":
					case "signature-number":
					case "note":
					case "none":
					case "header":
						break;
					case "document-titre":
						meta.setTitle(text);
						break;
					case "rs-chapter":
						meta.setBookTitles(text);
						break;
					// Sets the title and a fixed publishing year and converts the text into
					// docketNumber. The local pageNumber shadows the field and holds the file-name
					// part between the last underscore and the extension, e.g. XY_1999_17.ocd
					// gives 17; its LawDateIndex value, raised to at least 1, becomes both first
					// and last page. A non-numeric part makes parseInt throw, which the
					// constructor logs for the page.
					case "rs-chapter-number":
					{
						meta.setTitle(text);
						meta.setPublishingDate("1947");
						meta.setFullPublishingDate("1947");

						docketNumber = TextUtils.romanToDecimal(text);
						
						String name = document.fileName();
						int pos = name.lastIndexOf("_");
						String pageNumber = name.substring(pos + 1, name.lastIndexOf("."));

						int firstPage = LawDateIndex.rangeStart(yearCode, Integer.parseInt(pageNumber));
						firstPage = Math.max(1, firstPage);

						meta.setFirstPage(firstPage);
						meta.setLastPage(firstPage);
						
						meta.setDocketNumber("" + docketNumber);
						break;
					}
					case "rs-chapter-name":
					case "rs-chapter-detail":
					{
						// chapterFlag is on only while closeAct runs, and only when this block is
						// the first counted block of the page.
						if(labelCount == 1)
							chapterFlag = FLAG_ON;

						// close tree
						closeAct(false);
						chapterFlag = FLAG_OFF;
						// Clearing ntoso makes further closeAct calls return at once until a title
						// starts the next act, so the book titles set next apply to the acts that
						// follow.
						ntoso = null;

						meta.setBookTitles(text);
						break;
					}
					case "titre":
					case "titre-spec":
						
						// A title right after an annex label extends that attachment's title; a
						// title containing annexe or anhang in any case, e.g. "Anhang 2", opens a
						// new attachment itself; any other title starts a new act.
						if (attachmentMode == MODE_MULTI && pendingAttachmentTitle) {
							attachment.inflateTitle(text);
							pendingAttachmentTitle = false;
							break;
						} else if (text.toLowerCase().indexOf("annexe") >= 0 || text.toLowerCase().indexOf("anhang") >= 0) {
							// resetLevels with STATE_ATTACHMENT clears every division from title
							// down; the book stays open, but entryForLevel returns the attachment
							// while level is STATE_ATTACHMENT.
							level = STATE_ATTACHMENT;
							attachmentMode = MODE_MULTI;
							resetLevels(STATE_ATTACHMENT);
							
							title = null;
							attachment = new AkomaAttachment(act, attachmentCounter);
							attachment.inflateTitle(text);
							article = null;

							attachmentCounter ++;
						} else {
							// Resolves the act type from the title, writes the previous act
							// through startNewAct, then opens the preface with any buffered
							// translation paragraph placed before the title text.
							decisionType = DocumentTypes.resolveType(yearCode, text);
							
							startNewAct(DocumentTypes.typeLabel(decisionType));
							level = STATE_ACTIVE;

							meta.setDecisionDate("");

							preface = new AkomaPreface(act);
							if (pendingParagraph != null) {
								preface.addParagraph(pendingParagraph);
								pendingParagraph = null;
							}

							preface.inflateDocumentTitle(text, null);
							prefacePage = pageNumber;
						}
						break;
					case "translation":
						// Inside an active preface the translation joins it directly; otherwise it
						// is buffered in pendingParagraph for the next act's preface, replacing
						// any earlier one.
						if (level == STATE_ACTIVE) {
							if (preface == null) {
								logMessage(LogMessage.LEVEL_ERROR, "preface doesn't exist: check file");
								preface = new AkomaPreface(act);
							}
							preface.addParagraph(text);
							pendingParagraph = null;
						} else {
							pendingParagraph = text;
						}
						break;
					case "inter":
						// While a preface is active the text extends the act title, a missing
						// preface being logged and created; in an attachment it extends the
						// attachment title; otherwise it becomes a numbered heading of the
						// division matching level, and currentTitleEntry reports any level other
						// than book through subsection as unknown.
						if (level == STATE_ACTIVE) {
							if (preface == null) {
								logMessage(LogMessage.LEVEL_ERROR, "preface doesn't exist: check file");
								preface = new AkomaPreface(act);
							}
							preface.inflateDocumentTitle(text, null);
						} else if (level == STATE_ATTACHMENT) {
							attachment.inflateTitle(text);
						} else {
							new AkomaHeading(currentTitleEntry(), headingCounter).cdata = text;
							headingCounter ++;
						}
						break;
					case "objet":
						// Routed exactly as inter.
						if (level == STATE_ACTIVE) {
							if (preface == null) {
								logMessage(LogMessage.LEVEL_ERROR, "preface doesn't exist: check file");
								preface = new AkomaPreface(act);
							}
							preface.inflateDocumentTitle(text, null);
						} else if (level == STATE_ATTACHMENT) {
							attachment.inflateTitle(text);
						} else {
							new AkomaHeading(currentTitleEntry(), headingCounter).cdata = text;
							headingCounter ++;
						}
						break;
					case "description":
						// Description and preamble text are dropped while no preface exists.
						if (preface != null)
							preface.addParagraph(text);
						break;
					case "preambule":
						if (preface != null)
							preface.addParagraph(text);
						break;
					case "date":
						// In single mode the date goes into the preface, and the decision date is
						// set only when the previous block was not also a date; in an attachment
						// it is written as a paragraph. Parse failures are logged.
						if (attachmentMode == MODE_SINGLE) {
							try {
								preface.setFullOfficialDate(text, TextUtils.cleanPublishingDate(text).toLowerCase(), TextUtils.toFormattedDate(text, yearCode));
								if (!previousLabel.equals(label))
									meta.setDecisionDate(TextUtils.toFormattedDate(text, yearCode));
							} catch(Exception exc) {
								logMessage(LogMessage.LEVEL_ERROR, "invalid date structure for preface: " + text);
							}
						} else {
							try {
								OfficialDateWriter.writeDate(new AkomaGenericNode("p", attachment), text, TextUtils.cleanPublishingDate(text).toLowerCase(), TextUtils.toFormattedDate(text, yearCode));
							} catch(Exception exc) {
								logMessage(LogMessage.LEVEL_ERROR, "invalid date structure for attachment: " + text);
							}
						}
						break;
					case "supplement":
						preface.addParagraph(text);
						break;
					// Opens a new attachment titled by this block and flags
					// pendingAttachmentTitle, so the next titre completes the title rather than
					// starting an act.
					case "annexe":
					case "protocollo":
					case "supplemento":
						level = STATE_ATTACHMENT;
						attachmentMode = MODE_MULTI;
						resetLevels(STATE_ATTACHMENT);
						title = null;
						attachment = new AkomaAttachment(act, attachmentCounter);
						attachment.inflateTitle(text);
						attachmentCounter ++;
						pendingAttachmentTitle = true;
						break;
					case "entite":
						// Introducers are numbered 1, 2, ... within the act; the preamble is
						// created on first need.
						introducerCounter ++;
						if (preamble == null)
							preamble = new AkomaPreamble(act);
						preamble.addIntroducer(text, introducerCounter);
						break;
					case "arrete-item":
					{
						if (preamble == null)
							preamble = new AkomaPreamble(act);
						// count is taken before the call so itemCounter advances by the references
						// the item consumed.
						int count = references.size();
						preamble.addItem(text, tb.displayBounds(), references, referenceIds, itemCounter, null);
						itemCounter += count - references.size();
						break;
					}
					case "arrete":
						if (preamble == null)
							preamble = new AkomaPreamble(act);
						preamble.inflateFormula(text);
						break;
					case "livre":
					{
						// LEVEL_BOOK clears every division below a book; entryForLevel then finds
						// no container above a book, so the book goes into the body or, in multi
						// mode, an attachment.
						resetLevels(LEVEL_BOOK);
						AkomaLinkedEntry reference = entryForLevel(LEVEL_BOOK);
						book = new AkomaBook(reference, bookCounter);
						setHierarchyTitle(book, text, tb);
						bookCounter ++;
						
						// Book titles are also reported among the printed messages.
						messages.add(new LogMessage(LogMessage.LEVEL_INFO, "book title >> " + text, pageNumber));
						break;
					}
					case "title-ext":
					case "titre-art":
					{
						// LEVEL_TITLE clears part and everything below but keeps the book, into
						// whose content entryForLevel places the new title when one is open.
						resetLevels(LEVEL_TITLE);
						AkomaLinkedEntry reference = entryForLevel(LEVEL_TITLE);
						title = new AkomaTitle(reference, titleCounter);
						setHierarchyTitle(title, text, tb);
						titleCounter ++;
						break;
					}
					case "partie":
					{
						// Same pattern one step down: a part nests in the open title or book.
						resetLevels(LEVEL_PART);
						AkomaLinkedEntry reference = entryForLevel(LEVEL_PART);
						part = new AkomaItem(reference, partCounter);
						setHierarchyTitle(part, text, tb);
						partCounter ++;
						break;
					}
					case "chapitre":
					case "roman":
					{
						// roman labels are handled as chapters.
						resetLevels(LEVEL_CHAPTER);
						AkomaLinkedEntry reference = entryForLevel(LEVEL_CHAPTER);
						chapter = new AkomaChapter(reference, chapterCounter);
						setHierarchyTitle(chapter, text, tb);
						chapterCounter ++;
						break;
					}
					case "sous-chapitre":
					{
						resetLevels(LEVEL_SUBCHAPTER);
						AkomaLinkedEntry reference = entryForLevel(LEVEL_SUBCHAPTER);
						subChapter = new AkomaSubChapter(reference, subChapterCounter);
						setHierarchyTitle(subChapter, text, tb);
						subChapterCounter ++;
						break;
					}
					case "section":
					{
						resetLevels(LEVEL_SECTION);
						AkomaLinkedEntry reference = entryForLevel(LEVEL_SECTION);
						section = new AkomaSection(reference, sectionCounter);
						setHierarchyTitle(section, text, tb);
						sectionCounter ++;
						break;
					}
					case "sous-section":
					{
						resetLevels(LEVEL_SUBSECTION);
						AkomaLinkedEntry reference = entryForLevel(LEVEL_SUBSECTION);
						subSection = new AkomaSubSection(reference, subSectionCounter);
						setHierarchyTitle(subSection, text, tb);
						subSectionCounter ++;
						break;
					}
					case "article":
					{
						// Articles reset no levels: entryForLevel(LEVEL_ARTICLE) skips the
						// previous article, since 108 is not above 108, and puts the new one in
						// the deepest open division. Its title bounds are recorded for
						// linkArticle.
						AkomaLinkedEntry reference = entryForLevel(LEVEL_ARTICLE);
						article = new AkomaArticle(reference, articleCounter);
						setHierarchyTitle(article, text, tb);
						articleBounds.put(article, b.displayBounds());
						articleCounter ++;
						break;
					}
					case "annotation":
						
						// Sets level to LEVEL_ARTICLE and attaches the heading to the article
						// whose title bottom is vertically nearest; when linkArticle finds none
						// the failure is logged.
						level = LEVEL_ARTICLE;
						try {
							new AkomaHeading(linkArticle(tb), headingCounter).cdata = text;
							headingCounter ++;
						} catch(Exception exc) {
							logMessage(LogMessage.LEVEL_ERROR, "unable to create heading '" + text + "'");
						}
						break;
					case "arrete-federal":
					case "arrete-federal-description":
					case "arrete-par":
					case "signature-detail":
					case "signature":
					{
						// Conclusion paragraphs go through the same reference bookkeeping as body
						// text.
						int delta = references.size();
						
						if (conclusion == null)
							conclusion = new AkomaConclusion(act);
						conclusion.addParagraph(text, tb.displayBounds(), references, referenceIds, itemCounter, null);
						itemCounter += delta - references.size();
						break;
					}
					case "arrete-par-date":
					case "signature-date":
						try {
							if (conclusion == null)
								conclusion = new AkomaConclusion(act);
							conclusion.setDate(text, TextUtils.cleanPublishingDate(text).toLowerCase(), TextUtils.toFormattedDate(text, yearCode));
						} catch(Exception exc) {
							logMessage(LogMessage.LEVEL_ERROR, "invalid date structure " + text);
						}
						break;
					case "person-status":
					{
						// nearest following person-name below this block, unless a person-status is closer
						OCDTextBlock personName = null;
						
						// Candidates must lie lower on the page; with <= a later block at equal
						// distance wins, e.g. a status at distance 10 beats a name at distance 30
						// and leaves the text without a name.
						Bounds3 bounds = b.bounds();
						double minDist = Double.POSITIVE_INFINITY;
						
						int idx = i + 1;
						OCDPaintable o;
						
						while(idx < items.size()) {
							o = items.get(idx ++);
							if(!o.isTextBlock())
								continue;
							
							OCDTextBlock e = (OCDTextBlock)o;
							if (e.classname() == null)
								continue;
							
							String text2 = e.classname().replaceAll("\\^", "").toLowerCase();
							Bounds3 b2 = e.bounds();
							
							if ((text2.equals("person-status") || text2.equals("person-name")) && bounds.y() < b2.y()) {
								double dist = Math.abs(bounds.distance(b2));
								if (dist <= minDist) {
									minDist = dist;
									personName = !text2.equals("person-status")? e: null;
								}
							}
						}

						if (personName != null)
							text += (" " + blockText(personName));
						
						if (conclusion == null)
							conclusion = new AkomaConclusion(act);
						conclusion.addSignature(text);
						break;
					}
					case "text":
					case "subarticle":
					case "text2":
					case "arretepost":
					{
						// Only the exact lower-case subarticle gets the warning; ^ was already
						// stripped.
						if (label.equals("subarticle"))
							logMessage(LogMessage.LEVEL_WARNING, "subarticle managed as text");

						int delta;
						// STATE_TEXT asks for the deepest open container without changing level;
						// level becomes STATE_TEXT only after the paragraph is added.
						AkomaLinkedEntry reference = entryForLevel(STATE_TEXT);

						delta = references.size();
						reference.addParagraph(text, tb.displayBounds(), references, referenceIds, itemCounter, null);
						itemCounter += delta - references.size();

						pendingAttachmentTitle = false;
						level = STATE_TEXT;
						break;
					}
					default:
						// Unknown labels are logged with their text; previousLabel is still
						// updated.
						logMessage(LogMessage.LEVEL_ERROR, "unknown '" + label + "' label for text: '" + blockText(tb) + "'");
				}

				previousLabel = label;
			}
		}
	}

	/**
	 * Sets a division's title with reference bookkeeping and restarts heading numbering for the
	 * new division.
	 */
	private void setHierarchyTitle(AkomaHierarchyEntry e, String text, OCDTextBlock tb) {
		int count = references.size();
		e.setTitle(text, tb.displayBounds(), references, referenceIds, itemCounter, null);
		headingCounter = 1;
		itemCounter += count - references.size();
	}
	
	// clears the hierarchy levels below the given one
	private void resetLevels(int level) {
		article = null;
		if (level <= LEVEL_SECTION)
			subSection = null;
		if (level <= LEVEL_SUBCHAPTER)
			section = null;
		if (level <= LEVEL_CHAPTER)
			subChapter = null;
		if (level <= LEVEL_PART)
			chapter = null;
		if (level <= LEVEL_TITLE)
			part = null;
		if (level <= LEVEL_BOOK)
			title = null;
	}
	
	/**
	 * For a division level, records it in this.level and returns the content of the deepest open
	 * container strictly above it, e.g. LEVEL_SECTION skips an open section and returns its
	 * sub-chapter or chapter. For STATE_TEXT the level is left as is and the deepest open
	 * container is returned.
	 */
	private AkomaLinkedEntry entryForLevel(int level) {
		if (level != STATE_TEXT)
			this.level = level;
		
		// In STATE_ATTACHMENT the attachment wins over every open division.
		if (this.level == STATE_ATTACHMENT)
			return attachment;
		else if (article != null && (this.level > LEVEL_ARTICLE || level == STATE_TEXT))
			return article.content();
		else if (subSection != null && (this.level > LEVEL_SUBSECTION || level == STATE_TEXT))
			return subSection.content();
		else if (section != null && (this.level > LEVEL_SECTION || level == STATE_TEXT))
			return section.content();
		else if (subChapter != null && (this.level > LEVEL_SUBCHAPTER || level == STATE_TEXT))
			return subChapter.content();
		else if (chapter != null && (this.level > LEVEL_CHAPTER || level == STATE_TEXT))
			return chapter.content();
		else if (part != null && (this.level > LEVEL_PART || level == STATE_TEXT))
			return part.content();
		else if (title != null && (this.level > LEVEL_TITLE || level == STATE_TEXT))
			return title.content();
		else if (book != null && (this.level > LEVEL_BOOK || level == STATE_TEXT))
			return book.content();

		// With no open container, single mode creates the body on first need, as an amendment for
		// modification acts and marked incomplete; multi mode creates an attachment if none is
		// open.
		if (this.attachmentMode == MODE_SINGLE) {
			if (body == null) {
				if (decisionType == DocumentTypes.DOC_TYPE_MODIFICATION)
					body = new AkomaBody("amendment", act);
				else
					body = new AkomaBody(act);
				body.addAttribute("status", "incomplete");
			}
			return body;
		} else {
			if (attachment == null) {
				attachment = new AkomaAttachment(act, attachmentCounter);
				attachmentCounter ++;
			}
			
			return attachment;
		}
	}
	
	/**
	 * Maps level to the open division of that depth for headings; any other level is logged and
	 * yields null.
	 */
	private AkomaLinkedEntry currentTitleEntry() {
		switch(level) {
			case LEVEL_BOOK:
				return book;
			case LEVEL_TITLE:
				return title;
			case LEVEL_PART:
				return part;
			case LEVEL_CHAPTER:
				return chapter;
			case LEVEL_SUBCHAPTER:
				return subChapter;
			case LEVEL_SECTION:
				return section;
			case LEVEL_SUBSECTION:
				return subSection;
			default:
				logMessage(LogMessage.LEVEL_ERROR, "unknown title state " + level);
		}
		return null;
	}
	
	/**
	 * Picks the article whose title bottom (y + height) is closest to the top of this block, then
	 * also compares earlier annotations' bottoms, so an annotation stacked under another links to
	 * the same article. E.g. a title at y 100 with height 20 ends at 120, and an annotation at y
	 * 126 scores 6. Ties keep the earlier candidate; the winner is remembered under this block's
	 * bounds.
	 */
	private AkomaEntry linkArticle(OCDTextBlock tb) {
		
		if (articleBounds.size() == 0) {
			logMessage(LogMessage.LEVEL_ERROR, " unable to link articles title: '" + tb.string() + "'");
			return null;
		}
		
		double val = Double.POSITIVE_INFINITY;
		Bounds3 bounds = tb.displayBounds();
		AkomaArticle article = null;
		for(AkomaArticle e : articleBounds.keySet()) {
			Bounds3 bounds2 = articleBounds.get(e);
			
			double diff = Math.abs(bounds.y - (bounds2.y + bounds2.height));
			if (diff < val) {
				val = diff;
				article = e;
			}
		}
		
		for(Bounds3 e : boundsArticles.keySet()) {
			double diff = Math.abs(bounds.y - (e.y + e.height));
			if (diff < val) {
				val = diff;
				article = boundsArticles.get(e);
			}
		}
		
		if (article != null) {
			boundsArticles.put(bounds, article);
		}
		
		return article;
	}
	
	/**
	 * Joins the words of every fragment of every line with single spaces. A word ending in '-' is
	 * held back and merged with the next word through joinHyphen; the double space this leaves is
	 * removed by the final collapse of space runs. A hyphen left at the end of the block carries
	 * into the next call.
	 */
	private String blockText(OCDTextBlock tb) {
		String text = "";
		for(int i=0; i < tb.size(); i++) {
			OCDTextLine tl = tb.get(i);
			for(int j=0; j < tl.size(); j++) {
				String[] items = tl.get(j).string().trim().split("\\s+");
				
				for(String p : items) {
					String q = p.trim();

					if (text.length() > 0)
						text += " ";

					if (pendingHyphen != null) {
						text += joinHyphen(pendingHyphen, q);
						pendingHyphen = null;
					} else if (q.endsWith("-")) {
						pendingHyphen = q;
					} else {
						String s = q;
						if (!isNonWord(s, true))
							;
	
						text += s;
					}
				}
			}
		}
		
		return text.replaceAll(" +", " ");
	}
	
	/**
	 * A lone hyphen is simply concatenated; otherwise the hyphenated form is kept if isNonWord
	 * accepts it, then the form without the hyphen, and finally the hyphenated form anyway: "ab-"
	 * and "cd" give "ab-cd" if accepted, else "abcd" if that is accepted, else "ab-cd".
	 */
	private String joinHyphen(String txt1, String txt2) {
		String full = txt1 + txt2;
		String parent = txt1.trim();
		if (parent.equals("-"))
			return full;

		String txt3, txt4;
		
		txt4 = full;
		if (isNonWord(txt4, false))
			return txt4;

		txt4 = txt1.substring(0, txt1.lastIndexOf('-')).trim() + txt2;
		if (isNonWord(txt3 = txt4, true))
			return txt3;
		
		return txt1 + txt2;
	}
	
	/**
	 * Returns true for number-like tokens such as 12, 1er or 3bis; for tokens shorter than three
	 * characters once punctuation, elided articles and dashes are removed, e.g. "l'a," becomes
	 * "a"; for words the dictionary holds in lower case or capitalized; and for digit strings.
	 */
	private final boolean isNonWord(String txt, boolean strict) {
		
		if (txt.trim().matches("(-?\\d+((er)|(bis)|(ter)|\\w)?)+"))
			return true;
		
		txt = txt.replaceAll("((-ci)|,|!|\\.|:|;|_|\\(|\\)|(d')|(s')|(n')|(qu')|(l')|\u2014|(jusqu'\u00e0)|\\*|\u00b0)+", "").trim().toLowerCase();
		if (txt.length() < 3)
			return true;

		String capital = txt.substring(0, 1).toUpperCase() + txt.substring(1);
		if (dictionary.containsWord(txt) || dictionary.containsWord(capital))
			return true;

		// unknown words count only when made of digits
		for(int i=0; i < txt.length(); i++)
			if (!Character.isDigit(txt.charAt(i)))
				return false;
		return true;
	}
	
	/**
	 * Wraps the table in a numbered container. A new row starts whenever a cell's row index
	 * differs from the previous cell's, so rows 0, 0, 1 give two rows while 0, 1, 0 would give
	 * three. Spans above 1 become rowspan or colspan; text cells become paragraphs with reference
	 * bookkeeping, other content is logged.
	 */
	private void addTable(AkomaLinkedEntry reference, OCDTable table) {

		AkomaGenericNode entry = new AkomaGenericNode("container", reference);
		entry.addAttribute("name", "table");
		entry.addAttribute("id", "cnt" + containerCounter);

		containerCounter ++;

		AkomaGenericNode tableRef = new AkomaGenericNode("table", entry);
		tableRef.addAttribute("id", "tbl" + tableCounter);

		tableCounter ++;

		int prevRow = -1;
		AkomaGenericNode rowRef = null;

		for(OCDTableCell cell: table) {
			if (cell.getRow() != prevRow) {
				rowRef = new AkomaGenericNode("tr", tableRef);
				prevRow = cell.getRow();
			}

			AkomaLinkedEntry params = new AkomaLinkedEntry("td", rowRef);
			if (cell.getRowSpan() > 1)
				params.addAttribute("rowspan", "" + cell.getRowSpan());
			if (cell.getColumnSpan() > 1)
				params.addAttribute("colspan", "" + cell.getColumnSpan());

			for(OCDPaintable item: cell)
				if (item.isTextBlock()) {
					OCDTextBlock tb = (OCDTextBlock)item;
					int delta = references.size();
					params.addParagraph(blockText(tb), tb.displayBounds(), references, referenceIds, itemCounter, null);
					itemCounter += delta - references.size();
				} else if (item.isImage()) {
					logMessage(LogMessage.LEVEL_ERROR, " images in table not yet managed");
				} else
					logMessage(LogMessage.LEVEL_WARNING, "invalid cell content " + item.tag + " ");
		}
	}
	
	/**
	 * Checks the block itself and each ancestor.
	 */
	private boolean isInTable(OCDPaintable b) {
		OCDNode parent = b;
		while(parent != null) {
			if (parent.isPaintable() && ((OCDPaintable)parent).isTable())
				return true;
			
			parent = parent.parent();
		}
		
		return false;
	}
	
	/**
	 * Renders the current page at imageScale and copies the region by translating by the scaled
	 * offset: bounds at x 50, y 100, 200 by 80 give a 320 by 128 image drawn at (-80, -160).
	 * Returns only the file name, even when writing failed and was logged.
	 */
	private String saveImage(Bounds3 bounds) {
		String name = outputPrefix + imageCounter + ".png";
		imageCounter ++;
		
		ArgbBitmap bmp = document.getPage(pageNumber).createImage(imageScale);

		BufferedImage image = new BufferedImage(
				(int)(bounds.width() * imageScale), (int)(bounds.height() * imageScale), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = image.createGraphics();
		g2d.setTransform(AffineTransform.getTranslateInstance(-bounds.x() * imageScale, -bounds.y() * imageScale));
		g2d.drawImage(bmp, null, 0, 0);
		
		FileRef file = new FileRef(name);
		if (!file.parentDir().exists())
			file.parentDir().mkdirs();
		try {
			ImageIO.write(image, "PNG", file);
		} catch (IOException e) {
			logMessage(LogMessage.LEVEL_ERROR, "unable to generate image " + name);
		}

		return file.getName();
	}
	
	/**
	 * Messages are printed only when the constructor finishes.
	 */
	private final void logMessage(int level, String text) {
		messages.add(new LogMessage(level, text, pageNumber));
	}
	
	/**
	 * Counts the act, writes the previous one (nothing happens when none is open), resets the
	 * per-act counters while bookCounter, headingCounter and imageCounter keep running, and opens
	 * a new document named with actCounter as already advanced by closeAct. level is left idle;
	 * the caller sets STATE_ACTIVE.
	 */
	private final void startNewAct(String headNote) {
		documentCount ++;

		closeAct(false);

		articleCounter = titleCounter = partCounter = 1;
		chapterCounter = subChapterCounter = sectionCounter = subSectionCounter = 1;
		attachmentCounter = 1;
		
		introducerCounter = 0;
		itemCounter = 1;
		tableCounter = 1;
		containerCounter = 1;
		
		level = STATE_IDLE;
		attachmentMode = MODE_SINGLE;
		
		ntoso = new AkomaNtoso(outputPrefix + actCounter + ".xml");
		act = new AkomaAct(headNote, ntoso);
		
		conclusion = null;
		preamble = null;

		body = null;

		book = null;
		title = null;
		part = null;
		chapter = null;
		subChapter = null;
		section = null;
		subSection = null;
		article = null;
		attachment = null;
	
		blockCount = 1;
		
		// closeAct derives the act's first page from this.
		startPageIndex = pageIndex;
	}
	
	/**
	 * Returns at once when no act is open; otherwise computes the act's printed page range, puts
	 * it on a clone of meta, writes the act and advances actCounter.
	 */
	private final void closeAct(boolean finalClose) {
		if (ntoso == null)
			return;
		
		ActFileName data = new ActFileName(this, document.fileName());
		
		int shift = PageTables.lookupShift(yearCode, data.sequence, data.suffixNumber);
		// E.g. first page 200, shift 0, an act started at pageIndex 3 and closing at 5 gives 202
		// and 204.
		int first = meta.getFirstPage() + startPageIndex - shift - 1;
		int last = meta.getFirstPage() + pageIndex - shift - 1;
		
		System.out.println("\r\n\r\n\r\n*** 1. " + first + " " + last);

		// A non-final close happens while a block starting something new is read on the current
		// page, so unless the act began on this same page its range ends one page earlier: 204
		// becomes 203.
		if (first != last && !finalClose)
			last --;
		
		System.out.println("*** 2. " + first + " " + last);
		
		// For files without a special prefix, both ends go through the removal table, and any
		// change is printed.
		if (!data.isSpecialPrefix) {
			int _first = PageTables.applyRemovals(yearCode, data.sequence, data.suffixNumber, first);
			int _last = PageTables.applyRemovals(yearCode, data.sequence, data.suffixNumber, last);

			if (first != _first || last != _last) {
				System.out.println(first + " >> " + _first + " // " + last + " >> " + _last);
				first = _first;
				last = _last;
	    	}
		}
		
		System.out.println("*** 3. " + first + " " + last);

		// The values after removals are kept to report later adjustments.
		int start0 = first;
		int end0 = last;
		
		// The start goes through the insertion table and the end through the range table.
		first = PageTables.applyInsertions(yearCode, data.sequence, data.suffixNumber, first);
		last = PageTables.applyRanges(yearCode, data.sequence, data.suffixNumber, last);
		
		System.out.println("*** 4. " + first + " " + last);

		// If the range table moved the end and this is either the final close on the last page or
		// the page holds more than one content block, the end is raised by one only on the file's
		// last page when meta's first page plus pageIndex is outside the table's range.
		if (end0 != last && (pageIndex == document.nbOfPages() && finalClose || pageItemCount > 1))
			if (pageIndex == document.nbOfPages() && !PageTables.isInRange(yearCode, data.sequence, data.suffixNumber, meta.getFirstPage() + pageIndex))
				last ++;
			else
				System.out.println("ignore increment on last page");
		
		// The end is capped at the act end LawDateIndex gives for non-special files.
		if (!data.isSpecialPrefix) {
			int max = LawDateIndex.articleEnd(yearCode, data.sequence, data.suffixNumber);
			if (max < last) {
				last = max;
				System.out.println("reduce last page");
			}
		}

		if(first != start0)
			System.out.println("balance start " + actCounter + ": " + start0 + " >> " + first);
		if(last != end0)
			System.out.println("balance last " + actCounter + ": " + end0 + " >> " + last);

		System.out.println("*** 5. " + first + " " + last);
		
		// The clone carries act number and range; packData runs on it before serialization.
		finalMeta = meta.clone(act, actCounter);
		finalMeta.setFirstPage(first);
		finalMeta.setLastPage(last);
		finalMeta.packData();

		// Remote writes use folder/folder_N.xml from the source base name; local writes go to
		// outputPrefix with the same act number, creating the folder first.
		if (remoteWriter != null) {
			String folderName = sourceFile.baseName(true);
			remoteWriter.write(folderName + "/" + folderName + "_" + actCounter + ".xml", XmlWriter.serialize(ntoso));
		} else {
			FileRef file = new FileRef(outputPrefix + actCounter + ".xml");
			if (!file.parentDir().exists())
				file.parentDir().mkdirs();
			
			XmlWriter.save(ntoso, file);
		}
		
		// Advanced only after writing, so startNewAct names the next file with the new value.
		actCounter ++;
	}
	
	/**
	 * Collects note and multinote blocks, with or without a leading ^, and turns each into a
	 * LinkedNode. A note whose group and label match one already collected is skipped; a new one
	 * is linked to each reference collected before it and appended. Unlabelled blocks are logged
	 * here as well as in processPage.
	 */
	private void collectReferences(DocumentList<OCDPaintable> items) {	
		DocumentList<OCDTextBlock> notes = new DocumentList<OCDTextBlock>();
		for(OCDPaintable item: items)
			if (item.isTextBlock()) {
				OCDTextBlock tb = (OCDTextBlock)item;
				if (tb.classname() == null)
					logMessage(LogMessage.LEVEL_ERROR, "block without label " + blockText(tb));
				else {
					String label = tb.classname().toLowerCase();
					if (label.equals("note") || label.equals("^note") || label.equals("multinote") || label.equals("^multinote")) {
						
						if (label.contains("multinote"))
							logMessage(LogMessage.LEVEL_WARNING, "multinotes not yet managed correctly");
						
						notes.add(tb);
					}
				}
			}
		
		if (notes.size() > 0) {
			boolean flag;
			OCDTextBlock tb;
			LinkedNode e1, e2;
			
			for(int i=0; i < notes.size(); i++) {
				tb = notes.get(i);
				
				e1 = TextUtils.splitBlockText(tb);
				flag = true;
				
				for(int j=0; j < references.size(); j++) {
					e2 = references.get(j);
					if (e1.group.equals(e2.group) && e1.label.equals(e2.label)) {
						flag = false;
						break;
					}
				}
				
				if (flag) {
					for(int j=0; j < references.size(); j++)
						e1.link(references.get(j));

					references.add(e1);
				}
			}
			
			notes.clear();
		}
	}

	// classifies a source file by its name prefix
	public static int sourceKind(String path) {
		if (path.startsWith("RO_") || path.startsWith("RS_"))
			return FLAG_ON;
		if (path.startsWith("AS_") || path.startsWith("BS_"))
			return FLAG_OFF;
		// Any other prefix gives 2, a value outside the two flags.
		return 2;
	}

	/**
	 * Lists the .ocd files of a fixed folder matching ^RU_, converts each one not in knownFiles
	 * with sourceKind as yearCode and its position in the list as fileCode, reports progress for
	 * every file, skipped or not, and exits the JVM at the end.
	 */
	public static void main(String[] args) {
		ExtensionFilter fileList = FileRef.of("D:\\Work\\Data\\Fedlex\\RU").find("^RU_", new String[] {".ocd"});
		ProgressReporter e = new ProgressReporter();

		int counter = 0;
		for(FileRef item: fileList) {
			counter ++;
			if (knownFiles.contains(item.getName()))
				;
			else {
				Utils.printInline("processing " + item.getPath());
				new AkomaConverter(item.path(), sourceKind(item.shortName()), counter);
			}
			
			e.setFraction(counter, fileList.size()).log(item.shortName());
		}

		System.out.println("Done");
		
		e.done();
		e.close(); e = null;
		System.exit(0);
	}
}
