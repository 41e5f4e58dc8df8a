/*
 * Inert node that parses nothing, holds no children and ignores additions. It serves as the NULL
 * result of failed lookups.
 */
package garrovel.format.microsoft.object;

import java.util.Collection;
import java.util.Collections;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.word.WordTag;

/**
 * XML NULL NODE
 */
public class MsNull 
  extends MsNode  {

  public MsNull() {
    super(WordTag.Null);
  }
  
  @Override
  public synchronized Collection<? extends MsNode> children() { return Collections.EMPTY_LIST; };
  
  @Override
  public void readAttributes(XmlReader xml) { }
  @Override
  public XmlChild newChild(XmlReader xml) { return null; };
  @Override
  public void endChild(XmlChild child) { }
  @Override
  public void endMsChild(MsNode child) { }
  @Override
  public void xmlChildrenLoaded() { }
  
  @Override
  public MsNode add(MsNode child) { return child; }
  
}
