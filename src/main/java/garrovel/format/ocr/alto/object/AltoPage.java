/*
 * Holds one ALTO page's description, styles and layout, and converts between it and an OCD page in
 * both directions. ocd2alto writes page margins, print spaces and every OCD paintable into the
 * first layout content: addPaintable recurses through groups, and feedAltoBounds stamps the
 * geometry and IDs. alto2ocd sets the OCD page's size, margins, annotations and clip from the ALTO
 * dimensions, then sends the margin and print-space blocks through addContent. Both directions
 * read their scale factors from the converter's page context; alto2ocd first computes them from
 * the document dpi and the source dpi. Setters and modify call ensureInMemory before they change
 * anything.
 */
package garrovel.format.ocr.alto.object;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.OutputStream;

import garrovel.common.Decimals;
import garrovel.common.Documented;
import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.StyleRefList;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.format.ocr.alto.AltoToOcdConverter;
import garrovel.format.ocr.alto.OcdToAltoConverter;
import garrovel.format.ocr.alto.object.desc.AltoDesc;
import garrovel.format.ocr.alto.object.layout.AltoComposedBlock;
import garrovel.format.ocr.alto.object.layout.AltoContent;
import garrovel.format.ocr.alto.object.layout.AltoGroup;
import garrovel.format.ocr.alto.object.layout.AltoIllustration;
import garrovel.format.ocr.alto.object.layout.AltoLayout;
import garrovel.format.ocr.alto.object.layout.AltoPageContent;
import garrovel.format.ocr.alto.object.layout.AltoSpace;
import garrovel.format.ocr.alto.object.layout.AltoString;
import garrovel.format.ocr.alto.object.layout.AltoText;
import garrovel.format.ocr.alto.object.layout.AltoTextBlock;
import garrovel.format.ocr.alto.object.layout.AltoTextLine;
import garrovel.format.ocr.alto.object.layout.print.AltoPrintSpace;
import garrovel.format.ocr.alto.object.styles.AltoStyles;
import garrovel.format.ocr.alto.object.styles.AltoTextStyle;
import garrovel.ocd.analysis.ocr.ozalid.HawkEye;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDClip;
import garrovel.ocd.object.OCDDefinitions;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDOcr;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPageContent;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

import unnamed.ArchiveFile;
import unnamed.Bounds3;
import unnamed.FileRef;

/** ALTO page: description, styles and layout, with conversions from and to OCD. */
@Documented(title="alto")
public class AltoPage extends AltoEntry {
	public static final String TAG = "alto";

	@Documented
	public AltoDesc description = new AltoDesc();

	@Documented
	public AltoStyles styles = new AltoStyles();

	@Documented
	public AltoLayout layout = new AltoLayout();


	@Documented(kind="")
	public String ID = "";

	@Documented(path="xmlns")
	public String xsi = "http://www.w3.org/2001/XMLSchema-instance";

	@Documented(path="xmlns")
	public String xlink = "http://www.w3.org/1999/xlink";

	@Documented
	public String xmlns = "http://www.loc.gov/standards/alto/ns-v3#";

	/**
	 * The namespace and the schema file location are separated by one space, which is the pair
	 * form that xsi:schemaLocation expects.
	 */
	@Documented(path="xsi")
	public String schemaLocation = "http://www.loc.gov/standards/alto/ns-v3# http://bibnum.bnf.fr/schema/alto_bnf-v2_0.xsd";

	@Documented
	public String SCHEMAVERSION = "alto_bnf-v2_0";


	public AltoPage(AltoDocument document, ArchiveFile export) {
		// The archive file's name becomes the part name.
		this(document, export.getName());
	}

	public AltoPage(AltoDocument altoContainer, String partName) {
		super(TAG, altoContainer, partName);
	}

	//#mark Page

	public Bounds3 bounds() {
		// The extent comes only from the first page content and always starts at 0,0.
		AltoPageContent content = this.layout.firstContent();
		return new Bounds3(0.0, 0.0, content.WIDTH, content.HEIGHT);
	}

	public void setOCDPageAnnotations(AltoDesc pageDesc) {
		this.ensureInMemory();
		this.description = pageDesc;
	}

	public void setOCDPageDefinitions(AltoStyles pageStyles) {
		this.ensureInMemory();
		this.styles = pageStyles;
	}

