/*
 * Operation node inside a processing step, carrying a type, an integer ordre starting at zero, and
 * arrays of entree inputs and resultat outputs, both empty by default.
 */
package garrovel.format.ocr.alto.object.bnf.production;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnOperation.TAG)
public class RnOperation extends AltoNode
{
    public static final String TAG = "operation";
    
    @Documented
    public String type = "";
    
    @Documented
    public int ordre = 0;
    
    @Documented(title = "entree")
    public RnEntree[] entrees = new RnEntree[0];
    
    /**
     * The field name results differs from its documented title resultat.
     */
    @Documented(title = "resultat")
    public RnResultat[] results = new RnResultat[0];
    
}
