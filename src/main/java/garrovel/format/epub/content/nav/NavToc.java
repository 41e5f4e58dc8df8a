/*
 * The toc navigation root, also given id toc; instance matches ID against epub:type.
 */
package garrovel.format.epub.content.nav;

import garrovel.ocd.object.OCDNode;

public class NavToc extends NavRoot {

  public static final String ID = "toc";
  
  public NavToc(OCDNode navigation) {
    super( navigation, ID );
    addAttributes("id", ID);
  }
}
