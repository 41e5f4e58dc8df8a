/*
 * Object view node describing one page: pagination and page type codes, an integer ordre, the page
 * number as text, its image and a comment.
 */
package garrovel.format.ocr.alto.object.bnf.structure;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnVueObjet.TAG)
public class RnVueObjet extends AltoNode 
{
    /**
     * Known values for typePage, tested through isTypePage.
     */
    public static final String TYPE_PAGE_P = "P";
    public static final String TYPE_PAGE_E = "E";
    
    public static final String TAG = "vueObjet";
    
    public boolean isTypePage(String t)
    {
        // A null argument throws NullPointerException because t is dereferenced; the comparison is
        // case-sensitive.
        return t.equals(typePage);
    }
    
    @Documented
    public String typePagination = "";
    
    @Documented
    public String typePage = "";
    
    @Documented
    public int ordre = 0;
    
    @Documented
    public String numeroPage = "";
    
    @Documented
    public RnImage image = new RnImage();
    
    @Documented
    public RnCommentaire commentaire = new RnCommentaire();
    
}
