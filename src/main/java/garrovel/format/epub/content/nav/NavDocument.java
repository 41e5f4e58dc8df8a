/*
 * Builds the navigation document as a tree: an html root holding a head with the title, and a body
 * holding the table of contents, whose heading repeats the title. The root declares the XHTML and
 * EPUB namespaces before its other attributes.
 */
package garrovel.format.epub.content.nav;

import java.util.Collection;

import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDNode;

/**
 * The navigation document of an EPUB (nav.xhtml): its head, and a body holding the table of
 * contents.
 */
public class NavDocument extends NavNode {

  public final NavHead head;
  public final NavNode body = new NavNode( "body", this );
  public final NavToc  toc  = new NavToc( body );

  public NavDocument(String title) {
    super( "html", (OCDNode) null );
    // The head is made here, not with the other fields, because it needs the title.
    head = new NavHead( this, title );
    addChild( head );
    addChild( body );
    body.addChild( toc );
    toc.setTitle( title );
  }

  @Override
  public NavDocument navigation() {
    return this;
  }

  @Override
  public Collection<? extends OCDNode> writeAttributes(XmlWriter writer) {
    writer.writeAttribute( "xmlns", "http://www.w3.org/1999/xhtml" );
    writer.writeAttribute( "xmlns:epub", "http://www.idpf.org/2007/ops" );
    return super.writeAttributes( writer );
  }
}
