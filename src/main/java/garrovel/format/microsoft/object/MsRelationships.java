/*
 * Relationships part that records each Relationship element's Id and Target in a map instead of
 * building child nodes.
 */
package garrovel.format.microsoft.object;

import java.util.HashMap;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;

import unnamed.RelationKind;

public class MsRelationships extends MsEntry {
  
  private HashMap<String,String> targets;
  
  public MsRelationships(MsNode parent, String entryPath) {
    super(RelationKind.Relationships, parent, entryPath);
    targets = new HashMap<>();
  }
  
  @Override
  public XmlChild newChild(XmlReader xml) {
    
    if (xml.isTag("Relationship")) {
      String id = xml.attribute("Id", "");
      String target = xml.attribute("Target", "");
      // Missing attributes become "", and a repeated Id overwrites the earlier target. Returning
      // null keeps the element out of the tree.
      targets.put(id, target);
      return null;
    }
    
    return super.newChild(xml);
  };
  
  public String getTarget(String id) {
    return targets.get(id); 
  }
  
}
