/*
 * An ordered list (ol) in the navigation tree that grows by appending item children.
 */
package garrovel.format.epub.content.nav;

import garrovel.ocd.object.OCDNode;

public class NavList extends NavNode {
  
  public static final String TAG = "ol";

  public NavList(OCDNode navigation) {
    super( TAG, navigation );
  }

  public NavItem addItem() {
    NavItem item = new NavItem( this );
    addChild( item );
    return item;
  }
  
  /**
   * Returns the new item, not the link inside it.
   */
  public NavItem addLinkItem(String href, String label, String...x) {
    NavItem item = addItem();
    item.addLink( href, label, x );
    return item;
  }
  
}