	/**
	 * first, last and nbOfPages go straight to the document's pager and, unlike getPage(int), do
	 * not check for a missing document.
	 */
	public AltoPage first() {
		return this.document().pager.firstPage();
	}

	public AltoPage last() {
		return this.document().pager.lastPage();
	}

	public int nbOfPages() {
		return this.document().pager.nbOfPages();
	}

	@Override
	public AltoPage page() {
		return this;
	}

	public AltoPage getPage() {
		return this;
	}

	public AltoPage getPage(int pageNum) {
		return this.document() == null ? null : this.document().pager.getPage(pageNum);
	}

	@Override
	public String sticker() {
		return this.tag();
	}

	//#mark Memory

	@Override
	public AltoPage modify() {
		// The page is loaded before it is flagged as modified, so the flag applies to loaded
		// content.
		this.ensureInMemory();
		this.setModified(true);
		return this;
	}

	public synchronized AltoPage freeFromMemory() {
		return this;
	}


	/**
	 * The pager loads the page only when a document exists and the page is not already in memory.
	 * The in-memory flag is set in every case, so a page with no document also counts as loaded.
	 */
	public synchronized AltoPage ensureInMemory() {
		if(this.document() != null) {
			if(!this.isInMemory()) {
				this.document().pager.loadPage(this);
			}
		}
		this.setInMemory(true);
		return this;
	}

	//#mark IO

	@Override
	public boolean writeNode(OutputStream os) {
		return super.writeNode(os);
	}

	//#mark Conversions

	public void ocd2alto(OcdToAltoConverter context) {

		// page object:
		OCDPage page = context.pageContext.ocdPage;

		// page content:
		OCDPageContent ocdContent = page.content();

		// get the first layout content:
		AltoPageContent altoContent = this.layout.firstContent();

		// get dimensions:
		float W = page.width, H = page.height, T = page.margins.top, B = H - page.margins.bottom, L = page.margins.left, R = W - page.margins.right;

		// create page margins:
		String prefixID = context.pageContext.pageId();
		// Top and bottom margins span the full width; left and right cover only the band between T
		// and B, so the corners fall in one box only. Example: W=600, H=800 and 50 on every side
		// give T=50 and B=750, so the left box runs from 0,50 to 50,750.
		this.feedAltoBounds(context, altoContent.top, new Bounds3(true, 0, 0, W, T), prefixID+"_TopMargin");
		this.feedAltoBounds(context, altoContent.bottom, new Bounds3(true, 0, B, W, H), prefixID+"_BottomMargin");
		this.feedAltoBounds(context, altoContent.left, new Bounds3(true, 0, T, L, B), prefixID+"_LeftMargin");
		this.feedAltoBounds(context, altoContent.right, new Bounds3(true, R, T, W, B), prefixID+"_RightMargin");


		// print space:
		// annotations with "print" type:
		for(OCDAnnot annot : page.annots().type("Layout")) {
			// Only Layout annotations marked print become print spaces, and each keeps its own
			// annotation id. When none exist, the content bounds are used instead.
			if(annot.isLayout("print")) {
				this.feedAltoBounds(context, altoContent.addPrintSpace(), annot, annot.id());
			}
		}

		// no print space defined:
		if(altoContent.spaces.length == 0) {
			// content bounds as print space:
			this.feedAltoBounds(context, altoContent.addPrintSpace(), ocdContent, prefixID+"_PrintSpace");
		}

		// paintables
		for(OCDPaintable paintable : ocdContent) {
			// printGroup receives only the scaled centre point of the paintable, so the choice of
			// group depends on that point and not on the paintable's full extent.
			this.addPaintable(context, altoContent.printGroup(paintable.bounds().center().scaled(context.pageContext.scaleX, context.pageContext.scaleY)), paintable);
		}
	}


