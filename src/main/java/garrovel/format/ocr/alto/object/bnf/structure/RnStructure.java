/*
 * Structure node pairing one comment with the list of object views. The list starts empty, and the
 * comment starts as an empty RnCommentaire, which reports inactive.
 */
package garrovel.format.ocr.alto.object.bnf.structure;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnStructure.TAG)
public class RnStructure extends AltoNode
{
    public static final String TAG = "structure";

    @Documented
    public RnCommentaire commentaire = new RnCommentaire();
  
    @Documented
    public RnVueObjet[] vueObjet = new RnVueObjet[0];
    
}
