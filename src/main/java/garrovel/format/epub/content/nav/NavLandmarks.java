/*
 * A navigation root for landmarks; NavNode.instance builds one for a nav tag with epub:type
 * landmarks.
 */
package garrovel.format.epub.content.nav;

import garrovel.ocd.object.OCDNode;

public class NavLandmarks extends NavRoot {

  public NavLandmarks(OCDNode navigation) {
    super( navigation, "landmarks" );
  }

  public NavLandmarks(OCDNode parent, String label) {
    this( parent );
    setTitle( label );
  }

}
