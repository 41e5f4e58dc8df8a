/*
 * An anchor (a) node in the navigation tree, holding its target in the href attribute and its
 * label as text.
 */
package garrovel.format.epub.content.nav;

import garrovel.ocd.object.OCDNode;

public class NavLink extends NavNode {
  
  public static final String TAG = "a";

  public NavLink(OCDNode navigation) {
    super( TAG, navigation );
  }

  public NavLink(OCDNode navigation, String href, String label, String...x) {
    super( TAG, navigation );
    addAttribute("href", href);
    addAttributes( x );
    setCData( label );
  }

  public String href() {
    return props.get("href");
  }

  public void setHRef(String href) {
    addAttribute("href", href);
  }
  
  @Override
  public String sticker() {
    // Example: a link labelled Chapter 1 gives the sticker >Chapter 1.
    return ">" + cdata();
  }
}
