/*
 * Models the head element of a navigation document as two fixed children, a UTF-8 charset meta and
 * a title, which parsing reuses instead of creating new nodes.
 */
package garrovel.format.epub.content.nav;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.ocd.object.OCDNode;

public class NavHead extends NavNode {

  public static final String TAG = "head";

  public NavMeta    charset = new NavMeta(this);
  public NavTitle   title   = new NavTitle(this);

  public NavHead(NavDocument navigation, String title) {
    super( TAG, navigation );
    charset.addAttribute("charset", "UTF-8");
    setTitle(title);
  }
  
  public void setTitle(String title) {
    this.title.setCData( title );
  }

  @Override
  public XmlChild newChild(XmlReader reader) {
    // Reading a meta or title tag fills the existing field; any other tag yields null.
    XmlChild child = null;
    String   tag   = reader.tag();
    if( tag.equals(NavMeta.TAG) ) {
      child = charset;
    } else if( tag.equals(NavTitle.TAG) ) {
      child = title;
    }
    return child;
  }

  @Override
  public void endChild(XmlChild child) {
    // don't use child list mechanisms in this node
  }

  @Override
  public DocumentList<OCDNode> children() {
    // Rebuilds the child list from the two fields on each call.
    return nodes = new DocumentList<>(
        charset, title 
        );
  }

}
