/*
 * Base for leaf elements whose whole content is one character-data string. The string is read into
 * cdata and written back as is, with no child elements.
 */
package garrovel.projects.adex.xml;

import java.util.Collection;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;

public class AdexCData extends AdexNode
{
   /**
    * Starts empty, so an element that was never read still writes empty character data.
    */
   public String cdata = "";

   public AdexCData(String tag, AdexNode parent)
   {
      super(tag, parent);
   }

   @Override
   public XmlChild newChild(XmlReader omd)
   {
      return null;
   }

   @Override
   public void endChild(XmlChild xo) { if(xo == null) {} }

   @Override
   public Collection<? extends XmlChild> writeAttributes(XmlWriter xw)
   {
      xw.writeCData(cdata);
      return NO_CHILD;
   }
   @Override
   public void readAttributes(XmlReader xr)
   {
      cdata = xr.cdata();
   }
}
