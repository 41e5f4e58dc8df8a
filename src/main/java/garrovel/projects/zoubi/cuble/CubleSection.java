/*
 * Builds a tree of sections, each with an optional title, a text body in cdata and an ordered list
 * of child sections. The tree grows either through addSection and addParagraph or while XML is
 * read: newChild creates a section for each nested section tag, and endChild appends it once its
 * content is done. children returns only the direct subsections, whatever the recursive flag.
 */
package garrovel.projects.zoubi.cuble;

import garrovel.common.Documented;
import garrovel.common.xml.NodeCollection;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;

public class CubleSection extends CubleNode
{
  public static final String TAG = "section";
  
  //---------------------------------------------------------------------------
  
  @Documented
  public String title;
  
  @Documented
  public String cdata;
  
  //---------------------------------------------------------------------------
  
  public NodeCollection<CubleSection> sections = new NodeCollection<>( new CubleSection[ 0 ] );
 
  //---------------------------------------------------------------------------

  public CubleSection()
  {
    super( TAG );
  }
  
  protected CubleSection( String tag )
  {
    super( tag );
  }
  
  public CubleSection( CubleNode parent )
  {
    super( TAG, parent );
  }
  
  public CubleSection( CubleNode parent, String title )
  {
    super( TAG, parent );
    
    this.title = title;
  }
 
  //---------------------------------------------------------------------------
  
  public int nbOfSections()
  {
    return sections.size();
  }
  
  //---------------------------------------------------------------------------
  
  public CubleSection addParagraph( String p )
  {
    // Null, or text that is blank after trimming, leaves cdata untouched and still returns this
    // for chaining.
    if( p == null )
      return this;
    
    p = p.trim();
    
    while( p.startsWith( "\n" ) )
      p = p.substring( 1 );
    
    if( !p.isEmpty() )
    {
      // Paragraphs are joined by one blank line, so adding A and then B gives A, two newlines, B.
      cdata = (cdata == null) ? p : cdata + "\n\n" + p;
      
      // If cdata was an empty string, for example one read from XML, the join starts with
      // newlines; this loop strips them, so empty plus B yields just B.
      while( cdata.startsWith( "\n" ) )
        cdata = cdata.substring( 1 );
    }
    
    return this;
  }
  
  //---------------------------------------------------------------------------
  
  public CubleSection addSection( String title )
  {
    // Unlike addParagraph, this returns the new child so content can be added to it directly.
    CubleSection s = new CubleSection( this, title );
    
    sections.add( s );

    return s;
  }

  //---------------------------------------------------------------------------
  
  @Override
  public NodeCollection<CubleSection> children()
  {
    return children( false );
  }
  
  //---------------------------------------------------------------------------
  
  @Override
  public NodeCollection<CubleSection> children( boolean recursive )
  {
    return sections;
  }
  
  //---------------------------------------------------------------------------
  
  @Override
  public XmlChild newChild( XmlReader xmlReader )
  {
    if( xmlReader.isTag( (Object)TAG ) )
      return new CubleSection( this );
    
    return null;
  }
  
  //---------------------------------------------------------------------------
  
  @Override
  public void endChild( XmlChild child )
  {
    if( (child != null) && (child instanceof CubleSection) )
      sections.add( (CubleSection)child );
  }

 //---------------------------------------------------------------------------
}
