/*
 * A single-value property node. readAttributes sets val from the element's val attribute and
 * supplies "on" as the fallback. A node whose attributes are never read keeps "off".
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

/**
 * Tag with key=value attribute
 */
public class WProperty extends MsNode
   {
   public String val = "off";

   public WProperty(WordTag tag, MsNode up)
      {
      super(tag,up);
      }

   @Override public void readAttributes(XmlReader stub)
      {
      // ns() plus "val" forms the qualified attribute name, and "on" is passed as the fallback
      // value.
      val = stub.attr(ns()+"val","on");
      }
   }
