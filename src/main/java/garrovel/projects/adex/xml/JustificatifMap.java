/*
 * Groups justificatifs into lists under string keys. It can order each list by publication text
 * and turns each key into one Edition.
 */
package garrovel.projects.adex.xml;

import java.util.Collections;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ListMap;
import garrovel.projects.adex.insight.side.Edition;

public class JustificatifMap extends ListMap<AdexJustificatif>
{

   public JustificatifMap()
   {
   }
   
   public JustificatifMap sortByDateParution()
   {
      for(DocumentList<AdexJustificatif> djl : values())
      {
         // Compares the raw text lexically, so "9" sorts after "10"; each list is sorted in place.
         Collections.sort(djl, (a,b) -> a.dateParution.cdata.compareTo(b.dateParution.cdata));
      }
      return this;
   }

   public Edition[] toSideArray()
   {
      DocumentList<Edition> es = new DocumentList<>();
      for(String id : keySet())
      {
         // Each key gives at most one Edition, built from what first returns; keys that yield null
         // are skipped.
         AdexJustificatif j = first(id, null);
         if(j == null) continue;
         es.add(new Edition(j));
      }
      return es.toArray(new Edition[0]);
   }
}
