/*
 * List of child nodes that can append a trailing WSentinel node and remove it again.
 */
package garrovel.format.microsoft.object;

import garrovel.common.collection.DocumentList;
import garrovel.format.microsoft.word.object.WSentinel;

public class NodeList2 extends DocumentList<MsNode> {

  public NodeList2 appendSentinel() {
    add(new WSentinel());
    return this;
  }
  
  public NodeList2 removeSentinel() {
    // Only a sentinel in last place is removed.
    if (last().isSentinel())
      removeLast();
    return this;
  }
  
  
}
