package unnamed;

import java.awt.BasicStroke;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.graphics.Color3;
import garrovel.ocd.enlighter.model.OCDModel;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDClip;
import garrovel.ocd.object.OCDDefinitions;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPageContent;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDPath;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.addons.OCDAddon;
import garrovel.ocd.object.document.OCDManifest;
import garrovel.ocd.object.font.SVGFont;

/**
 * Class to convert a layout of SBR elements to OCD
 *
 */
public class OcdExporter {

	/** OCD document **/
	private OCDDocument document;

	/** SvgFont subset registry **/
	private FontRegistry fonts;

	/** Clips of each pages **/
	private LinkedHashSet<OCDClip> clips = new LinkedHashSet<>();

	/** Text block classes model **/
	private OCDModel model = new OCDModel();

	/** Reference to page renderer for access to layout of document **/
	private PageRenderer layout;

	/** Reporter for reporting log messages **/
	private Reporter reporter;

	/** Z-Coordinate useful for reordering overlapping elements **/
	private int zCounter = 0;

	/**
	 * Constructor for OcdExporter
	 *
	 * @param reporter
	 *            Reporter for reporting log messages
	 * @param layout
	 *            Reference to page renderer for access to layout of document
	 */
	public OcdExporter(final Reporter reporter, final PageRenderer layout) {
		this.reporter = reporter;
		this.layout = layout;
		this.fonts = new FontRegistry(reporter);
	}

	/**
	 * Write OCD from a layout
	 *
	 * @param file
	 *            Path of file to be written
	 * @param ui
	 *            Reference to the window to display progress
	 */
	public final void writeOcd(final String file, final MainWindow ui) {
		writeOcd(new FileRef(file), ui);
	}

	/**
	 * Write OCD from a layout
	 *
	 * @param file
	 *            Path of file to be written
	 */
	public final void writeOcd(final String file) {
		writeOcd(new FileRef(file), null);
	}

	/**
	 * Write OCD from a layout
	 *
	 * @param file
	 *            Path of file to be written
	 */
	public final void writeOcd(final FileRef file) {
		writeOcd(file, null);
	}

	/**
	 * Write OCD from a layout
	 *
	 * @param file
	 *            Path of file to be written
	 * @param ui
	 *            Reference to the window to display progress
	 */
	public final void writeOcd(final FileRef file, final MainWindow ui) {
		// A new document for each call, so an exporter instance can be reused for several files.
		document = new OCDDocument();
		try {
			FileRef out = file.withExtension(".ocd");
			// Any existing output file is removed first so the writer starts from an empty file.
			if (out.exists()) {
				out.delete();
			}
			OCDWriter writer = new OCDWriter(document, out, true);
			writer.writeHeader();
			int nbOfPages = layout.getDocument().getPageCount();
			// With zero pages this division gives infinity, but the loop body never runs, so the
			// progress bar is never updated.
			float step = 100f / nbOfPages;
			float percentage = 0;
			OCDManifest manifest = document.manifest();

			for (int idx = 0; idx < nbOfPages; idx++) {
				// The page count is read again after each page is set, because it may change then;
				// the loop bound follows the new count.
				layout.setPage(idx, true);
				if (nbOfPages != layout.getDocument().getPageCount()) {
					nbOfPages = layout.getDocument().getPageCount();
				}
				// Page IDs are one-based, so the first page is "page-1".
				String name = "page-" + (idx + 1);
				OCDPage page = preparePage(document.pageHandler.addEntry(name));
				page.setID(name);
				writer.writeEntry(page);
				// Each page is written and freed before the next, so only one page is held in
				// memory at a time.
				page.freeFromMemory();
				if (ui != null) {
					ui.setProgress(percentage);
					percentage += step;
					ui.repaint();
				}
			}
			// Fonts are written after all pages because the subsets only become complete once
			// every page's text has been seen.
			for (SVGFont svgFont : fonts.getSubsetFonts()) {
				svgFont.fontStyle = "normal";
				svgFont.fontWeight = "normal";
				writer.writeEntry(svgFont);
				document.fontHandler.add(svgFont);
			}

			// Learning is turned off before the model is written so the written model no longer
			// changes.
			model.learningActive = false;

			if (model.hasClasses()) {
				Log.debug(this, ".writeOCD - model size: " + model.nbOfClasses());
				OCDAddon addon = document.addonHandler.addAddon("insight-model.xml", model);
				writer.writeEntry(addon);
			}

			for (OCDAddon addon : document.addonHandler) {
				writer.writeEntry(addon);
			}
			// Manifest, styles and the document itself are written last, after all pages, fonts
			// and addons are registered.
			writer.writeEntry(manifest);
			writer.writeEntry(document.styles());
			writer.writeEntry(document);
			writer.close(true);
			document.close();
		} catch (Exception e) {
			// A failure reaches the caller, so it is not taken for a finished export.
			throw e;
		}
	}

