/*
 * Models the root of a document as a section tagged cubleDoc that also carries a URL, and moves it
 * to and from XML through XmlWriter. Load fills a fresh instance from a stream and gives null when
 * XmlWriter.read returns null, while toString and print serialize the current tree.
 */
package garrovel.projects.zoubi.cuble;

import java.io.InputStream;

import garrovel.common.Documented;
import garrovel.common.Utils;
import garrovel.common.xml.XmlWriter;

public class CubleDoc extends CubleSection
{
  public static final String TAG = "cubleDoc";
  
  //---------------------------------------------------------------------------
  
  @Documented
  public String url;
  
  //---------------------------------------------------------------------------

  public CubleDoc()
  {
    super( TAG );
  }
  
  public CubleDoc( String url, String title )
  {
    super( TAG );
    
    this.url = url;
    
    this.title = title;
  }
 
  //---------------------------------------------------------------------------
  
  @Override
  public String sticker()
  {
    // The URL serves as the sticker, so a document built with the no-argument constructor yields
    // null here.
    return url;
  }
  
  //---------------------------------------------------------------------------
  
  @Override
  public String toString()
  {
    return XmlWriter.toXml( this );
  }
  
  public void print()
  {
    Utils.printLine( toString() );
  }
  
  public static CubleDoc Load( InputStream is )
  {
    CubleDoc doc = new CubleDoc();
    return (XmlWriter.read( doc, is ) == null) ? null : doc;
  }
  
  //---------------------------------------------------------------------------
}
