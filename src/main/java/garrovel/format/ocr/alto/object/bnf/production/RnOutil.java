/*
 * Tool node with a type and with name, origin and version strings, all empty by default;
 * RnDetailsOpProd holds one as its outil.
 */
package garrovel.format.ocr.alto.object.bnf.production;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnOutil.TAG)
public class RnOutil extends AltoNode
{
    public static final String TAG = "outil";
    
    @Documented
    public String type = "";
    
    @Documented(title = "nom")
    public String nom = "";
    
    @Documented(title = "origine")
    public String origine = "";
    
    @Documented(title = "version")
    public String version = "";
    
}
