/*
 * Converts a loaded OCD document into a Word .docx zip archive. isReady opens the archive through
 * openArchive, then writePages walks the selected pages, sorts each page's nodes into reading
 * order and feeds them recursively to addContent, which builds paragraphs, runs, tables and
 * pictures in a WDocument. Picture snapshots are cropped from a rendered page image and written
 * into word/media as soon as they are met, while their names pile up in mediaTargets. Only after
 * all pages does writePackageParts add the fixed resource parts and the relationships part listing
 * those images, and then the archive is closed. Every write method needs zipOut to be open, and
 * previousBlock/previousParagraph carry paragraph-merging state between addContent calls.
 */
package garrovel.format.microsoft.word;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.zip.ZipEntry;

import garrovel.app.App;
import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.EntryMap;
import garrovel.common.collection.PropertyMap;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.KeyValue;
import garrovel.common.collection.KeyValueMap;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.xml.NumberParser;
import garrovel.common.xml.XmlWriter;
import garrovel.common.xml.XmlChild;
import garrovel.format.epub.content.ContentDefaults;
import garrovel.format.microsoft.word.object.WBody;
import garrovel.format.microsoft.word.object.WContent;
import garrovel.format.microsoft.word.object.WDocument;
import garrovel.format.microsoft.word.object.WParProps;
import garrovel.format.microsoft.word.object.WParagraph;
import garrovel.format.microsoft.word.object.WRun;
import garrovel.format.microsoft.word.object.WRunProps;
import garrovel.format.microsoft.word.object.rel.Relationship;
import garrovel.format.microsoft.word.object.table.WTable;
import garrovel.format.microsoft.word.object.table.WTableCell;
import garrovel.format.microsoft.word.object.table.WTableCellProps;
import garrovel.format.microsoft.word.object.table.WTableProps;
import garrovel.format.microsoft.word.object.table.WTableRow;
import garrovel.format.microsoft.word.res.WordRes;
import garrovel.ocd.OCD;
import garrovel.ocd.analysis.text.BoxNodeSorter;
import garrovel.ocd.interfaces.OCDPageProcessor;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPageContent;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

import unnamed.StyledProps;
import unnamed.Bounds3;
import unnamed.RectList;
import unnamed.ArchiveFile;
import unnamed.ProjectConfig;
import unnamed.FileRef;
import unnamed.MathUtils2;
import unnamed.PageDistillerBase;
import unnamed.PageWorker;

/** Exports an OCD document as a Microsoft Word (.docx) archive. */
public class WordExporter extends PageWorker
{ static
  { App.Need(); }

  /**
   * Uses the defaults: the output sits next to the document's file with a .docx extension, no
   * extra options are set, and a fresh progress tracker is used.
   */
  public WordExporter(OCDDocument doc)
  { this(doc,null,null,null); }
 
  public WordExporter(OCDDocument doc, File output, PropertyMap options, PageDistillerBase progress)
  { this.ocdDocument=doc;
    // The second step keeps a .zip extension but replaces any other, so "out.zip" stays as it is
    // while "out.txt" becomes "out.docx".
    this.file=output==null?doc.file().withExtension(".docx"):new FileRef(output);
    this.file=this.file.hasExtension(".zip")?this.file:this.file.withExtension(".docx");
    if (options!=null)
      this.options.putAll(options);
    this.progress=progress==null?new PageDistillerBase():progress;
    this.progress.setTitle("Wordex");
    // Counts one progress step per page plus two more.
    this.progress.setTotal(1+1+doc.pageHandler.nbOfPages());
    OCDPage page=doc.pageHandler.firstPage(); 
    if (page!=null)
      page.ensureInMemory(); }
    
  /**
   * Returns the live options map itself, so the result shares its state with this exporter.
   */
  @Override
  public PropertyMap newResult()
  { return options; }
  
  /**
   * Returns whether the page was already in memory before the call, so writePages frees only the
   * pages it loaded itself.
   */
  protected boolean processPage(OCDPage page)
  { boolean inMemory=page.isInMemory();
    page.ensureInMemory();
    if (pageProcessor!=null)
      pageProcessor.process(page);
    return inMemory; }
  