	/**
	 * Prepare a page of a OCD. Retrieves data from renderer (PageRenderer) and
	 * formats it for OCD
	 *
	 * @param page
	 *            Page of OCD document
	 * @return Page of OCD document
	 */
	private OCDPage preparePage(final OCDPage page) {
		page.setProd("MagTuner - SBR renderer");
		page.setInMemory(true);
		page.setSize(layout.getPageBounds());
		// Clips are cleared for each page so clips from earlier pages do not carry over.
		clips.clear();
		fillPage(page);
		return page;
	}

	/**
	 * Fill a page of a OCD document. Primitives are retrieved from current
	 * page and added to the OCD page.
	 *
	 * @param page
	 *            Page of OCD document
	 */
	private void fillPage(final OCDPage page) {
		OCDDefinitions defs = page.defs();
		// clips
		defs.addDefinition(new OCDClip(defs, page.displayBounds(), "page_clip"));
		// primitives
		OCDPageContent pageContent = page.content();
		ArrayList<Primitive> children = layout.getElements();
		// order primitives
		Collections.sort(children, (Primitive a, Primitive b) -> {
			return Float.compare(a.getZOrder(), b.getZOrder());
		});
		// create primitives
		addPrimitives(children, pageContent, defs);
	}

	/**
	 * Add primitives to the OCD
	 *
	 * @param children
	 *            Elements to be added
	 * @param target
	 *            Targeted OCD object
	 * @param defs
	 *            Definitions of OCD page
	 */
	private void addPrimitives(final ArrayList<Primitive> children, final OCDGroup<OCDPaintable> target,
	                           final OCDDefinitions defs) {
		// Page margins move every primitive from layout coordinates to page coordinates.
		float translateX = layout.getLeftMargin();
		float translateY = layout.getTopMargin();
		for (Primitive el : children) {
			Log.debug(this, ".addPrimitives - type=" + el.getType());
			if (el.isKind(ElementKind.TEXT_BLOCK)) {
				addTextBlock((TextBlock) el, target, translateX, translateY);
			} else if (el.isKind(ElementKind.IMAGE)) {
				ImageItem img = (ImageItem) el;
				OCDImage image = addImage(img, target, translateX, translateY);
				// Images without pixel data give no OCD image and are skipped, so they get no
				// clip.
				if (image == null) {
					continue;
				}
				// Each image gets its own clip, named from the image's hash code, that matches the
				// image's bounds on the page.
				OCDClip clip = new OCDClip(defs, img.translatedBounds(translateX, translateY), "clip_" + image.hashCode());
				// The counter moves on twice here, so the clip's z order is one gap above the
				// image's own.
				zCounter++;
				clip.setZOrder(++zCounter);
				image.setClipID(clip.id());
				defs.addDefinition(clip);
				target.add(image);
			} else if (el.isKind(ElementKind.PATH)) {
				DocumentList<OCDPath> paths = createBorderPaths((BoxPrimitive) el, target, translateX, translateY);
				for (OCDPath p : paths) {
					target.add(p);
				}
			} else if (el.isKind(ElementKind.TABLE)) {
				// Unlike text blocks and lists, which add themselves to the target, tables are
				// added here by the caller.
				target.add(addTable((Table2) el, target, defs, translateX, translateY));
			} else if (el.isKind(ElementKind.LIST)) {
				addList((List2) el, target, translateX, translateY, defs);
			}
		}
	}

