/*
 * Structure-side detailsOperation node with a namespace field preset to the detailsOperation
 * namespace, an agent, and plain-text entree and description.
 */
package garrovel.format.ocr.alto.object.bnf.structure;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;
import garrovel.format.ocr.alto.object.bnf.production.RnAgent;

@Documented(title = RnDetailsOpStruct.TAG)
public class RnDetailsOpStruct extends AltoNode
{
    public static final String TAG = "detailsOperation";

    @Documented
    public String xmlns ="http://bibnum.bnf.fr/ns/detailsOperation";
    
    @Documented
    public RnAgent agent = new RnAgent();
    
    /**
     * RnCommentaire.isInactive reads this field, so an empty value counts toward an inactive
     * comment.
     */
    @Documented(title = "entree")
    public String entree = "";
    
    @Documented(title = "description")
    public String description = "";
    
}