  public FileRef getOutputFile()
  { return file; }

  public void closeProgress()
  { progress.close(); }
  
  /**
   * Strips "^" and whitespace and accepts only two-character names of h or H followed by a digit
   * above zero; for example "^h2" gives headingStyle+"2" (Titre2 by default), while "h0", "h10" or
   * null give "".
   */
  public String headingStyle(String classname)
  { classname=classname==null?"":classname.replace("^","").trim();
    if (FluentString.isNullOrEmpty(classname))
      return "";
    else if (classname.length()==2&&classname.toLowerCase().charAt(0)=='h')
    { int hx=NumberParser.parseInt(""+classname.charAt(1),-1);
      if (hx>0)
        return headingStyle+hx; }
    return ""; }
    
  /**
   * Merges only blocks that both have text and at least two lines each. The previous block's last
   * text is compared with the next block's first text: their scaled font sizes must differ by at
   * most 1 (10.5 against 11.2 passes), their bold and italic flags must match, and the previous
   * text must not end with a period.
   */
  public boolean continuesParagraph(OCDTextBlock previousBlock, OCDTextBlock block)
  { if ((previousBlock==null)||!previousBlock.hasText()||!block.hasText()||
        previousBlock.nbOfLines()<2||block.nbOfLines()<2)
      return false;
    OCDTextLine prevLastLine=previousBlock.last(), nextFirstLine=block.first();
    OCDText prevLastText=prevLastLine.last(), nextFirstText=nextFirstLine.first();
    if (Math.abs(prevLastText.scaledFontsize()-nextFirstText.scaledFontsize())>1f)
      return false;
    if (prevLastText.isBold()==nextFirstText.isBold()&&
        prevLastText.isItalic()==nextFirstText.isItalic())
      return !prevLastText.string().endsWith(".");
    return false; }
  
  public OCDPageProcessor pageProcessor2;
  
  /**
   * Holds the export-* switches that addContent and writePages read, each with its own default at
   * the place it is read.
   */
  public StyledProps options=new StyledProps();

  /**
   * Prefix for the heading style ids built by headingStyle; addContent also uses it to tell
   * headings from body text when picking alignment.
   */
  public String headingStyle="Titre";