	/**
	 * Add a list to the OCD
	 *
	 * @param el
	 *            List to be added
	 * @param target
	 *            Targeted OCD object
	 * @param translateX
	 *            Translate X coordinate
	 * @param translateY
	 *            Translate Y coordinate
	 * @param defs
	 *            Definitions of OCD page
	 */
	private final void addList(final List2 el, final OCDGroup<OCDPaintable> target, final float translateX, final float translateY, final OCDDefinitions defs) {
		ArrayList<ListItem> items = el.getItems();
		OCDTextBlock firstBlock = null;
		OCDPaintable prevLast = null;
		for (int i = 0; i < items.size(); i++) {
			ListItem item = items.get(i);
			ArrayList<Primitive> itemChildren = item.getChildren();
			// Each item must have at least two children, a bullet block then a text block; both
			// are removed so only the rest are added as primitives below.
			TextBlock bullet = (TextBlock) itemChildren.remove(0);
			TextBlock text = (TextBlock) itemChildren.remove(0);
			// merge bullet and text block
			for (int k = 0; k < text.getChildCount(); k++) {
				bullet.addChild(text.getChild(k));
			}
			// add node for text
			OCDTextBlock textBlock = addTextBlock(bullet, target, translateX, translateY);
			if (firstBlock != null) {
				// hook every node back to the previous block onto the new one
				OCDPaintable node = null;
				// Walks back from the end of the target until the previous item's block is
				// reached, hooking every node added since then to the new block except the new
				// block itself.
				for (int j = target.nbOfChildren() - 1; j >= 0 && node != firstBlock; ) {
					node = target.get(j--);
					if (!node.autoID().equals(textBlock.autoID())) {
						node.set("hook", textBlock.autoID());
					}
				}
			}
			if (prevLast != null) {
				prevLast.set("next", textBlock.autoID());
				prevLast = null;
			}
			firstBlock = textBlock;
			// The block's ID is set to its auto ID, so that "hook" and "next" values refer to it.
			firstBlock.setID(firstBlock.autoID());
			item.getBulletRegex();
			// Records where this item's extra primitives start in the target, so only they are
			// linked below.
			int index = target.nbOfChildren();
			addPrimitives(itemChildren, target, defs);
			for (int j = index; j < target.nbOfChildren(); j++) {
				OCDPaintable p = target.get(j);
				p.set("ref", p.autoID());
				// Only the last node of the last item is marked as the end of the list.
				if ((i == items.size() - 1) && j == target.nbOfChildren() - 1) {
					p.set("list", "end");
				}
				// Builds a "next" chain: the item's block points to its first extra node, and each
				// node to the one after it.
				if (prevLast != null) {
					prevLast.set("next", p.autoID());
				} else {
					textBlock.set("next", p.autoID());
				}
				prevLast = p;
			}
		}
	}

	/**
	 * Add a text block to the OCD
	 *
	 * @param el
	 *            TextBlock to be added
	 * @param target
	 *            Targeted OCD object
	 * @param translateX
	 *            Translate X coordinate
	 * @param translateY
	 *            Translate Y coordinate
	 */
	private final OCDTextBlock addTextBlock(final TextBlock el, final OCDGroup<OCDPaintable> target,
	                                        final float translateX, final float translateY) {
		OCDTextBlock block = new OCDTextBlock(target);
		block.setLabel(el.getText());
		// Each block's text is registered as a model class, so the model grows with every text
		// block.
		model.addClass(el.getText(), Color3.ASPARAGUS_GREEN);
		target.add(block);
		AffineTransform tr = new AffineTransform();
		Bounds3 b = el.getBounds();

		Bounds3 center = el.getRotationCenter();
		// Rotation is applied about the rotation center, with the angle in degrees and negated;
		// with no center, only the translation applies.
		if (center != null) {
			tr.concatenate(AffineTransform.getRotateInstance(-el.getRotationAngle() * Math.PI / 180.,
																									center.getCenterX(), center.getCenterY()));
		}
		// Translating to the block origin comes after the rotation, so token positions are given
		// relative to the block.
		tr.concatenate(AffineTransform.getTranslateInstance(b.x, b.y));

		for (int i = 0; i < el.getChildCount(); i++) {
			TextLine block_el = el.getChild(i);
			OCDTextLine textLine = new OCDTextLine(block);
			block.add(textLine);
			for (int j = 0; j < block_el.getTokenCount(); j++) {
				OCDText text = addText(block_el.getToken(j), textLine, translateX, translateY, tr, b, fonts);
				// Tokens with null text give no OCD text and are left out.
				if (text != null) {
					textLine.add(text);
					text.setClipID("page_clip");
				}
			}
		}
		return block;
	}

