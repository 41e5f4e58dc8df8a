/*
 * Processing step with an integer ordre, the agent performing it, and a list of operations that
 * starts as an empty array.
 */
package garrovel.format.ocr.alto.object.bnf.production;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnTraitement.TAG)
public class RnTraitement extends AltoNode
{
    public static final String TAG = "traitement";

    @Documented
    public int ordre = 0;
    
    /**
     * Plain text here, unlike the RnAgent node that detailsOperation holds.
     */
    @Documented(title = "agentOperation")
    public String agentOperation = "";
    
    @Documented
    public RnOperation[] operations = new RnOperation[0];
    
}