	/**
	 * Text blocks become ALTO lines of strings and spaces, groups become composed blocks filled
	 * recursively, images other than backgrounds become illustrations, and anything else is only
	 * logged.
	 */
	private void addPaintable(OcdToAltoConverter context, AltoGroup altoGroup, OCDPaintable paintable) {
		if(paintable.isTextBlock()) {
			Bounds3 blockBounds = null;
			AltoTextBlock altoBlock = new AltoTextBlock();
			// The block joins the group before it is filled; its bounds and ID are stamped after
			// all its lines are processed.
			altoGroup.addBlock(altoBlock);

			StyleRefList altoBlockStyleRefs = new StyleRefList();

			for(OCDTextLine paintableBlock : paintable.asTextBlock()) {
				Bounds3 textBlockBounds = null;
				AltoTextLine altoBlockLine = altoBlock.addTextLine();

				StyleRefList altoLineStyleRefs = new StyleRefList();

				AltoSpace lastAltoSpace = null;

				for(OCDText ocdStringOrStyle : paintableBlock) {

					// we include the Text object within the AltoTextStyle :
					AltoTextStyle altoStyle = new AltoTextStyle("TXT_"+(context.textStyles.size()+1), ocdStringOrStyle);
					// A candidate style, named after the next free index, is built for each text
					// run and looked up by its hash. The IDs referenced below come from
					// documentStyle, not from the candidate.
					AltoTextStyle documentStyle = context.textStyles.need(altoStyle.hash(), altoStyle);

					// let's split on spaces:
					String string = ocdStringOrStyle.glyphString();
					// wordStart holds the index of the last separator and starts at -1, so the
					// first word begins at index 0.
					int wordStart = -1, wordEnd;
					boolean hasSpace;

					// For "ab cd", the first pass finds the space at 2 and emits "ab" plus a space
					// box for index 2; the second pass starts at 3, finds no space, emits "cd" and
					// stops. Two spaces in a row, a trailing space, or an empty run each emit an
					// empty string.
					do {
						wordEnd = string.indexOf(' ', wordStart + 1);
						hasSpace = wordEnd >= 0;
						if(!hasSpace) {
							wordEnd = string.length();
						}

						AltoString altoString = altoBlockLine.addString();
						altoString.CONTENT = string.substring(wordStart + 1, wordEnd);

						OCDOcr ocr = context.pageContext.ocrByText.get(ocdStringOrStyle);
						if(ocr != null) {
							// A non-positive confidence is written as -1; WD is set to false only
							// when OCR data exists for the run.
							altoString.WC = ocr.conf <= 0f ? -1f : ocr.conf;
							altoString.WD = false;
						}
						altoString.STYLEREFS += documentStyle.ID;


						// The character box covers only this word's indices and is scaled into
						// ALTO units.
						Bounds3 stringCharBox = ocdStringOrStyle.bounds(wordStart + 1, wordEnd).scale(context.pageContext.scaleX, context.pageContext.scaleY);

						// try to get best box:
						Bounds3 hawkBox = stringCharBox;

						// rebox receives the current image, the word box, and a search area
						// inflated with 20, 20; its result replaces the box for both the string
						// and the line bounds.
						hawkBox = HawkEye.rebox(context.currentImage, hawkBox, hawkBox.inflate(20, 20, true));
						// The first box is copied, so the line accumulator is a separate object
						// from the string's box.
						textBlockBounds = textBlockBounds == null ? hawkBox.copy() : textBlockBounds.include(hawkBox);
						this.feedAltoBounds(context, altoString, hawkBox, context.pageContext.nextStringId());


						// statistics:
						context.pageContext.counters.record("strings", 1);
						// Each character counts as a digit, a letter, or otherwise as punctuation.
						for(char c : altoString.CONTENT.toCharArray()) {
							context.pageContext.counters.record("chars", 1);
							if(Character.isDigit(c)) {
								context.pageContext.counters.record("digits", 1);
							} else if(Character.isLetter(c)) {
								context.pageContext.counters.record("letters", 1);
							} else {
								context.pageContext.counters.record("punctuation", 1);
							}
						}

						// previous space reaches up to this string:
						if(lastAltoSpace != null) {
							// The pending space is stretched to reach this word's left edge, which
							// feedAltoBounds set just above. A space at HPOS 100 followed by a
							// word at HPOS 112 gets WIDTH 12, replacing the glyph width it was
							// given.
							lastAltoSpace.WIDTH = altoString.HPOS - lastAltoSpace.HPOS;
							lastAltoSpace = null;
						}

						// add space:
						if(hasSpace) {
							// lastAltoSpace lives for the whole line, so a space ending one run is
							// widened by the first word of the next run on the same line.
							Bounds3 spaceCharBox = ocdStringOrStyle.bounds(wordEnd, wordEnd + 1).scale(context.pageContext.scaleX, context.pageContext.scaleY);

							lastAltoSpace = altoBlockLine.addSpace();
							lastAltoSpace.ID = context.pageContext.nextSpaceId();
							lastAltoSpace.VPOS = spaceCharBox.intY();
							lastAltoSpace.HPOS = spaceCharBox.intX();
							lastAltoSpace.WIDTH = spaceCharBox.intWidth();
						}

						// One reference is added for each word, including empty words.
						altoLineStyleRefs.add(documentStyle.ID);
						wordStart = wordEnd;
					} while(hasSpace);

				}

				// An empty line leaves textBlockBounds null and gets no bounds.
				if(textBlockBounds != null) {
					// The block bounds grow as the union of the line bounds.
					blockBounds = blockBounds == null ? textBlockBounds.copy() : blockBounds.include(textBlockBounds);
					this.feedAltoBounds(context, altoBlockLine, textBlockBounds, context.pageContext.nextLineId());
				}

				// The joined line references go onto the line and are also collected as one entry
				// for the block.
				String lineRefStrings = altoLineStyleRefs.join();
				altoBlockLine.STYLEREFS += lineRefStrings;
				altoBlockStyleRefs.add(lineRefStrings);
			}

			// The block takes its ID only after every line inside it has taken one.
			this.feedAltoBounds(context, altoBlock, blockBounds, context.pageContext.nextBlockId());
			altoBlock.STYLEREFS += altoBlockStyleRefs.join();
		}
		// Group:
		else if(paintable.isGroup()) {
			AltoComposedBlock altoComposedBlock = new AltoComposedBlock();
			// The composed block gets its geometry and frame ID before its children, which are
			// added into it rather than into altoGroup.
			this.feedAltoBounds(context, altoComposedBlock, paintable, context.pageContext.nextFrameId());
			altoGroup.addBlock(altoComposedBlock);

			for(OCDPaintable subPaintable : paintable.asGroup()) {
				this.addPaintable(context, altoComposedBlock, subPaintable);
			}
		}
		// Image:
		else if(paintable.isImage()) {
			// Background images are not exported as illustrations; other images create a block
			// that is added to the group.
			if(!paintable.asImage().isRole("background")) {
				AltoIllustration block = new AltoIllustration();
				this.feedAltoBounds(context, block, paintable, context.pageContext.nextIllustrationId());
				altoGroup.addBlock(block);
			}
		}
		// not yet implemented:
		else {
			Log.debug(this, ".node2alto - not yet implemented: "+paintable.getClass());
		}
	}