	/**
	 * Add a table to the OCD
	 *
	 * @param el
	 *            Table to be added
	 * @param target
	 *            Targeted OCD object
	 * @param defs
	 *            Definitions of OCD page
	 * @param translateX
	 *            Translate X coordinate
	 * @param translateY
	 *            Translate Y coordinate
	 */
	private final OCDTable addTable(final Table2 el, final OCDGroup<OCDPaintable> target,
	                                final OCDDefinitions defs, final float translateX, final float translateY) {
		OCDTable table = new OCDTable(target);
		table.setNumberOfColumns(el.getColumns());
		// Rows are added to the table's existing count rather than set.
		table.increaseNumberOfRows(el.getRows());
		table.setTableID(el.getName());
		for (TableCell2 cell : el.getCells()) {
			OCDTableCell tableCell = new OCDTableCell(table);
			switch (cell.getSection()) {
				case Header:
					tableCell.setTableCellType(OCDTableCell.CellType.HEADER);
					break;
				case Footer:
					tableCell.setTableCellType(OCDTableCell.CellType.FOOTER);
					break;
				default:
					tableCell.setTableCellType(OCDTableCell.CellType.BODY);
					break;
			}
			// Row and column values are crossed over when passed to the OCD cell, spans included.
			tableCell.setColumn(cell.getRow());
			tableCell.setColumnSpan(cell.getRowSpan());
			tableCell.setRow(cell.getColumn());
			tableCell.setRowSpan(cell.getColumnSpan());
			// The cell's bounds are copied before the margins are added, so the source cell is not
			// moved.
			Bounds3 b = new Bounds3(cell.getBounds());
			b.x += translateX;
			b.y += translateY;
			tableCell.setRealBounds(b);
			tableCell.setZOrder(++zCounter);
			table.add(tableCell);
			// Cell content is added into the cell, so its z orders follow the cell's.
			addPrimitives(cell.getChildren(), tableCell, defs);
		}
		return table;
	}

	/**
	 * Merge text runs on a text line
	 *
	 * @param textLine
	 *            Text line
	 */
	private final void mergeTextRuns(final OCDTextLine textLine) {
		// An empty line is left as it is; the code below needs at least one run.
		if (textLine.isEmpty()) {
			return;
		}
		ArrayList<OCDText> items = new ArrayList<>();
		while (!textLine.isEmpty()) {
			// Runs are taken out first, so the line can be rebuilt with neighbouring runs of the
			// same style joined.
			items.add(textLine.get(0));
			textLine.remove(textLine.get(0));
		}
		OCDText prevText = items.get(0);
		textLine.add(prevText);
		for (int i = 1; i < items.size(); i++) {
			OCDText text = items.get(i);
			// Runs are joined only when font size, font name, fill color and baseline y are all
			// equal.
			if (prevText.fontsize() == text.fontsize() && prevText.fontname().equals(text.fontname()) &&
				    prevText.fillColor().hexValue().equals(text.fillColor().hexValue()) &&
				    prevText.y() == text.y()) {
				prevText.setUnicodes(prevText.string() + text.string());
				float[] oldCharSpaces = prevText.charSpaces();
				float[] newCharSpaces = text.charSpaces();
				if (newCharSpaces.length > 0) {
					// The first spacing of the joined run becomes the gap from the previous run's
					// last x, so the characters stay where they were.
					newCharSpaces[0] = text.x() - prevText.lastX();
				}
				float[] newSpaces = new float[oldCharSpaces.length + newCharSpaces.length];
				System.arraycopy(oldCharSpaces, 0, newSpaces, 0, oldCharSpaces.length);
				System.arraycopy(newCharSpaces, 0, newSpaces, oldCharSpaces.length, newCharSpaces.length);
				prevText.setCharSpaces(newSpaces);
			} else {
				prevText = text;
				textLine.add(prevText);
			}
		}
	}

