/*
 * Production-side detailsOperation node pairing an agent and a tool. Its namespace is kept as a
 * documented field preset to the detailsOperation namespace.
 */
package garrovel.format.ocr.alto.object.bnf.production;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnDetailsOpProd.TAG)
public class RnDetailsOpProd extends AltoNode
{
    public static final String TAG = "detailsOperation";
    
    @Documented
    public String xmlns ="http://bibnum.bnf.fr/ns/detailsOperation";
    
    /**
     * RnDetailsOpStruct uses the same tag and the same RnAgent type.
     */
    @Documented
    public RnAgent agent = new RnAgent();
    
    @Documented
    public RnOutil outil = new RnOutil();
    
}