  public void addContent(WContent content, OCDPaintable node, DocumentList<Bounds3> fixedBoxes)
  { if (node.isTextBlock())
    { OCDTextBlock block=node.asTextBlock();
      String classname=block.classname();
      boolean continuesPar=continuesParagraph(previousBlock,block);
      // When continuing, the new block's runs are appended to the previous Word paragraph, so a
      // paragraph split across blocks stays one paragraph.
      WParagraph par=continuesPar?previousParagraph:content.addParagraph();
      String style=classname==null?"":classname.replace("^","");
      // A "none" class only logs; the paragraph is still created or reused but gets no runs, and
      // previousBlock is left unchanged.
      if (style.equals("none"))
        Log.debug(this,"addContent - noStyle: "+node.toString());
      else
      { WParProps parProps=par.addProps();
        String pStyle=headingStyle(style);
        if (FluentString.isNotBlank(pStyle))
        { Log.debug(this,".addContent - pStyle="+pStyle);
          parProps.addStyle(pStyle); }
        String textAlignment=block.guessTextAlign();
        // Headings and body text read separate option keys for their alignment.
        if (pStyle.startsWith(headingStyle))
          textAlignment=options.select("export-heading_align", textAlignment,"center","left");
        else textAlignment=options.select("export-paragraph_align",textAlignment, "justify","left");
        // Word's default is left, so "left" writes no justification property, and any value not
        // listed is ignored.
        switch (textAlignment)
        { case "left": // nothing to do
            break;
          case "center":
            parProps.addJustification(textAlignment);
            break;
          case "right":
            parProps.addJustification("right");
            break;
          case "justify":
            parProps.addJustification("both"); } // word calls justified "both"
        boolean trackBold=options.bool("export-font_bold",true);
        boolean trackItalic=options.bool("export-font_italic",true);
        boolean trackSize=options.bool("export-font_size",true);
        boolean trackTextColor=options.bool("export-text_color",true);
        boolean resolveHyphenation=options.bool("export-resolve_hyphenation",true);
        // The prev* values hold the formatting of the current run; a new run is opened only when
        // one of them changes.
        boolean prevSymbol=false; int prevBold=0, prevItalic=0, prevSuperscript=0, prevSubscript=0, prevSize=0;
        String prevColor=null;

        WRun textRun=null;
        OCDTextLine[] lines=block.lines();
        StringBuilder out=new StringBuilder();
        for (int x=0;x<lines.length;x++)
        { OCDTextLine line=lines[x];
          float lineSize=line.fontSize();
          Bounds3 lineBox=line.bounds();
          OCDText[] texts=line.texts();
          String textStr;
          for (int t=0;t<texts.length;t++)
          { OCDText text=texts[t];
            float fontsize=text.scaledFontsize();
            Bounds3 glyphBox=text.bounds();
            // Each pair of spaces becomes one, but in a single pass, so three spaces end up as
            // two.
            textStr=text.glyphString().replace("  "," ");
            // A leading space keeps the first word of a continued block from sticking to the last
            // word of the previous block.
            if (continuesPar&&x==0&&t==0)
              textStr=" "+textStr;
            int strLen=textStr.length();
            // Drops a line-ending hyphen when it sits on the last text of a line that isn't the
            // block's last line, the text is longer than two characters and no space comes before
            // the hyphen, so "inter-" becomes "inter" and joins the next line. Otherwise, every
            // text on a line other than the last gets one trailing space.
            if (resolveHyphenation&&(t==texts.length-1&&x<lines.length-1)&&
                strLen>2&&textStr.charAt(strLen-1)=='-'&&textStr.charAt(strLen-2)!=' ')
              textStr=textStr.substring(0, strLen-1); // cut hyphen
            else if ((x!=lines.length-1)&&!textStr.endsWith(" "))
              textStr+=" ";
            boolean currSymbol=text.fontname().toLowerCase().startsWith("symbol");
            int currBold=(trackBold&&text.isBold())?1:0;
            int currItalic=(trackItalic&&text.isItalic())?1:0, currSuperscript=0, currSubscript=0;
            // With size tracking off, a fixed 11 means size never triggers a new run.
            int currSize=trackSize?MathUtils2.round(fontsize):11;
            // With color tracking off, every run is black; with it on, white text is still turned
            // black.
            String currColor=trackTextColor?text.fillColor().cssHexValue():"#000000";
            if (currColor.equals("#ffffff"))
              currColor="#000000";
            // A text below two thirds of its line's font size counts as a script, e.g. 7 against a
            // 12 line (limit 8); a center cy smaller than the line's makes it superscript,
            // anything else subscript.
            if (fontsize<lineSize*2/3f)
            { if (glyphBox.cy()<lineBox.cy()) // superscript
                currSuperscript=1;
              else // subscript
                currSubscript=1; }
            // On a change, the buffered text goes into the old run before the new run takes its
            // properties, so each run holds only text with uniform formatting.
            if ((textRun==null)||(currSymbol!=prevSymbol)||(currBold!=prevBold)||(currItalic!=prevItalic)||
                (currSuperscript!=prevSuperscript)||(currSubscript!=prevSubscript)||(currSize!=prevSize)||
                !currColor.equals(prevColor)) // a new run starts
            { if (textRun!=null) // this is the second or later change
              { textRun.addText(out.toString());
                out=new StringBuilder(); }
              textRun=par.addRun();
              WRunProps props=textRun.addProps();
              if (currSymbol)
                props.addFont("Symbol");
              if ((currSuperscript!=0)||(currSubscript!=0))
              { String type=currSuperscript!=0?"superscript":"subscript";
                props.addVal("vertAlign", type); }
              else if (trackSize)
                props.addVal("sz", ""+(2*currSize));
              if (trackTextColor)
                props.addVal("color", currColor.replace("#",""));
              if (currItalic!=0)
                props.addTag("i");
              if (currBold!=0)
                props.addTag("b");
              prevSymbol=currSymbol;
              prevBold=currBold; prevItalic=currItalic;
              prevSuperscript=currSuperscript; prevSubscript=currSubscript; prevSize=currSize;
              prevColor=currColor; }
            out.append(textStr); }
        }
        // Flushes the last buffered text, which the loop itself adds to no run.
        if (textRun!=null)
        { textRun.addText(out.toString());
          out=new StringBuilder(); }
        previousBlock=block;
        previousParagraph=par; } }
    else if (node.isImage())
    { if (options.bool("export-images",true))
      { OCDImage image=node.asImage();
        // An image also counts as background when it is the page content's first node and overlaps
        // the page bounds by more than 0.9.
        boolean isBackground=image.isRole("background");
        if (!isBackground)
        { OCDPage page=image.page(); 
          if ((page.content().first()==image)&&(image.bounds().overlap(page.bounds())>0.9)) 
            isBackground=true; }
        // Images that are views are exported only when export-image_views is set.
        if (!isBackground&&(options.bool("export-image_views",false)||!image.isView()))
          addImage(image.bounds(),node.page(),content); } }
    else if (node.isTable())
    { OCDTable table=node.asTable();
      int cols=table.cols(),rows=table.rows();
      Log.debug(this,".addContent - table: cols="+cols+", rows="+rows);
      table.pack(4);
      float[] widths=table.colWidths(20d);
      // Narrow columns are only logged, not changed.
      for (int x=0;x<widths.length;x++)
        if (widths[x]<10)
          Log.debug(this,".addContent - width="+widths[x]+" at page "+node.pageNb());
      WTable wtable=content.addTable();
      WTableProps wtp=wtable.addProperties();
      wtp.addStyle("Grilledutableau");
      wtp.addWidth(0d);
      wtp.addLook();
      OCDTableCell cell=null;
      // Maps a column index to the cell that opened a vertical span there, so that later rows with
      // no cell at that column emit a continuation cell.
      EntryMap<Integer,OCDTableCell> rspanCells=new EntryMap<>();
      for (int r=0;r<rows;r++)
      { WTableRow wtr=wtable.addRow();
        for (int c=0;c<cols;c++)
        { cell=table.cellAt(r,c);
          boolean continuedSpan=false;
          // A null cell is either a continuation of a row span that is still open, or it lies
          // inside a span and gets no Word cell; once the span's last row is passed, its entry is
          // removed.
          if (cell==null)
          { cell=rspanCells.get(c);
            if (cell!=null)
            { if (r<cell.row()+cell.rowSpan())
                continuedSpan=true; // use continued span cell
              else // end of span
              { rspanCells.remove(c);
                cell=null; } } }
          if (cell!=null) // cell==null -> inside row- or colspan
          { WTableCell wtc=wtr.addCell();
            WTableCellProps wdtcp=wtc.addProps();
            // Cell width is written in twips, converted from the cell box width in points.
            wdtcp.addWidth(WordTag.TWIPS_PER_POINT*cell.box().width());
            if (cell.colSpan()>1)
              wdtcp.addColSpan(cell.colSpan());
            int rspan=cell.getRowSpan();
            if (rspan>1)
            { wdtcp.addRowSpan(continuedSpan?"":"restart"); // "restart" starts new span, "" continues existing one
              if (!continuedSpan)
                rspanCells.put(cell.col(),cell); }
            // previousBlock is cleared so that a cell's first paragraph is never merged into text
            // outside the cell.
            if (!continuedSpan)
            { previousBlock=null;
              for (OCDPaintable w:cell)
                addContent(wtc,w,fixedBoxes);
              Bounds3 cellBox=cell.box();
              // Fixed boxes that overlap more than half of this cell are placed inside it and
              // removed from the shared list, so writePages does not add them again at body level.
              Iterator<Bounds3> fixedBoxIt=fixedBoxes.iterator();
              while (fixedBoxIt.hasNext())
              { Bounds3 fixedBox=fixedBoxIt.next();
                double overlap=cellBox.overlapThat(fixedBox);
                if (overlap>0.5)
                { addImage(fixedBox, node.page(), wtc);
                  fixedBoxIt.remove(); }
              } }
            // Word expects each cell to contain at least one paragraph, so a cell holding only its
            // properties gets an empty one.
            if (wtc.nbOfChildren()==1) // only the properties: add an empty paragraph
            { wtc.addParagraph(); } } }
      }
      // Text after a table must not merge with a paragraph that was inside the table.
      previousBlock=null;
    }
    else if (node.isGroupOrContent())
      for (OCDPaintable p:node.asGroup())
        addContent(content,p,fixedBoxes); 
   }