	/**
	 * The node's bounds are scaled by the page context factors; the Bounds3 overload stamps a box
	 * as it is, so callers that already hold scaled boxes use that one.
	 */
	public void feedAltoBounds(OcdToAltoConverter context, AltoContent altoBlock, OCDNode node, String id) {
		Bounds3 bounds = node.bounds().scale(context.pageContext.scaleX, context.pageContext.scaleY);
		this.feedAltoBounds(context, altoBlock, bounds, id);
	}

	public void feedAltoBounds(OcdToAltoConverter c, AltoContent altoBlock, Bounds3 b, String id) {

		// The integer accessors give the stamped values, and id replaces any ID the block already
		// had.
		altoBlock.WIDTH = b.intWidth();
		altoBlock.HEIGHT = b.intHeight();
		altoBlock.HPOS = b.intX();
		altoBlock.VPOS = b.intY();
		altoBlock.ID = id;

	}

	public void alto2ocd(AltoToOcdConverter c, ArgbBitmap backgroundImage) {

		// page object:
		OCDPage page = c.pageContext.ocdPage;

		// OCDDocument object:
		OCDDocument ocdDocument = page.document();

		page.setInMemory(true);

		// scale factors from the source dpi to the document dpi:
		float sX = c.pageContext.scaleX = ocdDocument.dpi() / c.pageContext.dpiX;
		float sY = c.pageContext.scaleY = ocdDocument.dpi() / c.pageContext.dpiY;

		// set page size:
		Bounds3 altoDim = this.bounds();

		Bounds3 ocdDim = altoDim.scale(sX, sY);

		page.setSize(ocdDim);

		// annots:
		page.annots().addViewboxAnnot(ocdDim, "ViewBox");

		// clear previous ID assignation:
		c.clips.clear();

		// build definitions:
		OCDDefinitions definitions = page.defs();

		// clip areas get unique ID:
		definitions.addDefinition(new OCDClip(definitions, page.bounds(), "c0"));

		// grab the first content:
		AltoPageContent content = this.layout.firstContent();

		// ocd content:
		OCDPageContent ocdContent = page.content();

		if(backgroundImage != null) {
			// The background image is named from the description's image file with a .png suffix
			// and is scaled by sX and sY with no offset.
			String imgName = FileRef.withSuffix(this.description.img.fileName, ".png");

			OCDImage ocdImage = new OCDImage(ocdContent);
			ocdImage.setImage(imgName, backgroundImage, 1);
			ocdImage.setTransform(sX, 0, 0, sY, 0, 0);
			ocdImage.setRole("background");
			ocdContent.add(ocdImage);
		}

		// ALTO margin heights (top, bottom) and widths (left, right) are scaled into OCD units.
		page.margins.top = content.top.HEIGHT * c.pageContext.scaleY;
		page.margins.bottom = content.bottom.HEIGHT * c.pageContext.scaleY;
		page.margins.left = content.left.WIDTH * c.pageContext.scaleX;
		page.margins.right = content.right.WIDTH * c.pageContext.scaleX;

		// Margin blocks are converted before print-space blocks, and all of them go into the same
		// OCD content.
		for(AltoContent block : content.top.blocks) {
			this.addContent(c, ocdContent, backgroundImage, block);
		}
		for(AltoContent block : content.bottom.blocks) {
			this.addContent(c, ocdContent, backgroundImage, block);
		}
		for(AltoContent block : content.left.blocks) {
			this.addContent(c, ocdContent, backgroundImage, block);
		}
		for(AltoContent block : content.right.blocks) {
			this.addContent(c, ocdContent, backgroundImage, block);
		}

		for(AltoPrintSpace printSpace : content.spaces) {
			// Each print space also becomes a layout annotation marked print and keeps its ID,
			// which is the form ocd2alto reads back as a print space.
			page.annots().addLayoutAnnot(printSpace.bounds().scale(c.pageContext.scaleX, c.pageContext.scaleY), "print").setID(printSpace.ID);

			for(AltoContent block : printSpace.blocks) {
				this.addContent(c, ocdContent, backgroundImage, block);
			}

		}

		page.content().zOrderize(0);

		int margin = 100;
		// CanvasBox pads the page by 100 on every side: a 595 by 842 page gives a box at -100,-100
		// sized 795 by 1042. DataBox repeats the page box.
		page.annots().addViewboxAnnot(new Bounds3(-margin, -margin, ocdDim.width + 2 * margin, ocdDim.height + 2 * margin), "CanvasBox");
		page.annots().addViewboxAnnot(new Bounds3(ocdDim.x, ocdDim.y, ocdDim.width, ocdDim.height), "DataBox");
	}