	/**
	 * Add text to a a text line
	 *
	 * @param textBlock
	 *            Text to be added
	 * @param target
	 *            Target of text line
	 * @param translateX
	 *            Translate X coordinate
	 * @param translateY
	 *            Translate Y coordinate
	 * @param tr
	 *            Underlying affine transform
	 * @param b
	 *            Bounds of text
	 * @param fonts
	 *            Registered Svg font convertor
	 * @return OCD text object
	 */
	private final OCDText addText(final TextElement2 textBlock, final OCDTextLine target,
	                              final float translateX, final float translateY, final AffineTransform tr, final Bounds3 b, final FontRegistry fonts) {
		String string = textBlock.getText();
		// A null text gives no OCD text; an empty string is still added.
		if (string == null) {
			return null;
		}
		OCDText text1 = new OCDText(target);
		// Each text takes the next z order, so output order matches creation order.
		text1.setZOrder(++zCounter);
		float fontSize = textBlock.getFontSize();

		if (textBlock.isSuperscript() || textBlock.isSubscript()) {
			// Superscript and subscript tokens are drawn at 52% of the size, e.g. 10 pt becomes
			// 5.2 pt.
			fontSize *= 0.52;
		}

		text1.setFontsize(fontSize);
		text1.setUnicodes(string);
		if (textBlock.getFontName().length() == 0) {
			// An empty font name is reported but not fatal; the font registry still gets asked for
			// a font.
			reporter.warn("empty font " + string);
		}

		// Passing the characters lets the registry record which glyphs each font subset needs.
		SVGFont svgFont = fonts.getSvgFont(textBlock.getFontName(), textBlock.isBold(), textBlock.isItalic(), text1.unicodes());
		text1.setFontname(svgFont.fontname());
		text1.setFillColor(textBlock.getColor());
		Bounds3 tb = textBlock.getBounds();
		float x1 = translateX + tb.x;

		float avgCharDescent = Math.abs(svgFont.descent());
		float avgCharAscent = Math.abs(svgFont.ascent());
		// The sum of ascent and descent, scaled by the font size, moves y from the top of the
		// token to its baseline; e.g. 0.8 + 0.2 at 10 pt gives 10.
		float dist_desc_ascent = (avgCharDescent + avgCharAscent) * fontSize;

		float y1 = translateY + (tb.y + dist_desc_ascent);
		float targetWidth = tb.width;

		AffineTransform tr1 = new AffineTransform(tr);
		// Positions are made relative to the block origin, because tr already translates to b.x,
		// b.y.
		tr1.concatenate(AffineTransform.getTranslateInstance(x1 - b.x, y1 - b.y));
		double[] mx = new double[6];
		tr1.getMatrix(mx);
		float[] f = new float[6];
		for (int i = 0; i < 6; i++) {
			f[i] = (float) mx[i];
		}
		text1.setTransform(f[0], f[1], f[2], f[3], f[4], f[5]);
		// Spacing has one entry per character, with chars being one less than the count, so a
		// single character gets none.
		int chars = text1.nbOfChars() - 1;
		TextUtils.countOccurrences(" ", textBlock.getText());
		if (chars > 0) {
			float outerScale = 1.0f;
			float diffX = (targetWidth - text1.width()) / outerScale;
			float[] charSpacing = new float[chars + 1];
			for (int i = 0; i < chars + 1; i++) {
				charSpacing[i] = 0;
			}
			charSpacing[0] = 0.0f;
			text1.setCharSpaces(charSpacing);
		}
		return text1;
	}

