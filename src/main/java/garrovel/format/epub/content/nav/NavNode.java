/*
 * Base node for navigation-document elements: it reads every attribute, builds typed children
 * through the instance factory while parsing, finds its NavDocument through its parents, and
 * searches its subtree by tag and type.
 */
package garrovel.format.epub.content.nav;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.epub.content.xhtml.HTMLNode;
import garrovel.ocd.object.OCDNode;

public class NavNode extends HTMLNode implements Navigable {
  
  public String type = "";

  public NavNode(String tag, OCDNode parent) {
    super( tag, parent );
  }

  public NavNode(String tag, String...x) {
    super( tag, (OCDNode) null );
    addAttributes( x );
  }
  
  public String type() {
    return type;
  }

  /**
   * Pre-order depth-first search: this node, then each child subtree in turn, returning the first
   * match; each child must be a NavNode or the cast throws.
   */
  public NavNode lookFor(String t, String ename) {
    if( tag.equals(t) && type.equals(ename) ) return this;
    for( OCDNode n : nodes ) {
      NavNode found;
      if( (found = ((NavNode) n).lookFor(t, ename)) != null ) {
        // "break" right out if we find a match
        return found;
      }
    }
    // not found here or, for that matter, further down its children
    return null;
  }

  @Override
  public NavDocument navigation() {
    // A parentless node yields null; a parent that is not Navigable makes the cast throw.
    return parent == null ? null : ((Navigable) parent).navigation();
  }

  @Override
  public XmlChild newChild(XmlReader reader) {
    // A null reader gives an empty tag and type, hence a plain NavNode.
    return instance(
        reader == null ? ""  : reader.tag(), 
        reader == null ? "" : reader.attribute( "epub:type", "" ),
            this 
        );
  }
  
  @Override
  public DocumentList<? extends OCDNode> children() {
    return nodes;
  }
  
  @Override
  public void readAttributes(XmlReader reader) {
    // NavNodes will always capture everything
    props.readAttributes( reader, true );
  }
  
  /**
   * Only nav is split by epub:type, toc into NavToc and landmarks into NavLandmarks; unmatched
   * tags and types fall through to a plain node.
   */
  public static NavNode instance(String tag, String etype, OCDNode parent) {
    if( tag.equals( NavList.TAG ) ) { 
      return new NavList( parent );
    } else if( tag.equals( NavLink.TAG ) ) {
      return new NavLink( parent );
    } else if( tag.equals( NavItem.TAG ) ) {
      return new NavItem( parent );
    } else if( tag.equals( NavMeta.TAG ) ) {
      return new NavMeta( parent );
    } else if( tag.equals( NavSpan.TAG ) ) {
      return new NavSpan( parent );
    } else if( tag.equals( NavTitle.TAG ) ) {
      return new NavTitle( parent );
    } else if( tag.equals("nav") ) {
      if( etype.equals( NavToc.ID ) ) {
        return new NavToc( parent );
      } else if( etype.equals("landmarks") ) {
        return new NavLandmarks( parent );
      }
    }
    Log.debug( NavNode.class, ".instance - default node: tag=" + tag + ", type=" + etype );
    return new NavNode( tag, parent );
  }
}