	/**
	 * Text blocks become OCD text blocks with lines. Illustrations become cropped images only when
	 * a raster image is supplied. Composed blocks are flattened, with their children added to the
	 * same ocdGroup. Other block types produce nothing.
	 */
	private void addContent(AltoToOcdConverter c, OCDGroup<OCDPaintable> ocdGroup, ArgbBitmap image, AltoContent altoContent) {
		float sx = c.pageContext.scaleX, sy = c.pageContext.scaleY;
		OCDPage ocdPage = c.pageContext.ocdPage;

		if(altoContent instanceof AltoTextBlock) {
			// The counters advance in traversal order, giving IDs that start at 1 within the page.
			altoContent.contentID = ++c.pageContext.blockCount;

			OCDTextBlock ocdTextBlock = new OCDTextBlock(ocdPage.content());
			ocdGroup.add(ocdTextBlock);

			AltoTextBlock altoTextBlock = (AltoTextBlock)altoContent;
			String blockStyleRefs = altoTextBlock.STYLEREFS;

			for(AltoTextLine altoTextLine : altoTextBlock.lines) {
				// Each line's references are merged with its block's, and each string's references
				// are then merged with the line's, so a string carries all three.
				String lineStyleRefs = Decimals.mergeRefs(altoTextLine.STYLEREFS, blockStyleRefs);

				System.out.print(".");

				float avgY = 0f;
				int avgY_count = 0;
				altoTextLine.lineID = ++c.pageContext.lineCount;
				OCDTextLine ocdTextLine = new OCDTextLine(ocdTextBlock);
				ocdTextBlock.add(ocdTextLine);

				AltoText lastAltoText = null;

				for(int t = 0; t < altoTextLine.texts.length; t++) {
					AltoText textCharOrWord = altoTextLine.texts[t];

					// Spaces take an ID and are skipped here; they reach the OCD text through the
					// spaceBlob of the string before them.
					if(textCharOrWord.isSpace()) {
						textCharOrWord.textID = ++c.pageContext.spaceCount;
						AltoSpace altoSpace = (AltoSpace)textCharOrWord;
						continue;
					}

					textCharOrWord.textID = ++c.pageContext.stringCount;
					AltoString altoString = (AltoString)textCharOrWord;
					altoString.STYLEREFS = Decimals.mergeRefs(altoString.STYLEREFS, lineStyleRefs);

					// spaces following this string:
					DocumentList<AltoSpace> spaceBlob = new DocumentList();
					// Collects the run of spaces directly after this string: for [S1, SP, SP, S2],
					// S1's blob holds both spaces and S2's blob is empty.
					for(int s = t + 1; s < altoTextLine.texts.length && altoTextLine.texts[s].isSpace(); s++) {
						spaceBlob.add((AltoSpace)altoTextLine.texts[s]);
					}

					// create ocd text
					OCDText ocdString = altoString.ocdize(c, altoTextLine, spaceBlob);

					// A string for which ocdize returns null is left out and does not count toward
					// the average.
					if(ocdString != null) {
						avgY += ocdString.y();
						avgY_count++;

						ocdTextLine.add(ocdString);

						// add clip
						ocdString.setClipID("c0");
					}
				}

				// all texts of a line share the average y:
				float forcedY = avgY / (avgY_count == 0 ? 1 : avgY_count);
				// Every text on the line is set to the mean y of those texts: y values 100, 102
				// and 104 give 102. A line with no texts is left unchanged.
				for(OCDText ocdString : ocdTextLine) {
					ocdString.setY(forcedY);
				}
			}
		}
		// image:
		else if(altoContent instanceof AltoIllustration && image != null) {
			// Illustrations are dropped when no raster image was passed in.
			OCDImage altoImg = buildIllustrationImage(ocdPage, (AltoIllustration)altoContent, this, sx, sy, image);

			ocdGroup.add(altoImg);
		}
		// Block:
		else if(altoContent instanceof AltoComposedBlock) {
			AltoComposedBlock composedBlock1 = (AltoComposedBlock)altoContent;
			for(AltoContent subnode : composedBlock1.blocks) {
				// The children are added to the same ocdGroup, so no OCD group is created for the
				// composed block.
				this.addContent(c, ocdGroup, image, subnode);
			}
		}
	}


