/*
 * Converts an OCD document into an ALTO archive. convertToAlto opens an AltoFileWriter and walks
 * the pages one at a time: it resets pageContext, sets currentImage, fills an AltoPage through
 * fillPage, writes it and frees both pages. It then writes the collected background images, fills
 * the bibliographic record and closes the archive. textStyles and paraStyles are cleared for each
 * page and filled by AltoPage.ocd2alto, which receives this converter. An input must be set
 * through setOcdDocument or loadOcd before converting, because a finished conversion sets input to
 * null.
 */
package garrovel.format.ocr.alto;

import java.io.File;
import java.util.Map;

import garrovel.common.Decimals;
import garrovel.common.Log;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.PropertyMap;
import unnamed.StringMap;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.xml.NumberParser;
import garrovel.common.xml.XmlWriter;
import garrovel.format.ocr.alto.object.AltoDocument;
import garrovel.format.ocr.alto.object.AltoImageEntry;
import garrovel.format.ocr.alto.object.AltoPage;
import garrovel.format.ocr.alto.object.bnf.ArkCheck;
import garrovel.format.ocr.alto.object.bnf.RnDocument;
import garrovel.format.ocr.alto.object.bnf.biblio.RnBiblio;
import garrovel.format.ocr.alto.object.bnf.biblio.RnReference;
import garrovel.format.ocr.alto.object.bnf.production.RnProduction;
import garrovel.format.ocr.alto.object.desc.AltoDesc;
import garrovel.format.ocr.alto.object.layout.AltoLayout;
import garrovel.format.ocr.alto.object.layout.AltoPageContent;
import garrovel.format.ocr.alto.object.styles.AltoParaStyle;
import garrovel.format.ocr.alto.object.styles.AltoStyles;
import garrovel.format.ocr.alto.object.styles.AltoTextStyle;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDImageEntry;
import garrovel.ocd.object.OCDOcr;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.document.OCDMetadata;
import garrovel.ocd.object.metadata.dc.DC;

import unnamed.AppContext;
import unnamed.FileConverter;
import unnamed.FileRef;

public class OcdToAltoConverter extends FileConverter
{
  public static final int MAX_ENTRIES = 1000000;

  public int pageCount = 0;

  public boolean converting = false;

  /**
   * Reused for every page and reset at the start of each one, so ids and counters restart per
   * page.
   */
  public transient AltoPageState pageContext = new AltoPageState();

  public transient BaseValueList<AltoTextStyle> textStyles = new BaseValueList<>();

  public transient BaseValueList<AltoParaStyle> paraStyles = new BaseValueList<>();

  /**
   * Must be set before fillPage, which takes the page width and height from it.
   */
  public transient ArgbBitmap currentImage = null;

  public OcdToAltoConverter()
  {
    output = new AltoDocument();
  }

  public OcdToAltoConverter setOcdDocument(OCDDocument ocd0)
  {
    input = ocd0;
    return this;
  }

  public OcdToAltoConverter loadOcd(File file0)
  {
    input = new OCDDocument(file0);
    return this;
  }

