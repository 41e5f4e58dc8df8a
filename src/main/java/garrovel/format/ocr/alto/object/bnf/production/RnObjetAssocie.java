/*
 * Associated-object node with a date attribute and text content, both empty by default;
 * RnProduction keeps an array of them.
 */
package garrovel.format.ocr.alto.object.bnf.production;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnObjetAssocie.TAG)
public class RnObjetAssocie extends AltoNode
{
    public static final String TAG = "objetAssocie";

    @Documented
    public String date = "";
    
    @Documented(group = "cdata")
    public String cdata = "";
    
}
