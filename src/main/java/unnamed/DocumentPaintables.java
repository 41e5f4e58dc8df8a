package unnamed;

import java.util.ArrayList;
import java.util.List;

import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTextBlock;

/**
 * Wraps one loaded document and returns its paintables page by page, restoring each page's
 * in-memory state after it has been read.
 */
public class DocumentPaintables
{
    
    private OCDDocument document;

    public OCDDocument getDocument() {
        return document;
    }

    /**
     * Creates a new wrapper of the paintables in a documents pages
     * @param documentPah the path to the document on which the
     * wrapper is to be created
     */
    public DocumentPaintables(String documentPah) 
    {
        document = new OCDDocument(documentPah);
    }

    /**
     * Gets all of the paintables in the wrapped document
     * @return A list of every paintable in the document
     */
    public List<OCDPaintable> getAllPaintables() 
    {
        
        List<OCDPaintable> result = new ArrayList<OCDPaintable>();

        // Each page is loaded only if it was not already in memory, then freed again, so a page
        // someone else loaded stays loaded.
        for( OCDPage page : document )
        {

            //We keep track of the state of the pages so that the program can,
            //efficiently, free the pages of the document from memory as they are used
            
            boolean pageAlreadyInMemory = page.isInMemory();

            if( !pageAlreadyInMemory )
            {
                //Load the pages contents into memory
                
                page.ensureInMemory();
            }

            for( OCDPaintable paintable : page.content() )
            {
                // Nested groups are flattened so the caller gets individual paintables rather than
                // containers.
                result.addAll(  collectLeafPaintables(paintable) );
            }

            if( !pageAlreadyInMemory )
            {
                //Free the pages contents from memory as it was not there before
                
                page.freeFromMemory();
            }

        }

        return result;
    
    }

    /**
     * Gets all paintables within a page
     * @param pageNumber The page within the wrapped document containing the paintables
     * @return A list where each element is an independent paintable, either a text or a shape
     */
    public List<OCDPaintable> getPagePaintables( int pageNumber )
    {

        List<OCDPaintable> result = new ArrayList<OCDPaintable>();

        for( OCDPage page : document )
        {
            boolean pageAlreadyInMemory = page.isInMemory();

            if( !pageAlreadyInMemory )
            {
                //A specific page is requested, load the pages content into memory
                
                page.ensureInMemory();
            }

            // The page is loaded before its number is checked, so every non-matching page is
            // briefly brought into memory and then released.
            if( page.pageNb() != pageNumber )
            {
                if( !pageAlreadyInMemory )
                {
                    page.freeFromMemory();
                }

                continue;
            }
            
            for( OCDPaintable paintable : page.content() )
            {
                result.addAll( collectLeafPaintables(paintable) );
            }

            if( !pageAlreadyInMemory )
            {
                //Free the pages contents from memory as it was not there before
                
                page.freeFromMemory();
            }
        
        }
        
        return result;
    
    }

    /**
     * Returns the blocks of the page whose number matches, or an empty list when no page matches.
     */
    public List<OCDTextBlock> getPageTextBlocks( int pageNumber )
    {

        List<OCDTextBlock> result = new ArrayList<OCDTextBlock>();

        for (OCDPage page : document)
        {
            
            boolean pageAlreadyInMemory = page.isInMemory();
            
            if( !pageAlreadyInMemory )
            {
                page.ensureInMemory();
            }            
            
            if (page.pageNb() != pageNumber)
            {
                if( !pageAlreadyInMemory )
                {
                    page.freeFromMemory();
                }

                continue;
            }
            
            // The list comes straight from the page content, so it is the page's own list rather
            // than a copy built here.
            result = page.content().blocks();
            
            if(!pageAlreadyInMemory)
            {
                page.freeFromMemory();
            }
        
        }
        
        return result;
    
    }

    /**
     * Gets all of the text paintables in the wrapped document
     * @return A list of every text paintable in the document
     */
    public List<OCDPaintable> getAllTexts() 
    {
        List<OCDPaintable> result = new ArrayList<OCDPaintable>();

        for( OCDPage page : document )
        {
            boolean pageAlreadyInMemory = page.isInMemory();

            if( !pageAlreadyInMemory )
            {
                page.ensureInMemory();
            }
            
            for( OCDPaintable paintable : page.content() )
            {
                result.addAll( collectTextPaintables( paintable ) );
            }

            if( !pageAlreadyInMemory )
            {
                page.freeFromMemory();
            }
        
        }

        return result;
    
    }

    /**
     * Checks a paintable and its children if they contain text, also called a text paintable
     * @param paintable The paintable on which text containment recursively should be determined
     * @return Returns a list of the content of the paintables text child elements
     */
    static public List<OCDPaintable> collectTextPaintables(OCDPaintable paintable)
    {

        List<OCDPaintable> result = new ArrayList<OCDPaintable>();

        // The paintable itself counts when it is text, in addition to any text among its children.
        if( paintable.isText() )
        {
            result.add(paintable.asText());

        }
        
        // Text children are added directly and groups are searched recursively; any other kind of
        // child is ignored.
        for( OCDPaintable child : paintable.children() )
        {
            
            if( child.isText() )
            {
                result.add(child);
            }
            else if( child.isGroup() )
            {
                result.addAll(collectTextPaintables(child));
            }
        }

        return result;
    
    }

    /**
     * Checks a paintable and its children if they are not a collection of same type of paintables,
     * also called a leaf paintable
     * @param paintable The paintable on which text containment recursively should be determined
     * @return Returns a list of the content of the paintables leaf child elements
     */
    static public List<OCDPaintable> collectLeafPaintables(OCDPaintable paintable)
    {

        List<OCDPaintable> result = new ArrayList<OCDPaintable>();

        // A non-group paintable is a leaf and is returned itself.
        if( !paintable.isGroup() )
        {
            result.add( paintable );
        }
        
        for( OCDPaintable child : paintable.children() )
        {
            
            if( !child.isGroup() )
            {
                result.add(child );
            }
            else
            {
                // Groups nested below the top level are walked with collectLeafPaintables, so all
                // of their leaf children are gathered.
                result.addAll( collectLeafPaintables(child) );
            }
        
        }
     
        return result;
    
    }

    /**
     * Determines if a paintable and its children only contain text
     * @param paintable The paintable on which text containment recursively should be determined
     * @return Returns true if only containing text, else false
     */
    static public boolean isTextOnly(OCDPaintable paintable)
    {

        // Any paintable that is neither text nor a group makes the whole subtree fail; an empty
        // group counts as text only.
        if( !(paintable.isText() || paintable.isGroup()) )
        {
            return false;
        }
 
        for( OCDPaintable child : paintable.children() )
        {
          
            if( !isTextOnly(child) )
            {
                return false;
            }
        
        }

        return true;
    
    }

}
