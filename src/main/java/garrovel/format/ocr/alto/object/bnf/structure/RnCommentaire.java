/*
 * Comment node with type and date attributes and a detailsOperation block.
 */
package garrovel.format.ocr.alto.object.bnf.structure;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnCommentaire.TAG)
public class RnCommentaire extends AltoNode
{
    public static final String TAG = "commentaire";
    
    @Documented
    public String type = "";
    
    @Documented
    public String date = "";
    
    @Documented
    public RnDetailsOpStruct details = new RnDetailsOpStruct();

    @Override
    public boolean isInactive()
    {
        // Among the details fields only entree is checked: a comment whose agent or description is
        // set but whose entree is empty still reports inactive.
        return type.isEmpty() && date.isEmpty() && details.entree.isEmpty();
    }
    
    
}
