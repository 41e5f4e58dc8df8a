/*
 * Root of an IMP document. Open builds an empty root and passes it with the file to
 * XmlWriter.parse, which drives newChild, readAttributes and endChild so that each FAC element
 * lands in facs. Writing emits the dat attribute and then the FAC children in list order.
 */
package garrovel.projects.adex.xml;

import java.util.Collection;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.OCD;

import unnamed.FileRef;

public class AdexDoc extends AdexNode
{
   public static final String TAG = "IMP";

   public DocumentList<AdexFac> facs = new DocumentList<AdexFac>();
   public String filePath;
   public String dat = "";

   public AdexDoc(String filePath)
   {
      super(TAG, null);
      this.filePath = filePath;
   }

   @Override
   public XmlChild newChild(XmlReader omd)
   {
      if(OCD.isTag(omd, AdexFac.TAG)) return new AdexFac(this);
      return null;
   }

   @Override
   public void endChild(XmlChild xo)
   {
      // Null is ignored, and only FAC children are kept, in the order they end.
      if(xo == null) return;
      if(OCD.isTag(xo, AdexFac.TAG))
      {
         facs.add((AdexFac)xo);
      }
   }

   @Override
   public Collection<? extends XmlChild> writeAttributes(XmlWriter xw)
   {
      xw.writeAttribute("dat", dat);
      return facs;
   }

   @Override
   public void readAttributes(XmlReader xr)
   {
      // Keeps the current value, which starts empty, when the attribute is absent.
      dat = xr.value("dat", dat);
   }

   public static AdexDoc Open(String filePath)
   {
      return Open(FileRef.of(filePath));
   }

   public static AdexDoc Open(FileRef file)
   {
      if(file == null) return null;
      AdexDoc doc = new AdexDoc(file.path());
      // A null result from parse means the read failed, so no partly filled root is returned.
      return XmlWriter.parse(doc, file) == null ? null : doc;
   }

   public static void main(String ... argv)
   {
      AdexDoc doc = AdexDoc.Open("E:/adex/PUBLYGEN.XML");
      Log.debug(AdexDoc.class, "doc="+doc.xmlString());
   }
}