	//#barmark Creating graphicals

	/** Crops the illustration area out of the raster image into an OCD image. */

	private OCDImage buildIllustrationImage(OCDPage page, AltoIllustration altoIllu, AltoPage altoPage, float sX, float sY, BufferedImage rasterImage) {
		OCDImage xo = new OCDImage(page.content());

		// crop raster from source image:
		int x = altoIllu.HPOS;
		int y = altoIllu.VPOS;
		int w = altoIllu.WIDTH;
		int h = altoIllu.HEIGHT;

		Rectangle box = new Rectangle(altoIllu.HPOS, altoIllu.VPOS, altoIllu.WIDTH, altoIllu.HEIGHT);

		int imgWidth = rasterImage.getWidth();
		int imgHeight = rasterImage.getHeight();

		// The origin is clamped inside the image, and the width and height are capped to what
		// remains. Example: in an image 1000 pixels wide, HPOS 950 with WIDTH 100 gives x 950 and
		// a crop width of 50.
		x = x < 0 ? 0 : x >= imgWidth ? imgWidth - 1 : x;
		y = y < 0 ? 0 : y >= imgHeight ? imgHeight - 1 : y;

		int maxW = imgWidth - x;
		int maxH = imgHeight - y;

		BufferedImage crop = rasterImage.getSubimage(x, y, w > maxW ? maxW : w, h > maxH ? maxH : h);

		// The image is named from the illustration ID with a .png suffix.
		xo.setImage(FileRef.withSuffix(altoIllu.ID, ".png"), crop, 1.0);
		// The translation places the crop at the illustration's HPOS and VPOS as given, scaled by
		// sX and sY.
		xo.setTransform(sX, 0, 0, sY, altoIllu.HPOS * sX, altoIllu.VPOS * sY);

		return xo;
	}


	//#mark Testing
	public static void main(String... arguments) {
		// Builds a page with no document and an empty part name, then logs it.
		AltoPage page = new AltoPage(null, "");
		Log.debug(AltoPage.class, ".main - page: "+page);
	}


}