  public OCDTextBlock previousBlock;
  public WParagraph previousParagraph;

  /**
   * Maps image name to its target path relative to word/; its size numbers the next image, and
   * writePackageParts turns each entry into an image relationship.
   */
  public KeyValueMap<String,String> mediaTargets=new KeyValueMap<>();
  
  /**
   * Render of the current page at scale 3; writePages resets it for each page, so each page is
   * rendered at most once and only if an image is needed.
   */
  public ArgbBitmap pageImage=null;
  
  /**
   * The box is scaled by 3 and shifted by the view origin to get pixel coordinates, e.g. x=100
   * with a view origin of 0 gives pixel column 300. The crop is stored as .png when
   * hasFewColors(256) holds and as .jpeg otherwise, named image1, image2 and so on, and it is
   * written to the archive at once.
   */
  public void addImage(Bounds3 nbox, OCDPage page, WContent parent)
  { OCD.ViewProps options=new OCD.ViewProps();
    options.scale=3f;
    if (pageImage==null)
      pageImage=page.createImage(options);
    Bounds3 box=page.viewBounds(options);
    ArgbBitmap snapshot=pageImage.crop(nbox.scale(options.scale).shift(-box.x,-box.y));
    String ext=snapshot.hasFewColors(256)?".png":".jpeg";
    String name="image"+(mediaTargets.size()+1);
    mediaTargets.put(name, "media/"+name+ext);
    previousBlock=null;
    parent.addPicture(name,name,nbox);
    writeImage("word/media/"+name+ext,snapshot); }
  
