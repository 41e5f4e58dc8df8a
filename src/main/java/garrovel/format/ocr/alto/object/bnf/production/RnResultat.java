/*
 * Result node of an operation with type and date attributes and nested leaf results. Its leaves
 * use the same resultat tag but are RnResultatLeaf instances.
 */
package garrovel.format.ocr.alto.object.bnf.production;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnResultat.TAG)
public class RnResultat extends AltoNode
{
    public static final String TAG = "resultat";
    
    @Documented
    public String type = "";
    
    @Documented
    public String date = "";
    
    @Documented
    public RnResultatLeaf[] results = new RnResultatLeaf[0];
    
}
