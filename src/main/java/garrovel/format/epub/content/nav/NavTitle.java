/*
 * A title element node; NavHead holds one for the document title.
 */
package garrovel.format.epub.content.nav;

import garrovel.ocd.object.OCDNode;

public class NavTitle extends NavNode {
  
  public static final String TAG = "title";

  public NavTitle(OCDNode parent) {
    super( TAG, parent );
  }
}