  /**
   * Builds the whole body in a local WDocument and writes word/document.xml only after the last
   * page, so that mediaTargets is complete before writePackageParts runs.
   */
  public void writePages()
  { WDocument wordDoc=new WDocument();
    WBody body=wordDoc.body();
    int row=0;
    OCDPage[] toProcess=ocdDocument.pageHandler.ranges(options.get("export-page_range"));
    for (OCDPage page:toProcess)
    { Log.debug(this,".writePages - "+page.number());
      pageImage=null;
      // Cancelling stops the loop; the cancel check in writeXml then skips document.xml as well.
      if (progress.isCanceled())
        break;
      boolean release=processPage(page);
      // The break goes between pages, never before the first one.
      if (row>0&&options.bool("export-page_break", true))
      { body.addPageBreak();
        previousBlock=null; }
      RectList fixedImgBoxes=new RectList();
      // Annotations with the "Fixed" layout become picture boxes instead of being exported as
      // text.
      for (OCDAnnot fixedRegion:page.annotations())
        if (fixedRegion.isLayout("Fixed"))
        { Log.debug(this,".writePages - "+page.number()+": "+fixedRegion.name+", "+fixedRegion.type());
          fixedImgBoxes.add(fixedRegion.bounds()); }
      OCDPageContent content=page.content();
      BoxNodeSorter sorter=BoxNodeSorter.Get(content.nodes());
      // A nonzero export-column trims the sorter to column abs(col), and its sign is passed as the
      // flag.
      int col=options.integer("export-column",0);
      if (col!=0)
      { sorter.trimColumn(Math.abs(col),col<0); }
      // The sorted order is written back into the content nodes before addContent walks them.
      sorter.sort(); sorter.update(content.nodes());
      addContent(body,content,fixedImgBoxes); 
      // Fixed boxes that no table cell claimed are appended as pictures after the page's content.
      for (Bounds3 fixedBox:fixedImgBoxes)
      { addImage(fixedBox, page, body);
      }
      progress.setProgress((row+1)/(float)toProcess.length);
      progress.setMessage("Converting to Word "+ocdDocument.fileName()+": "+page.number()+"/"+page.nbOfPages());
      if (!release)
        page.freeFromMemory(); 
      row++;
    }
    writeXml("word/document.xml",wordDoc); }

