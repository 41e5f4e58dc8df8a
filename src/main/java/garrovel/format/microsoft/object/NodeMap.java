/*
 * Map from namespaced tag string to the child node, used for lookup.
 */
package garrovel.format.microsoft.object;

import garrovel.common.collection.EntryMap;

public class NodeMap extends EntryMap<String, MsNode>{

  
  
}
