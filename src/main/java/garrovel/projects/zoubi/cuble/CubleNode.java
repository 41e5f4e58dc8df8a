/*
 * Provides the common base for cuble tree nodes: each is an XML reflection node built from a tag
 * and an optional parent, plus a transient view flag.
 */
package garrovel.projects.zoubi.cuble;

import java.util.Collections;
import java.util.List;

import garrovel.common.xml.XmlNodeReflect;
import garrovel.ocd.object.OCDNode;

public class CubleNode extends XmlNodeReflect
{
  /**
   * Shared empty, unmodifiable list for nodes without children.
   */
  protected static final List<OCDNode> NO_CHILD = Collections.emptyList();
  
  //---------------------------------------------------------------------------
  
  public transient boolean isTreeViewExpanded;
  
  //---------------------------------------------------------------------------

  public CubleNode( String tag )
  {
    super( tag, null );
  }
  
  public CubleNode( String tag, CubleNode parent )
  {
    super( tag, parent );
  }

  //---------------------------------------------------------------------------
  
}
