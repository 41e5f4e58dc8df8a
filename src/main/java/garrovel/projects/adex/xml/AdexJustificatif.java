/*
 * Models one JUSTIFICATIF element with four fixed text children and derives edition identifiers
 * from them. newChild fills the children in place, the inherited endChild and readAttributes do
 * nothing, and writing emits journal, medialex, departement and date in that order.
 */
package garrovel.projects.adex.xml;

import java.util.Collection;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.FluentString;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;

public class AdexJustificatif extends AdexNode
{
   public static final String TAG = "JUSTIFICATIF";

   public AdexJournal journal = new AdexJournal(this);
   public AdexJournal_Medialex medialex = new AdexJournal_Medialex(this);
   public AdexDepartement departement = new AdexDepartement(this);
   public AdexDateParution dateParution = new AdexDateParution(this);

   public AdexJustificatif(AdexJustificatifs parent)
   {
      super(TAG, parent);
   }

   @Override
   public AdexJustificatifs parent() { return (AdexJustificatifs)parent; }

   /**
    * Climbs two levels, through the JUSTIFICATIFS list to the FAC that owns it.
    */
   public AdexFac fac() { return parent().parent(); }

   /**
    * Trims the journal and the date and strips every hyphen from the date: journal " J1 " with
    * date "12-34-56" gives "J1-123456".
    */
   public String editionShortID() { return journal.cdata.trim()+"-"+dateParution.cdata.trim().replace("-",""); }

   public String editionID()
   {
      String d = departement.cdata.trim();
      // The department suffix is added only when the trimmed value is non-empty, so "D9" turns
      // "J1-123456" into "J1-123456-D9".
      return editionShortID()+(FluentString.isNullOrEmpty(d) ? "" : "-"+d);
   }

   @Override
   public XmlChild newChild(XmlReader omd)
   {
      if(omd.isTag((Object)AdexJournal.TAG)) return journal;
      if(omd.isTag((Object)AdexJournal_Medialex.TAG)) return medialex;
      if(omd.isTag((Object)AdexDepartement.TAG)) return departement;
      if(omd.isTag((Object)AdexDateParution.TAG)) return dateParution;
      return null;
   }

   @Override
   public Collection<? extends XmlChild> writeAttributes(XmlWriter xw)
   {
      return new DocumentList<AdexNode>(journal, medialex, departement, dateParution);
   }
}
