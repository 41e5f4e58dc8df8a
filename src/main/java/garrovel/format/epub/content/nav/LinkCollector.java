/*
 * Visitor that gathers every NavLink carrying a non-empty href into the list supplied at
 * construction, skipping all other nodes.
 */
package garrovel.format.epub.content.nav;

import garrovel.common.collection.DocumentList;
import garrovel.common.interfaces.Visitor;
import garrovel.common.xml.XmlChild;

class LinkCollector implements Visitor {
  final DocumentList     links;
  final NavDocument      document;
  
  LinkCollector(NavDocument document, DocumentList links) {
    this.document = document;
    this.links    = links;
  }
  
  public boolean collectLink(XmlChild x) {
    if( x instanceof NavLink ) {
      NavLink link = (NavLink) x;
      String  href = link.props().get("href", null);
      if( href != null && ! href.isEmpty() ) {
        links.add( link );
      }
    }
    // Returns false for every node, collected or not.
    return false;
  }

  @Override
  public boolean visit(Object x) {
    // Every visited object must be an XmlChild, or this cast throws.
    return collectLink( (XmlChild) x );
  }
}
