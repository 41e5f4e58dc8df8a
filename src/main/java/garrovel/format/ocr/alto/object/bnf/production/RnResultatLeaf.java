/*
 * Leaf result carrying its own detailsOperation namespace, a type and text content. It shares the
 * resultat tag with RnResultat, which contains it.
 */
package garrovel.format.ocr.alto.object.bnf.production;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnResultatLeaf.TAG)
public class RnResultatLeaf extends AltoNode
{
    public static final String TAG = "resultat";
    
    @Documented
    public String xmlns = "http://bibnum.bnf.fr/ns/detailsOperation";
    
    @Documented
    public String type = "";
    
    @Documented(group = "cdata")
    public String cdata = "";
}