  /**
   Writes the ALTO archive of the loaded OCD document and returns it, or null on failure.
  */
  public AltoDocument convertToAlto(File file0)
  {
    // With no target file, the archive goes beside the OCD file under the same name with a .zip
    // extension.
    FileRef refA      = file0 == null ? FileRef.fromPath(((OCDDocument)input).filePath()).withExtension(".zip") : FileRef.fromFile(file0);
    AltoDocument alto = (AltoDocument)output;
    try
    {
      output = alto;
      alto.setFilePath(refA.path());
      long l0 = System.currentTimeMillis();

      progressTracker.start();
      alto.setEntryPath(refA.name(true)+".xml");

      AltoFileWriter altoW = new AltoFileWriter(alto, refA, false);
           altoW.writeHeader();
      // When the OCD carries this property, its content is loaded into the reference document
      // here, and that document is written as an extra entry just before closing.
      String xml64 = ((OCDDocument)input).props().get64("alto:xml64", "");
      if (Decimals.isSet(xml64))
      {
        XmlWriter.load(alto.refNum.rnDoc, xml64);
      }
      else
      {
        Log.debug(this, ".write - alto:xml64 not found in ocd document");
      }

      OCDDocument ocd0   = (OCDDocument )input;
      StringMap imgRefs    = new StringMap();
      int pageCnt        = ocd0.nbOfPages();
      int pageNo         = 0;
      for (OCDPage ocdPage : ocd0)
      {
        ocdPage.ensureInMemory();
        // Reset comes before pageIndex is set, and pageIndex starts at 1, so every page id is
        // built from its 1-based index.
        pageContext.reset();

        pageContext.pageIndex = ++pageNo;
        pageContext.ocdPage   = ocdPage;

        // The fraction counts finished pages; on page 3 of 10 it is 2/10 = 0.2.
        progressTracker.progress((double)(pageNo-1)/pageCnt, "Generating Alto page "+(pageNo)+" of "+pageCnt);

        // page number padded to seven digits
        String pageId = ""+ocdPage.number();
        // Example: page number 42 becomes "0000042", then "T0000042". This id names the page image
        // entry and is used in fillPage.
        while (pageId.length()<7)
        {
          pageId = "0"+pageId;
        }
          pageId = "T"+pageId;
        OCDImage  ocdImage = ocdPage.backgroundImage();
        if (ocdImage != null)
        {
          // The image is only noted here and written after all pages, under this page id with a
          // .tif extension.
          imgRefs.put(ocdImage.filename(), pageId);
          // Scale is image resolution over document resolution; a 600 dpi image in a 300 dpi
          // document gives 2.
          pageContext.scaleX = ocdImage.dpiX()/ocd0.dpi();
          pageContext.scaleY = ocdImage.dpiY()/ocd0.dpi();
          currentImage       = ocdImage.bitmap();
        }
        else
        {
          // Without a background image the page is rendered at four times document resolution, the
          // scale of its boxes too, and written at once, dropping the pixel data to bound memory.
          double scale = 4;
          pageContext.scaleX = pageContext.scaleY = (float)scale;
          Log.debug(this, ".write - scale="+scale);
          currentImage = ocdPage.createImage(scale);
          AltoImageEntry altoImage = new AltoImageEntry(null, currentImage, FileRef.entryName(pageId, ".tif"));
          altoW.writeEntry(altoImage);
          altoImage.setData(null);
          alto.imager.add(altoImage);
        }

        // The entry is keyed by the OCD page's entry filename and becomes the target that fillPage
        // fills.
        pageContext.page = alto.pager.addEntry(ocdPage.entryFilename());

        AltoPage altoPage = fillPage(ocdPage, pageContext.page, pageId);
        altoW.writeEntry(altoPage);

        // Both pages are freed after writing, so only the current page stays in memory.
        altoPage.freeFromMemory();
        ocdPage.freeFromMemory();
      }
      for (Map.Entry<String, String> entry : imgRefs.entrySet())
      {
        // Looks up each noted filename in the OCD image handler; names that are missing are only
        // logged and produce no entry.
        OCDImageEntry  ocdImage = ((OCDDocument )input).imageHandler.get(entry.getKey());
        if (ocdImage != null)
        {
          AltoImageEntry altoImage = new AltoImageEntry(null, ocdImage.data(), FileRef.entryName(entry.getValue(), ".tif"));
          altoW.writeEntry(altoImage);
          altoImage.setData(null);
          alto.imager.add(altoImage);
        }
        else
        {
          Log.debug(this,".write - image entry not found: "+entry.getKey());
        }
      }
      fillBiblio();

      if (Decimals.isSet(xml64))
      {
        altoW.writeEntry(alto.refNum);
      }
      // The archive is closed in either case; the argument is false when the user cancelled.
      altoW.closeFile(!progressTracker.isCanceled());

      progressTracker.message(progressTracker.isCanceled() ? "Alto Document generation interrupted" : "Alto Document successfuly generated");
      progressTracker.stop();

       // Clearing input means the same converter needs a new document before it can convert again.
       input = null;
      return alto;
    }
    catch (Exception exc0)
    {
      // Any exception is logged and the method falls through to return null, leaving a partly
      // written archive.
      Log.warn(AltoToOcdConverter.class, ".write: "+exc0);
      exc0.printStackTrace();
    }

    return null;
  }

