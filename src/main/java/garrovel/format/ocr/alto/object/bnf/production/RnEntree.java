/*
 * Input entry of an operation, with type and date strings and a list of detailsOperation nodes
 * that starts as an empty array.
 */
package garrovel.format.ocr.alto.object.bnf.production;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnEntree.TAG)
public class RnEntree extends AltoNode
{
    public static final String TAG = "entree";
    
    @Documented
    public String type = "";
    
    @Documented
    public String date = "";
    
    @Documented
    public RnDetailsOpProd[] ops = new RnDetailsOpProd[0];
    
}
