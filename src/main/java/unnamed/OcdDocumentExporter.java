/*
 * Converts the pages supplied by a PageRenderer into an .ocd package written through OCDWriter.
 * write selects each page in turn and builds an OCDPage from that page's primitives, sorted by z
 * order. It writes the page, frees it, and then writes fonts, addons, manifest, styles and the
 * document. Text blocks, images, fill and border paths, tables and lists each map to their OCD
 * objects; tables and lists recurse through addObjects for their children. The FontRegistry and
 * the OCDModel are shared by all pages of a write, while document is replaced on each write.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ItemList;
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

public class OcdDocumentExporter {

  /**
   * Replaced at the start of each write; the page, font and addon handlers used during writing
   * belong to it.
   */
  private OCDDocument document;
  /**
   * Every text run asks this registry for its font, and its subset fonts are written once all
   * pages are done.
   */
  private FontRegistry fontProvider;
  private ItemList<OCDClip> clips = new ItemList<OCDClip>();
  /**
   * Each text block's text is added here as a class, and the model is written as an addon only if
   * it holds any class.
   */
  private OCDModel model = new OCDModel();
  private PageRenderer pageSource;
  private Reporter reporter;

  public OcdDocumentExporter(Reporter reporter, PageRenderer pageSource) {
    this.reporter = reporter;
    this.pageSource = pageSource;
    fontProvider = new FontRegistry(reporter);
  }

  public final void write(String filename, MainWindow window) {
    write(new FileRef(filename), window);
  }

  /**
   * Passing no window skips progress updates.
   */
  public final void write(String filepath) {
    write(new FileRef(filepath), null);
  }

  public final void write(FileRef outputRef) {
    write(outputRef, null);
  }

  /**
   * The order is pages, then subset fonts, then addons, then manifest, styles and document. Fonts
   * can only be written after every page has used them. A failure reaches the caller.
   */
  public final void write(FileRef outputRef, MainWindow w) {
    document = new OCDDocument();
    try {
      // The path is given the .ocd extension, and any existing file at that path is removed before
      // writing begins.
      outputRef = outputRef.withExtension(".ocd");

      if (outputRef.exists())
        outputRef.delete();

      OCDWriter writer = new OCDWriter(document, outputRef);
      writer.writeHeader();

      int pageCount = pageSource.getDocument().getPageCount();
      // The step comes from the page count at the start, and with zero pages the loop never runs.
      // Progress is set before it is advanced, so with 4 pages the window shows 0, 25, 50 and 75.
      float pageIncrement = 100f / pageCount;
      float pageProgress = 0;
      OCDManifest manifest = document.manifest();
      for (int i = 0; i < (pageCount); i++) {
        // Selecting a page can change the page count, so the count is read again after each
        // selection and the loop bound follows it.
        pageSource.setPage(i, true);

        if (pageCount != pageSource.getDocument().getPageCount())
          pageCount = pageSource.getDocument().getPageCount();

        // Page ids are one-based, so the first page is page-1.
        String pageId = ("page-" + (i + 1));
        OCDPage page = document.pageHandler.addEntry(pageId);
        preparePage(page);
        
        page.setID(pageId);
        writer.writeEntry(page);
        // Each page is written as soon as it is filled and then released, so only one page's
        // content stays in memory at a time.
        page.freeFromMemory();
        
        if (w != null) {
          w.setProgress(pageProgress);
          pageProgress += pageIncrement;
          w.repaint();
        }
      }

      for (SVGFont font : fontProvider.getSubsetFonts()) {
        // Every subset font is written with normal style and weight.
        font.fontStyle = "normal";
        font.fontWeight = "normal";

        writer.writeEntry(font);
        document.fontHandler.add(font);
      }

      // Learning is switched off before the model is checked and attached.
      model.learningActive = false;
      if (model.hasClasses()) {
        Log.debug(this, ".writeOCD - model size: " + model.nbOfClasses());
        OCDAddon addon = document.addonHandler.addAddon("insight-model.xml", model);
        writer.writeEntry(addon);
      }

      for (OCDAddon addon : document.addonHandler) {
        writer.writeEntry(addon);
      }

      writer.writeEntry(manifest);
      writer.writeEntry(document.styles());
      writer.writeEntry(document);
      writer.close(true);
      document.close();

    }
    catch (Exception ex) {
      throw ex;
    }
  }

  private OCDPage preparePage(OCDPage page) {
    page.setProd("MagTuner - SBR renderer");
    page.setInMemory(true);
    page.setSize(pageSource.getPageBounds());
    clips.clear();
    
    fillPage(page);
    int i = 100;
    return page;
  }

  private void fillPage(OCDPage page) {

    OCDDefinitions definitions = page.defs();
    // Text runs and paths refer to this clip by the id page_clip, so it is defined before any
    // content is added.
    OCDClip pageClip = new OCDClip(definitions, page.displayBounds(), "page_clip");

    definitions.addDefinition(pageClip);
    OCDPageContent content = page.content();

    ArrayList<Primitive> sorted = pageSource.getElements();
    // The renderer's list is sorted in place into ascending z order. Collections.sort is stable,
    // so elements with equal z keep the renderer's order.
    Collections.sort(sorted, new ZOrderComparator2(this));

    addObjects(sorted, content, definitions);
  }

  private void addObjects(ArrayList<Primitive> elements, OCDGroup<OCDPaintable> container,
      OCDDefinitions definitions) {

    // The margins become the offset for every object. Nested calls from tables and lists take the
    // margins again and restart z at 0.
    float offsetX = pageSource.getLeftMargin();
    float offsetY = pageSource.getTopMargin();
    // z rises by one per element and once more for each image clip. For text, image, path, the
    // text gets 0, the image 1, its clip 2 and the path 3.
    float zOrder = 0;
    for (Primitive e : elements) {
      if (e.isKind(ElementKind.TEXT_BLOCK)) {
        // addTextBlock and addList attach their objects themselves, while images, paths and tables
        // are attached here.
        addTextBlock((TextBlock) e, container, offsetX, offsetY, zOrder);
      }
      else if (e.isKind(ElementKind.IMAGE)) {
        ImageItem image = (ImageItem) e;
        OCDImage ocdImage = addImage(image, container, offsetX, offsetY, zOrder);
        OCDClip imageClip = new OCDClip(definitions, image.translatedBounds(offsetX, offsetY),
            "clip_" + ocdImage.hashCode());
        zOrder += 1;
        imageClip.setZOrder(zOrder);
        ocdImage.setClipID(imageClip.id());
        definitions.addDefinition(imageClip);
        container.add(ocdImage);
      }
      else if (e.isKind(ElementKind.PATH)) {
        DocumentList<OCDPath> paths = addPaths((BoxPrimitive) e, container, offsetX, offsetY, zOrder);
        for (OCDPath path : paths) {
          container.add(path);
        }
      }
      else if (e.isKind(ElementKind.TABLE)) {
        OCDTable ocdTable = addTable((Table2) e, container, definitions, offsetX, offsetY, zOrder);
        container.add(ocdTable);
      }

      else if (e.isKind(ElementKind.LIST)) {
        addList((List2) e, container, offsetX, offsetY, zOrder, definitions);
      }
      // Element kinds not matched above still use up a z step.
      zOrder += 1;
    }
  }

  /**
   * Exports each item as one text block followed by the item's remaining children, and links them
   * through attributes. With items A (children a1, a2) and B (child b1), the links are A.next=a1,
   * a1.next=a2, a2.next=B and B.next=b1. A, a1 and a2 get hook=B, each child gets ref set to its
   * own id, and b1 gets list=end.
   */
  private final void addList(List2 listElement, OCDGroup<OCDPaintable> container, float offsetX,
      float offsetY, float zOrder, OCDDefinitions definitions) {
    ArrayList<ListItem> items = listElement.getItems();

    OCDTextBlock hook = null;

    OCDPaintable back = null;

    for (int i = 0; i < items.size(); i++) {
      ListItem item = items.get(i);
      ArrayList<Primitive> children = item.getChildren();

      // Each item must begin with two text blocks, identifier then paragraph. Both are removed
      // from the item's child list, so only the rest go through addObjects.
      TextBlock identifier = (TextBlock) children.remove(0);
      TextBlock paragraph = (TextBlock) children.remove(0);

      for (int k = 0; k < paragraph.getChildCount(); k++) {
        // The paragraph's lines are appended to the identifier, so the marker and its text export
        // as one block.
        identifier.addChild(paragraph.getChild(k));
      }

      OCDTextBlock listItem = addTextBlock(identifier, container, offsetX, offsetY, zOrder);

      if (hook != null) {
        OCDPaintable next = null;
        // The walk goes back from the newest object and stops after tagging the previous item's
        // block; the new block itself is skipped.
        for (int k = container.nbOfChildren() - 1; k >= 0 && next != hook; k--) {
          next = container.get(k);
          String id = next.autoID();

          if (!id.equals(listItem.autoID())) {
            next.set("hook", listItem.autoID());
          }
        }
      }

      // back holds the previous item's last exported child. If that item had no children, back is
      // null and no link to this block is made.
      if (back != null) {
        back.set("next", listItem.autoID());

        back = null;
      }

      listItem.setID(listItem.autoID());
      item.getBulletRegex();

      // Children can each add several container entries, and every entry added from here on is
      // linked.
      int first = container.nbOfChildren();
      addObjects(children, container, definitions);

      hook = listItem;
      for (int k = first; k < container.nbOfChildren(); k++) {
        OCDPaintable p = container.get(k);
        p.set("ref", p.autoID());
        // If the last item has no children, no object is marked as the end.
        if (i == (items.size() - 1) && k == (container.nbOfChildren() - 1)) {
          p.set("list", "end");
        }
        if (back != null) {
          back.set("next", p.autoID());
        }
        else {
          listItem.set("next", p.autoID());
        }
        
        back = p;
      }
    }
  }

  private final OCDTextBlock addTextBlock(TextBlock block, OCDGroup<OCDPaintable> container,
      float offsetX, float offsetY, float zOrder) {

    OCDTextBlock ocdTextBlock = new OCDTextBlock(container);
    ocdTextBlock.setLabel(block.getText());
    // The block's whole text is registered in the model as a class.
    model.addClass(block.getText(), Color3.ASPARAGUS_GREEN);

    container.add(ocdTextBlock);

    AffineTransform transform = new AffineTransform();
    Bounds3 bounds = block.getBounds();
    Bounds3 centerBounds = block.getRotationCenter();

    if (centerBounds != null) {
      // The angle is in degrees and is negated, and the rotation turns about the centre of the
      // rotation bounds. Because the translation is concatenated afterwards, a point is first
      // moved to the block position and then rotated.
      transform.concatenate(AffineTransform.getRotateInstance(-block.getRotationAngle() * Math.PI / 180, 
          centerBounds.getCenterX(), centerBounds.getCenterY()));
    }
    transform.concatenate(AffineTransform.getTranslateInstance(bounds.x,  bounds.y));

    for (int k = 0; k < block.getChildCount(); k++) {
      TextLine textLine = block.getChild(k);

      OCDTextLine ocdTextLine = new OCDTextLine(ocdTextBlock);
      ocdTextBlock.add(ocdTextLine);

      for (int l = 0; l < textLine.getTokenCount(); l++) {
        TextElement2 token = textLine.getToken(l);
        OCDText text = addText(token, ocdTextLine, offsetX, offsetY, zOrder, transform, bounds, fontProvider);
        // A token with null text produces no object and is skipped.
        if (text != null) {
          ocdTextLine.add(text);
          text.setClipID("page_clip");
        }
      }
    }

    return ocdTextBlock;
  }

  private final OCDTable addTable(Table2 table, OCDGroup<OCDPaintable> container, OCDDefinitions definitions,
      float offsetX, float offsetY, float zOrder) {
    OCDTable ocdTable = new OCDTable(container);
    ocdTable.setNumberOfColumns(table.getColumns());
    ocdTable.increaseNumberOfRows(table.getRows());

    ocdTable.setTableID(table.getName());

    for (TableCell2 cell : table.getCells()) {
      OCDTableCell ocdCell = new OCDTableCell(ocdTable);
      // Sections other than Header and Footer become body cells.
      switch (cell.getSection()) {
      case Header:
        ocdCell.setTableCellType(OCDTableCell.CellType.HEADER);
        break;
      case Footer:
        ocdCell.setTableCellType(OCDTableCell.CellType.FOOTER);
        break;
      default:
        ocdCell.setTableCellType(OCDTableCell.CellType.BODY);
        break;
      }
      ocdCell.setColumn(cell.getRow());
      ocdCell.setColumnSpan(cell.getRowSpan());
      ocdCell.setRow(cell.getColumn());
      ocdCell.setRowSpan(cell.getColumnSpan());

      Bounds3 cellBounds = new Bounds3(cell.getBounds());
      cellBounds.x += offsetX;
      cellBounds.y += offsetY;

      ocdCell.setRealBounds(cellBounds);
      ocdCell.setZOrder(zOrder);

      ocdTable.add(ocdCell);

      // Cell content is exported into the cell, with z restarting at 0 and the page margins added
      // again.
      addObjects(cell.getChildren(), ocdCell, definitions);

    }
    return ocdTable;
  }

  /**
   * Joins neighbouring runs that share font size, font name, fill colour and exact y into the
   * first of them, appending both text and spacing arrays; any other run starts a new kept run.
   * The first spacing of an appended run becomes the gap from the kept run's last x to its own x,
   * so lastX 50 and x 53 give 3. An empty line returns early, because the first run is read
   * without a check.
   */
  private final void mergeTextRuns(OCDTextLine line) {
    if (line.isEmpty())
      return;

    ArrayList<OCDText> merged = new ArrayList<OCDText>();
    while (!line.isEmpty()) {
      merged.add(line.get(0));
      line.remove(line.get(0));
    }

    OCDText lastString = merged.get(0);
    line.add(lastString);

    for ( int i = 1; i < merged.size(); i++ ) {
      OCDText curString = merged.get(i);

      if (lastString.fontsize() == curString.fontsize()
          && lastString.fontname().equals(curString.fontname())
          && lastString.fillColor().hexValue().equals(
              curString.fillColor().hexValue()) && lastString.y() == curString.y()) {

        lastString.setUnicodes(lastString.string() + curString.string());

        float[] lastStringCharSpaces = lastString.charSpaces();
        float[] curCharSpaces = curString.charSpaces();
        if (curCharSpaces.length > 0) {
          curCharSpaces[0] = curString.x() - lastString.lastX();
        }
        float[] mergedCharSpaces = new float[lastStringCharSpaces.length
            + curCharSpaces.length];

        System.arraycopy(lastStringCharSpaces, 0, mergedCharSpaces, 0,
            lastStringCharSpaces.length);
        System.arraycopy(curCharSpaces, 0, mergedCharSpaces,
            lastStringCharSpaces.length, curCharSpaces.length);
        lastString.setCharSpaces(mergedCharSpaces);
      }
      else {
        lastString = curString;
        line.add(lastString);
      }
    }
  }

  private final OCDText addText(TextElement2 textElement, OCDTextLine container, 
      float offsetX, float offsetY, float zOrder, AffineTransform affineTransform, Bounds3 containerBounds,
      FontRegistry fontProvider) {

    String visibleText = textElement.getText();
    if (visibleText == null)
      return null;
    
    OCDText ocdString = new OCDText(container);
    ocdString.setZOrder(zOrder);
    float fontSize = textElement.getFontSize();

    if (textElement.isSuperscript() || textElement.isSubscript()) {
      // Super- and subscript runs are drawn at 52% of their size, so a size of 10 becomes 5.2.
      fontSize = (float) (fontSize * 0.52);
    }

    ocdString.setFontsize(fontSize);
    ocdString.setUnicodes(visibleText);
    
    // An empty font name only raises a warning; the font is still requested.
    if (textElement.getFontName().length() == 0) {
      reporter.warn("empty font " + visibleText);
    }

    // The name, weight, slant and the run's characters go to the registry, and the run takes the
    // font name of what comes back.
    SVGFont compiledFont = fontProvider
        .getSvgFont(textElement.getFontName(), 
            textElement.isBold(), textElement.isItalic(), ocdString.unicodes());

    ocdString.setFontname(compiledFont.fontname());
    ocdString.setFillColor(textElement.getColor());

    Bounds3 textElementBounds = textElement.getBounds();
    float stringX = offsetX + textElementBounds.x;
    // y is pushed down by the font's full height, ascent plus descent both taken as positive and
    // scaled by the size. With y 100, offset 20, ascent 0.8, descent -0.2 and size 10, the run
    // sits at 130.
    float stringY = offsetY
        + ((textElementBounds.y) + (Math.abs(compiledFont.descent()) + Math
            .abs(compiledFont.ascent()))
            * fontSize);

    float stringW = textElementBounds.width;

    AffineTransform transform = new AffineTransform(affineTransform);
    // The block transform already translates by the block position, so the run moves only by its
    // distance from that position. Without rotation the total is the offset plus the run's own x,
    // for example 20 + 35 = 55.
    transform.concatenate(AffineTransform.getTranslateInstance(
       stringX - containerBounds.x, stringY  - containerBounds.y));

    double[] t = new double[6];
    // getMatrix fills m00, m10, m01, m11, m02, m12, and they are passed on in that order.
    transform.getMatrix(t);
    float[] m = new float[6];
    for ( int i = 0; i < 6; i++ ) {
      m[i] = (float) t[i];
    }
    ocdString.setTransform(m[0], m[1], m[2], m[3], m[4], m[5]);
    int charCount = (ocdString.nbOfChars() - 1);
    TextUtils.countOccurrences(" ", textElement.getText());

    // Runs of two or more characters get one spacing per character, all of them zero.
    if (charCount > 0) {
      float differenceW = (stringW - ocdString.width()) / 1.0F;
      float[] charSpaces = new float[charCount + 1];
      for ( int i = 0; i < charCount + 1; i++ )
        charSpaces[i] = 0;

      charSpaces[0] = 0;
      ocdString.setCharSpaces(charSpaces);
    }
    
    return ocdString;
  }

  /**
   * Returns the fill rectangle when the element is filled, then one line per enabled border. None
   * of them are added to the container; the caller does that.
   */
  public DocumentList<OCDPath> addPaths(BoxPrimitive geometricalElement, OCDNode container,
      float offsetX, float offsetY, float zOrder) {

    DocumentList<OCDPath> result = new DocumentList<OCDPath>();
    Bounds3 rect = geometricalElement.getBounds();

    if (geometricalElement.isFilled()) {
      OCDPath rectPath = addPath(geometricalElement, container, rect, offsetX, offsetY, zOrder, false);
      result.add(rectPath);
    }

    float borderWidth = geometricalElement.getBorderWidth();
    // Border corners sit half a border width outside the rectangle, and with butt caps each line
    // ends exactly at its corners. For example, x 10, width 100 and border 4 give a top line from
    // 8 to 112.
    float halfBorderWidth = borderWidth / 2;

    float topLeftX = rect.x - halfBorderWidth;
    float topLeftY = rect.y - halfBorderWidth;
    float topRightX = rect.x + rect.width + halfBorderWidth;
    float topRightY = rect.y - halfBorderWidth;
    float bottomLeftX = rect.x - halfBorderWidth;
    float bottomLeftY = rect.y + rect.height + halfBorderWidth;
    float bottomRightX = rect.x + rect.width + halfBorderWidth;
    float bottomRightY = rect.y + rect.height + halfBorderWidth;

    if (geometricalElement.isBorderTop()) {
      LineSegment topLine = new LineSegment(topLeftX, topLeftY, topRightX, topRightY);
      OCDPath topBorder = addPath(geometricalElement, container,topLine, offsetX, offsetY,
          zOrder, true);

      result.add(topBorder);
    }

    if (geometricalElement.isBorderRight()) {
      // The right and left lines reach half a border width below the bottom corners.
      LineSegment rightLine = new LineSegment(topRightX, topRightY, bottomRightX,
          bottomRightY + halfBorderWidth);

      OCDPath rightBorder = addPath(geometricalElement, container, rightLine, offsetX, offsetY,
          zOrder, true);
      result.add(rightBorder);
    }

    if (geometricalElement.isBorderBottom()) {
      LineSegment bottomLine = new LineSegment(bottomLeftX, bottomLeftY, bottomRightX, bottomRightY);
      OCDPath bottomBorder = addPath(geometricalElement, container, bottomLine, 
          offsetX, offsetY, zOrder, true);
      result.add(bottomBorder);
    }

    if (geometricalElement.isBorderLeft()) {
      LineSegment leftLine = new LineSegment(topLeftX, topLeftY, bottomLeftX,
          bottomLeftY + halfBorderWidth);
      OCDPath leftBorder = addPath(geometricalElement, container, leftLine, offsetX, offsetY, zOrder, true);
      result.add(leftBorder);
    }

    return result;
  }

  private final OCDPath addPath(BoxPrimitive geometricalElement, OCDNode container, PathShape geometry,
      float offsetX, float offsetY, float zOrder, boolean border) {
    OCDPath ocdPath = new OCDPath(container);
    ocdPath.setPath(geometry);

    // Borders are stroked in the border colour and get no fill, while fills get a transparent
    // stroke.
    if (border) {
      BasicStroke stroke = new BasicStroke(geometricalElement.getBorderWidth(), BasicStroke.CAP_BUTT,
          BasicStroke.JOIN_BEVEL);

      ocdPath.setStroke(stroke);
      ocdPath.setStrokeColor(geometricalElement.getBorderColor());
    }
    else {
      ocdPath.setStrokeColor(Color3.TRANSPARENT);
      ocdPath.setFillColor(geometricalElement.getFillColor());
    }
    ocdPath.setZOrder(zOrder);
    // The geometry stays in page coordinates, and only the margins are applied, as a translation.
    ocdPath.setTransform(1.0, 0.0, 0.0, 1.0, offsetX, offsetY);
    ocdPath.setClipID("page_clip");
   
    return ocdPath;
  }

  public OCDImage addImage(ImageItem image, OCDNode container, float offsetX, float offsetY,
      float zOrder) {
    OCDImage ocdImage = new OCDImage(container);

    FileRef imageRef = new FileRef(image.getPath());
    // The file's bytes are stored as read. The size comes from the decoded image, which is
    // released once it has been measured.
    ocdImage.setData(imageRef.readBytes());

    BufferedImage bufferedImage = image.getImage();
    ocdImage.setWidth(bufferedImage.getWidth());
    ocdImage.setHeight(bufferedImage.getHeight());
    ocdImage.setFilename(imageRef.getName());
    
    image.releaseImage();

    AffineTransform imageTransform = new AffineTransform(1, 0, 0, 1, offsetX, offsetY);
    // The image's own transform acts first, then the margin offset.
    imageTransform.concatenate(image.getTransform());

    ocdImage.setTransform(imageTransform);
    ocdImage.setZOrder(zOrder);
    
    return ocdImage;
  }

}