  /**
   * Copies Dublin Core identifier, creator, publisher and date, the page count and one reference
   * per type from the document properties into the bibliographic record. Missing values become
   * empty strings, and the image and view counts are set to the page count.
   */
  private void fillBiblio()
  {
    AltoDocument alto = (AltoDocument)output;

    RnDocument    rnDoc    = alto.refNum.rnDoc;
    RnBiblio      rnBiblio = rnDoc.biblio;
    OCDMetadata   ocdMeta  = ((OCDDocument )input).metadata();
    PropertyMap ocdProps = ((OCDDocument )input).props();
    rnDoc.identifiant       = ocdMeta.dc(DC.identifier, "");
    rnBiblio.auteur         = ocdMeta.dc(DC.creator   , "");
    rnBiblio.editeur        = ocdMeta.dc(DC.publisher , "");
    rnBiblio.dateEdition    = ocdMeta.dc(DC.date      , "");
    rnBiblio.nombrePages    = ((OCDDocument )input).nbOfPages();

    for (String type : RnReference.types())
    {
      rnBiblio.addRef(type, ocdProps.get(type, ""));
    }
    RnProduction  rnProd  = rnDoc.production;
                  rnProd.dateNumerisation = AppContext.now();
                  rnProd.nombreImages     = rnBiblio.nombrePages;
                  rnProd.nombreVueObjets  = rnBiblio.nombrePages;
  }

