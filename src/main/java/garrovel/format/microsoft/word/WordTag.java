/*
 * Enumerates the XML tag names the Word reader recognises, each constant's tag being exactly its
 * Java name. It also gathers the package folder names, the relationships path and the
 * twips-to-points factor. open is the entry point that builds a WDocument from a file path.
 */
package garrovel.format.microsoft.word;

import garrovel.common.interfaces.Taggable;
import garrovel.common.Decimals;
import garrovel.format.microsoft.word.object.WDocument;

/**
 * This reports the full library of tags of Word file format
 */

public enum WordTag implements Taggable
   {
   /**
    * Common tags for all type of documents under Microsoft Document format (Word, PowerPoint, ...)
    */

   document,
   body,
   pict,
   shapetype,
   stroke,
   shape,
   imagedata,
   path,
   lock,
   object,

   /**
    * Paragraph related tags
    */

   drawing,
   group,

   p,
   pPr,
   pStyle,

   /**
    * Table related tags
    */

   jc,            // Justification
   tbl,           // Table
   tblPr,         // Table Properties
   tblStyle,      // Table Style
   tblW,	  tblLook,	 tblGrid,   gridCol,	gridSpan,
   vMerge,		tr,        trPr,      tc,     tcPr, 	tcW,
   rPr,			r,         t,        	b,      i,
   sectPr,

   /**
    * Definition for embedded Fonts
    */

   fonts,	    font,  	   altName,   panose1,
   charset, 	family,	   pitch,	  sig,

   /**
    * Style tags
    */

   styles,		style,

   /**
    * Note related tags
    */
   footnotes,	footnote,	   footnoteReference,

   /**
    * Null is an ordinary constant whose tag is the text "Null"; it is not a Java null.
    */
   Null,         properties,    br,

   docDefaults,   tabs,          tab,
   sentinel, ins, del,

   inline,       anchor,        graphic,       graphicData,   picPic,
   picBlipFill,  aBlip,         symbol,

   /**
    * NumBering
    */

   numbering, abstractNum, abstractNumId,
   num,  lvl, numPr;

   /**
    * 1440 twips per inch over 72 points per inch gives 20 twips per point.
    */
   public static final double TWIPS_PER_POINT = (1440.0/72.0);

   final public String tagName;

   /**
    * Returns a separate copy, so a caller may change the array without affecting other callers.
    */
   public static WordTag[] allValues()
      {
      return values().clone();
      }

   /**
    * tagName is fixed from the constant's own name, so tag() and toString() both return, for
    * example, "rPr", with no namespace prefix.
    */
   WordTag()
      {
      tagName = super.name();
      }

   /**
    * Enum.valueOf is case-sensitive and throws IllegalArgumentException for a name with no
    * matching constant.
    */
   public static WordTag forName(String name)
      {
      return valueOf(WordTag.class, name);
      }

   /**
    * Both matchers return false for null rather than throwing.
    */
   public boolean matches(Taggable attr)
      {
      return (attr != null && tagName.equals(attr.tag()));
      }

   public boolean matchesTag(String tag)
      {
      return (tag != null && tagName.equals(tag));
      }

   @Override
   public String tag()
      {
      return tagName;
      }

   @Override
   public String toString()
      {
      return tagName;
      }

   /**************************************************************/
   /***                  DEFAULT VALUES                        ***/
   /**************************************************************/

   public static final String DOCX_EXTENSION = ".docx";
   public static final String WORD_FOLDER = "word/";
   public static final String DOC_PROPS_FOLDER = "docProps/";
   public static final String IMAGES_FOLDER = "images/";
   public static final String FONTS_FOLDER = "fonts/";
   public static final String ADDONS_FOLDER = "addons/";
   public static final String PAGES_FOLDER = "pages/";
   public static final String DOCUMENT_RELS_PATH = WORD_FOLDER+"_rels/document.xml.rels";

   public static final int MAX_ITEMS = 1000;

   /**************************************************************/
   /***                  METHODS                               ***/
   /**************************************************************/

   public static WDocument open(String path)
      {
      // Decimals.init() is called first on every open, before the WDocument is constructed from
      // the path.
      Decimals.init();
      return new WDocument(path);
      }

   public static void main(String ... args)
      {
      }
   }
