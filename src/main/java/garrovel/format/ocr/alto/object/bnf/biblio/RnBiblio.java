/*
 * Bibliographic node with genre, title, publisher, author, edition date, page count and a list of
 * typed references. All text fields start empty and the page count starts at zero.
 */
package garrovel.format.ocr.alto.object.bnf.biblio;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnBiblio.TAG)
public class RnBiblio extends AltoNode 
{
    public static final String TAG = "bibliographie";

    @Documented(title = "genre")
    public String genre = "";
    
    @Documented(title = "titre")
    public String titre = "";
    
    @Documented(title = "editeur")
    public String editeur = "";
    
    @Documented(title = "auteur")
    public String auteur = "";
    
    @Documented(title = "dateEdition")
    public String dateEdition = "";
    
    @Documented(title = "nombrePages")
    public int nombrePages = 0;
    
    /**
     * Starts as an empty array rather than null.
     */
    @Documented
    public RnReference[] refs = new RnReference[0];

    
    public RnReference addRef(String cType, String cStr)
    {
        // Hands the field name refs and a new reference to updateArray, and returns whatever
        // updateArray returns.
        return updateArray("refs", new RnReference(cType, cStr));
    }

    
}
