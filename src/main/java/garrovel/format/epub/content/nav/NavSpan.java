/*
 * A span node in the navigation tree, used for an unlinked label, optionally with extra
 * attributes.
 */
package garrovel.format.epub.content.nav;

import garrovel.ocd.object.OCDNode;

public class NavSpan extends NavNode {
  
  public static final String TAG = "span";

  public NavSpan(OCDNode parent) {
    super( TAG, parent );
  }
  
  public NavSpan(OCDNode parent, String label, String...x) {
    super( TAG, parent );
    addAttributes( x );
    setCData( label );
  }
}
