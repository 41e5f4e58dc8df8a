/*
 * A navigation root whose second constructor argument is page-list.
 */
package garrovel.format.epub.content.nav;

import garrovel.ocd.object.OCDNode;

public class NavPageList extends NavRoot {

  public NavPageList(OCDNode parent) {
    super( parent, "page-list" );
  }

}