  /**
   * Fills the description, layout and styles of one page. The layout page is sized from
   * currentImage, so the caller must set currentImage first. The page counters are read after
   * altoPage.ocd2alto has run.
   */
  private AltoPage fillPage(OCDPage ocdPage, AltoPage altoPage, String pageId)
  {
    altoPage.setInMemory(true);
    textStyles.clear();
    paraStyles.clear();

    AltoDesc    desc    = altoPage.description;
    AltoStyles  styles  = altoPage.styles;
    AltoLayout  layout  = altoPage.layout;
    PropertyMap props   = ocdPage.props();

    desc.ocr.ID           = "OCR_1";
    desc.img.fileName     = FileRef.fileName(pageId, ".tif");

    // Uses the document's DC identifier, or the OCD file's base name when it has none.
    String    identifier    = ocdPage.document().metadata().value(DC.identifier, FileRef.baseName(((OCDDocument )input).fileName(), true));
    desc.img.documentIdentifier.cdata  = identifier;
    String          ark           = ArkCheck.appendCheck("ark:/12148/bpt6k", identifier);
    int             pageNo        = NumberParser.parseInt(true, pageId, ocdPage.number());

    // Adds "f" and the page number, inserting "/" unless the ark already ends with one; an ark
    // ending in "/abc" for page 5 gives "/abc/f5".
    desc.img.fileIdentifier  = (ark + (ark.endsWith("/") ? "f"+pageNo : "/f"+pageNo));

    AltoPageContent pageContent   = layout.addPage(pageContext.pageId(), currentImage.width(), currentImage.height(), pageContext.pageIndex);
    altoPage.ocd2alto(this);
    altoPage.styles.text          = textStyles.values().toArray(new AltoTextStyle[0]);
    altoPage.styles.para          = paraStyles.values().toArray(new AltoParaStyle[0]);

    int cntChars      = pageContext.counters.count("chars");
    int cntStrings    = pageContext.counters.count("strings");
    int cntLetters    = pageContext.counters.count("letters");
    int cntPunct      = pageContext.counters.count("punctuation");
    int cntDigits     = pageContext.counters.count("digits");

    // A page with no counted characters is marked as blank.
    if (cntChars==0)
    {
      pageContent.PAGECLASS = "blankPage";
    }

    // Accuracy is the mean confidence over the page texts. A text with no OCR record or with a
    // negative confidence counts as 1.0. Two texts, one at 0.8 and one with no record, give
    // (0.8+1.0)/2 = 0.9, written as 90. A page with no texts gets 100.
    double sumConf = 0;
    DocumentList<OCDText> texts = ocdPage.texts();
    for (OCDText text : texts)
    {
      OCDOcr ocr = pageContext.ocrByText.get(text);
      sumConf += (ocr==null ? 1.0 : ocr.conf<0 ? 1.0 : ocr.conf);
    }
    pageContent.ACCURACY = (float)(texts.isPopulated() ? sumConf/texts.size() : 1.0) * 100.0F;
    pageContent.QUALITY  = "OK";

    desc.ocr.step.time  = AppContext.now();

    String ocrBrut = props.get("alto:ocr-brut", "");
    // Normalises the raw OCR label: "OCR Brut Engine" is lowercased, has its spaces removed to
    // give "ocrbrutengine", then loses "ocrbrut", leaving "engine".
    desc.ocr.step.addDesc("[001_OCR_BRUT] " +ocrBrut.toLowerCase().replace(" ", "").replace("ocrbrut", "").trim());
    // The total and the counted values use the same count, so both descriptions always carry equal
    // numbers.
    desc.ocr.step.addDesc("[002_TOTAL_CHARS] TOTAL CAR. {"+cntChars+"}");
    desc.ocr.step.addDesc("[003_TOTAL_CHARS_USED] TOTAL CAR. COMPTABILISES {"+cntChars+"}");
    desc.ocr.step.addDesc("[007_TOTAL_STRINGS] TOTAL STRINGS {"+cntStrings+"}");
    desc.ocr.step.addDesc("[008_TOTAL_STRINGS_USED] TOTAL STRINGS COMPTABILISES {"+cntStrings+"}");
    desc.ocr.step.addDesc("[011_CHARS_PUNCTUATION] CARS PONCTUATION {"+cntPunct+"}");
    desc.ocr.step.addDesc("[012_CHARS_DIGITS] CARS CHIFFRES {"+cntDigits+"}");

    desc.ocr.step.settings      = props.get("alto:ocr-brut", "");
    desc.ocr.step.soft.creator  = "vendor.example";
    desc.ocr.step.soft.name     = "Altex";
    desc.ocr.step.soft.version  = "1.0";
    desc.ocr.step.soft.desc     = "OCD to Alto conversion software";
    return altoPage;
  }

  /**
   * Only the first optional path is used; with none, the archive is placed beside the OCD file.
   */
  public static AltoDocument convertPaths(String ocdPath, String... altoPath)
  {
    return OcdToAltoConverter.convertFiles(FileRef.fromPath(ocdPath), altoPath.length>0  ?  FileRef.fromPath(altoPath[0]) : null);
  }

  public static AltoDocument convertFiles(File ocdFile, File altoFile)
  {
    return new OcdToAltoConverter().loadOcd(ocdFile).convertToAlto(altoFile);
  }

  /**
   * One argument converts to the default location and two arguments give an explicit target. Any
   * other argument count falls back to a fixed built-in path.
   */
  public static void main(String... as)
  {
    switch (as.length)
    {
      case 1:
        OcdToAltoConverter.convertPaths(as[0]);
        break;
      case 2:
        OcdToAltoConverter.convertPaths(as[0], as[1]);
        break;
      default:
        OcdToAltoConverter.convertPaths("E:/5611936.ocd");
    }
  }

  /**
   * Each converter entry point delegates here, so convert has the same null-on-failure result.
   */
  @Override
  public Object convert(File file0)
  {
    return convertToAlto(file0);
  }

  @Override
  public FileConverter withInputFile(File file0)
  {
    return loadOcd(file0);
  }
}
