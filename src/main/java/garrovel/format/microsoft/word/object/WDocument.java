package garrovel.format.microsoft.word.object;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.format.microsoft.object.MsDocument;
import garrovel.format.microsoft.object.MsEntry;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.numbering.WNumbering;
import garrovel.format.ocr.omnipage.XmlTreeViewer;

import unnamed.FileIO;
import unnamed.FileRef;
import unnamed.XmlTreeModel;

/**
 * A Word document: the main part word/document.xml, read from a .docx file with its styles,
 * footnotes, numbering and relationships, or built empty for writing.
 */
public class WDocument extends MsDocument
   {
   public WStyles styles = new WStyles(this);
   public WFootnotes footnotes = new WFootnotes(this);
   public WNumbering numbering = new WNumbering(this);

   public WDocument()
      {
      super(WordTag.document,null,WordTag.WORD_FOLDER,WordTag.document + ".xml");
      // The prefix ns() puts on names when reading and writing the Word elements.
      ns = "w:";
      }

   public WDocument(String path)
      {
      this(new File(path));
      }

   /** Reads the parts of the .docx file. */
   public WDocument(File file)
      {
      this();
      setFilePath(file.getPath());
      // Reads the parts in this order: document, styles, footnotes, numbering, relationships. Each
      // stream is closed after it is read.
      for (MsEntry part : new MsEntry[]{this,styles,footnotes,numbering,rels})
         {
         InputStream in = zipStream(part.entryFilepath());
         part.readEntry(in);
         FileIO.closeStream(in);
         }
      }

   /** The body, made when the document has none. */
   public WBody body()
      {
      // The body is made on first use, so the method never gives a document without one.
      if (!hasChild(WordTag.body.tag()))
         add(new WBody(this));
      return (WBody)child(WordTag.body.tag());
      }

   /** One page, and one more for each page break of the body's paragraphs. */
   public int numberOfPages()
      {
      // Only paragraphs directly in the body and runs directly in them count; tables and
      // insertions are not searched. One paragraph with pageBreakBefore plus two runs with page
      // breaks gives 1 + 1 + 2 = 4.
      int pages = 1;
      for (MsNode node : body())
         if (node instanceof WParagraph)
            {
            if (((WParagraph)node).props.pageBreakBefore)
               pages++;
            for (MsNode run : node)
               if (run instanceof WRun && ((WRun)run).pageBr)
                  pages++;
            }
      return pages;
      }

   /** Writes the image of the relationship id, a part of the .docx file, to the path. */
   public boolean extractImage(String relationId, String path)
      {
      String target = rels.getTarget(relationId);
      // The target is read from inside word/. An unknown id gives false, and nothing is read or
      // written.
      byte[] data = target == null ? null : FileIO.readBytes(zipStream(WordTag.WORD_FOLDER + target));
      return data != null && FileIO.write(new FileRef(path), data);
      }

   /** Opens a window with the tree of the document's parts. */
   public void showDebugTreeFrame()
      {
      new XmlTreeViewer(null,new XmlTreeModel(new DocumentRoot(this)),"Word Structure - " + fileName());
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      if (stub.hasTag(ns(WordTag.body)))
         return new WBody(this);
      return super.newChild(stub);
      }

   @Override public Collection<? extends MsNode> writeAttributes(XmlWriter w)
      {
      // Declares the w, r, v and o prefixes that the parts use, each namespace given as base and
      // rest.
      xmlns(w,"w","http://schemas.openxmlformats.org/","wordprocessingml/2006/main");
      xmlns(w,"r","http://schemas.openxmlformats.org/","officeDocument/2006/relationships");
      xmlns(w,"v","urn:schemas-microsoft-com:","vml");
      xmlns(w,"o","urn:schemas-microsoft-com:","office:office");
      return children();
      }
   }
