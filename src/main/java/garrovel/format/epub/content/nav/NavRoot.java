package garrovel.format.epub.content.nav;

import garrovel.ocd.object.OCDNode;

/**
 * A nav element of the navigation document, such as the table of contents, with its title and
 * its list.
 */
public class NavRoot extends NavNode
{
  public final NavList list = new NavList( this );

  public NavRoot(OCDNode parent, String etype) {
    super( "nav", parent );
    type = etype;
    addAttribute( "epub:type", etype );
    addChild( list );
  }

  /** A heading before the list. */
  public void setTitle(String title) {
    // Inserted at index 0, so the heading comes before the list added in the constructor; each
    // call adds another heading.
    nodes.add( 0, new NavH1( this, title ) );
  }
}
