/*
 * A meta element node; NavHead keeps one to declare the charset.
 */
package garrovel.format.epub.content.nav;

import garrovel.ocd.object.OCDNode;

public class NavMeta extends NavNode {
  
  public static final String TAG = "meta";

  public NavMeta(OCDNode navigation) {
    super( TAG, navigation );
  }
}