	/**
	 * Create border paths for boxes from a BOX primitive
	 *
	 * @param box
	 *            Primitive box
	 * @param target
	 *            Target OCD object (a group of paints)
	 * @param tx
	 *            Translate x coordinate
	 * @param ty
	 *            Translate y coordinate
	 * @return Border paths
	 */
	public DocumentList<OCDPath> createBorderPaths(final BoxPrimitive box,
	                                    final OCDNode target, final float tx, final float ty) {

		DocumentList<OCDPath> p1 = new DocumentList<>();
		Bounds3 b1 = box.getBounds();
		AffineTransform tr = new AffineTransform();
		// Boxes rotate about the center of their own bounds, with the angle in degrees, negated.
		Bounds3 center = b1;
		tr.concatenate(
				AffineTransform.getRotateInstance(-box.getRotation() * Math.PI / 180., center.getCenterX(), center.getCenterY()));
		// mode 0: filled box without border
		if (box.getMode() == 0 && box.isFilled()) {
			p1.add(createPath(box, target, b1, tx, ty, tr, false));
		}
		// mode 1: stroked borders
		if (box.getMode() == 1) {
			// Border lines are moved inward by half the stroke width so the whole stroke stays
			// inside the box.
			float widthHalf = box.getBorderWidth() / 2;
			float left = b1.x;
			float top = b1.y;
			float right = b1.x + b1.width;
			float bottom = b1.y + b1.height;

			if (box.isBorderTop()) {
				p1.add(createPath(box, target, new LineSegment(left + widthHalf, top + widthHalf, right - widthHalf, top + widthHalf),
									tx, ty, tr, true));
			}
			if (box.isBorderRight()) {
				p1.add(createPath(box, target,
	                        new LineSegment(right - widthHalf, top, right - widthHalf, bottom),
									tx, ty, tr, true));
			}
			if (box.isBorderBottom()) {
				p1.add(createPath(box, target,
	                        new LineSegment(left + widthHalf, bottom - widthHalf, right - widthHalf, bottom - widthHalf),
									tx, ty, tr, true));
			}
			if (box.isBorderLeft()) {
				p1.add(createPath(box, target, new LineSegment(left + widthHalf, top, left + widthHalf, bottom),
									tx, ty, tr, true));
			}
		}
		return p1;
	}

	/**
	 * Create a path
	 *
	 * @param box
	 *            Primitive box
	 * @param target
	 *            Target OCD object (a group of paints)
	 * @param s
	 *            Path shape
	 * @param tx
	 *            Translate x coordinate
	 * @param ty
	 *            Translate y coordinate
	 * @param tr
	 *            Affine transform
	 * @param onlyBorder
	 *            Only border of the path
	 * @return Path object
	 */
	private final OCDPath createPath(final BoxPrimitive box, final OCDNode target, final PathShape s, final float tx,
	                                 final float ty, final AffineTransform tr, final boolean onlyBorder) {
		OCDPath path = new OCDPath(target);
		path.setPath(s);
		if (onlyBorder) {
			path.setStroke(new BasicStroke(box.getBorderWidth(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			path.setStrokeColor(box.getBorderColor());
		} else {
			path.setStrokeColor(Color3.TRANSPARENT);
			path.setFillColor(box.getFillColor());
		}
		path.setZOrder(++zCounter);
		AffineTransform tr1 = new AffineTransform(tr);
		// The margin translation comes after the rotation in the matrix, so the shape is rotated
		// first and then moved to page coordinates.
		tr1.concatenate(AffineTransform.getTranslateInstance(tx, ty));
		double[] mx = new double[6];
		tr1.getMatrix(mx);
		float[] f = new float[6];
		for (int i = 0; i < 6; i++) {
			f[i] = (float) mx[i];
		}
		path.setTransform(f[0], f[1], f[2], f[3], f[4], f[5]);
		path.setClipID("page_clip");
		return path;
	}

	/**
	 * Add an image to the OCD
	 *
	 * @param image
	 *            Image to be added
	 * @param target
	 *            Target OCD object
	 * @param tx
	 *            Translate x coordinate
	 * @param ty
	 *            Translate y coordinate
	 * @return Image in OCD format
	 */
	public OCDImage addImage(final ImageItem image, final OCDNode target, final float tx, final float ty) {
		BufferedImage image2 = image.getImage();
		// An image whose pixel data is null gives null, and the caller skips it.
		if (image != null && image2 != null) {
			OCDImage img1 = new OCDImage(target);
			FileRef file = new FileRef(image.getPath());
			// The file bytes are read again from the image's path rather than encoded from the
			// pixels.
			img1.setData(file.readBytes());
			img1.setWidth(image2.getWidth());
			img1.setHeight(image2.getHeight());
			img1.setFilename(file.getName());
			// The pixels are released once their size is read, so they are not held while the rest
			// of the page is built.
			image.releaseImage();
			// The margin translation is applied after the image's own transform, moving it to page
			// coordinates.
			AffineTransform tr = new AffineTransform(1, 0, 0, 1, tx, ty);
			tr.concatenate(image.getTransform());
			img1.setTransform(tr);
			img1.setZOrder(++zCounter);
			return img1;
		}
		return null;
	}
}
