/*
 * Agent node with type and role attributes and text content in cdata; every field starts as an
 * empty string.
 */
package garrovel.format.ocr.alto.object.bnf.production;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnAgent.TAG)
public class RnAgent extends AltoNode
{
    public static final String TAG = "agent";

    @Documented
    public String type = "";
    
    @Documented
    public String role = "";

    /**
     * Placed in the cdata group, like the text fields of the other leaf nodes.
     */
    @Documented(group = "cdata")
    public String cdata = "";

}