  /**
   * Runs the whole export and returns false when the archive can't be opened or any step throws.
   */
  @Override
  public boolean isReady()
  { progress.start("Converting to Word - "+ocdDocument.fileName());
    if (openArchive())
    { try
      { wordDocument=new WDocument();
        writePages();
        writePackageParts();
        zipOut.closeArchive();
        progress.setMessage("Word Conversion - "+ocdDocument.fileName()+": done");
        progress.finish();
        // Drops the archive stream and the document once the archive is closed.
        zipOut=null; wordDocument=null; }
      catch (Exception x)
      { Log.warn(this,".write - Some problem occured during Word file writing operation: "+x);
        x.printStackTrace();
        return false; }
      return true; }
    else
    { Log.info(this,".write - Unable to write file");
      progress.finish();
      return false; } }
 
  public boolean openArchive()
  { try
    { file.prepareOutput(false);
      zipOut=new ProjectConfig(file);
      return true; }
    catch (IOException x)
    { Log.warn(this,".writeHeader - write error: "+x);
      return false; }
  }

  /**
   * JPEG entries are written with quality 0.95 and others with -1. The buffered wrapper is flushed
   * but not closed, because closing it would close the whole archive stream.
   */
  public boolean writeImage(String resourcePath, ArgbBitmap data)
  { if ((data!=null)&&!progress.isCanceled())
    { try
      { zipOut.putNextEntry(new ZipEntry(resourcePath));
        OutputStream out=new BufferedOutputStream(zipOut);
        data.write(out,FluentString.endsWithAny(resourcePath.toLowerCase(),".jpg",".jpeg")?0.95:-1);
        out.flush();
        zipOut.flush();
        zipOut.closeEntry();
        return true; }
      catch (Exception x)
      { Log.warn(this,".write - write error: "+x);
        x.printStackTrace();
        return false; } }
    return false; }
  
  /**
   * Copies the source archive entry in chunks the size of the source into a new entry, and logs
   * any failure without passing it on.
   */
  public void copyEntry(String targetPath, ArchiveFile source)
  { if (!progress.isCanceled())
    { try
      { zipOut.putNextEntry(new ZipEntry(targetPath));
        BufferedInputStream in=source.openBuffered();
        byte[] buffer=new byte[source.getIntSize()];
        int len;
        while((len=in.read(buffer))!=-1)
          zipOut.write(buffer,0,len);
        zipOut.flush();
        zipOut.closeEntry(); }
      catch (Exception x)
      { Log.warn(this,".writeCopy - write error: "+x);
        x.printStackTrace(); } } }
  
  /**
   * The archive path and the bundled resource name are the same.
   */
  public void writeResource(String resourceName)
  { writeBytes(resourceName,WordRes.bytes(resourceName)); }
  
  public void writeBytes(String resourcePath, byte[] data)
  { if (!progress.isCanceled())
    { try
      { zipOut.putNextEntry(new ZipEntry(resourcePath));
        zipOut.write(data, 0, data.length);
        zipOut.flush();
        zipOut.closeEntry(); }
      catch (Exception x)
      { Log.warn(this,".write - write error: "+x);
        x.printStackTrace(); } } }
  
