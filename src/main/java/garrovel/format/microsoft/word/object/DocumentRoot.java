/*
 * Synthetic top node of a Word document's XML tree. It has no parent and exposes the document's
 * styles, body, footnotes and numbering parts as its children, so a tree walk can start from one
 * place.
 */
package garrovel.format.microsoft.word.object;

import java.util.Collection;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlTreeNode;
import garrovel.format.microsoft.object.MsNode;

class DocumentRoot implements XmlTreeNode
  {
    final WDocument document;
    
    DocumentRoot(WDocument document)
      {
        this.document = document;
      }
    
    @Override
    public Collection<? extends XmlTreeNode> children()
      {
        // Child order is fixed: styles, then the document itself, then footnotes, then numbering.
        return new DocumentList<>(new MsNode[]{
                document.styles,
                document,
                document.footnotes,
                document.numbering
        });
      }
    
    @Override
    public XmlTreeNode parent()
      {
        return null;
      }
    
    @Override
    public String sticker()
      {
        return "Root";
      }
  }
