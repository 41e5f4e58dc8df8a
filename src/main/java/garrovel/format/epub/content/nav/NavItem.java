/*
 * A list item (li) in a navigation list; each add method creates a nested list, link or span,
 * appends it as a child and returns it for further filling.
 */
package garrovel.format.epub.content.nav;

import garrovel.ocd.object.OCDNode;

public class NavItem extends NavNode {
  
  public static final String TAG = "li";

  public NavItem(OCDNode parent) {
    super( TAG, parent );
  }

  public NavList addList() {
    NavList list = new NavList( this );
    addChild( list );
    return list;
  }

  public NavLink addLink(String href, String label, String...x) {
    NavLink link = new NavLink( this, href, label, x );
    addChild( link );
    return link;
  }
  
  public NavSpan addSpan(String label) {
    NavSpan span = new NavSpan( this, label );
    addChild( span );
    return span;
  }
}