  /**
   * Writes the XML with a header and the "decimals" option (default 3); the writer is flushed, not
   * closed, so zipOut stays open for later entries.
   */
  public void writeXml(String resourceName, XmlChild xml, String... comment)
  { Log.debug(this,".write - "+resourceName);
    if (!progress.isCanceled())
    { try
      { zipOut.putNextEntry(new ZipEntry(resourceName));
        BufferedWriter out=new BufferedWriter(new OutputStreamWriter(zipOut,ContentDefaults.ENCODING));
        XmlWriter xmlOutput=new XmlWriter(out,1, true);
        xmlOutput.setHeader(true);
        xmlOutput.setDecimals(options.integer("decimals",3));
        xmlOutput.writeComments(comment);
        xmlOutput.write(xml);
        xmlOutput.end();
        out.flush();
        zipOut.flush();
        zipOut.closeEntry(); }
      catch (IOException iox)
      { Log.warn(this,".write - error: "+iox);
        iox.printStackTrace(); } } }
  
  public void writeText(String resourceName, String text)
  { if (!progress.isCanceled())
    { try
      { zipOut.putNextEntry(new ZipEntry(resourceName));
        BufferedWriter out=new BufferedWriter(new OutputStreamWriter(zipOut,ContentDefaults.ENCODING));
        out.write(text);
        out.flush();
        zipOut.flush();
        zipOut.closeEntry(); }
      catch (IOException iox)
      { Log.warn(this,".write - error: "+iox);
        iox.printStackTrace(); } } }
  
  /**
   * Must run after writePages, because the relationships part is built from mediaTargets. The
   * $images$ placeholder in the bundled template is replaced by one image relationship per media
   * entry, while the content types and package rels come from resources named differently from
   * their archive paths.
   */
  public void writePackageParts()
  { writeBytes("[Content_Types].xml",WordRes.bytes("Content_Types.xml"));
    writeBytes("_rels/.rels",WordRes.bytes("_rels/rels.xml"));
    
    writeResource("docProps/app.xml");
    writeResource("docProps/core.xml"); 
    
    String imgRels=WordRes.string("word/_rels/document.xml.rels");
    String images="";
    for (KeyValue<String,String> media:mediaTargets.entries())
    { Relationship rel=new Relationship(null,media.key(),"http://schemas.openxmlformats.org/officeDocument/2006/relationships/image",media.value());
      images+=XmlWriter.toXml(rel); }
    writeText("word/_rels/document.xml.rels", imgRels.replace("$images$", images));

    writeResource("word/theme/theme1.xml");
    writeResource("word/fontTable.xml");
    writeResource("word/numbering.xml");
    writeResource("word/settings.xml");
    writeResource("word/styles.xml");
    writeResource("word/webSettings.xml"); }
 
  public WDocument wordDocument; 
  /**
   * The open archive stream that every write method writes to; it is set by openArchive and
   * cleared after a successful export.
   */
  public ProjectConfig zipOut;
  
  public OCDDocument ocdDocument;
  public PageDistillerBase progress;
  
  public boolean finished=false;

  /**
   * Rounds to two decimals, so 3.14159 gives "3.14" and 2 gives "2.0".
   */
  public static String formatDecimal(double number)
  { return ""+(Math.round(number*100)/100d); }
    
  /**
   * Sample run that exports without page breaks, images or text color, and with left alignment for
   * both headings and paragraphs.
   */
  public static void main(String[] args)
  { FileRef src=FileRef.fromPath("D:/Documents/Samples/sample-document.ocd");
    OCDDocument doc=OCD.Load(src);
    FileRef out=src.withExtension(".docx");
    WordExporter wx=new WordExporter(doc,out,null,null);
    wx.options.put("export-page_break", false);
    wx.options.put("export-images", false);
    wx.options.put("export-text_color", false);
    wx.options.put("export-paragraph_align", "left");
    wx.options.put("export-heading_align", "left");
    wx.isReady();
    Log.info(WordExporter.class,".main - Microsoft Word file written: "+out.path());
  }

}
