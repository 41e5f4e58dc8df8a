/*
 * An h1 heading node for the navigation document whose sticker is simply its text content,
 * optionally set from a title.
 */
package garrovel.format.epub.content.nav;

import garrovel.ocd.object.OCDNode;

public class NavH1 extends NavNode {
  
  public static final String TAG = "h1";

  public NavH1(OCDNode node) {
    super( TAG, node );
  }

  public NavH1(OCDNode node, String title) {
    super( TAG, node );
    setCData( title );
  }
  
  @Override
  public String sticker() {
    return cdata();
  }  
}
