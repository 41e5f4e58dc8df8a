/*
 * Typed reference entry whose text is written as character data. The three known type names are
 * exposed as constants and through types().
 */
package garrovel.format.ocr.alto.object.bnf.biblio;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnReference.TAG)
public class RnReference extends AltoNode
{
    public static final String TAG = "reference";
    
    public static final String NOTICEBIBLIOGRAPHIQUE = "NOTICEBIBLIOGRAPHIQUE";
    public static final String CADRECLASSEMENTDEWEY = "CADRECLASSEMENTDEWEY";
    public static final String CODEBARREPROVENANCE = "CODEBARREPROVENANCE";
    
    public static String[] types()
    {
        // Builds a new array on each call.
        return new String[] {NOTICEBIBLIOGRAPHIQUE, CADRECLASSEMENTDEWEY, CODEBARREPROVENANCE};
    }
    
    @Documented
    public String type = "";
    
    @Documented(group = "cdata")
    public String cdata = "";
    
    /**
     * Leaves type and cdata empty, so a fresh instance reports inactive.
     */
    public RnReference() 
    {
        
    }
    
    public RnReference(String cType, String cStr)
    {
        this.type = cType;
        this.cdata = cStr;
    }

    @Override
    public boolean isInactive()
    {
        // Only the text decides: a reference with a type but empty cdata counts as inactive.
        return cdata.isEmpty();
    }
    
    
}
