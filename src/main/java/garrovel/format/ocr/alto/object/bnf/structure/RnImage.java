/*
 * Image description for one object view: an integer profondeur plus string fields for dimension,
 * resolution code and value, file type, image name, original support, framing and processing, all
 * empty or zero by default.
 */
package garrovel.format.ocr.alto.object.bnf.structure;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnImage.TAG)
public class RnImage extends AltoNode
{
    public static final String TAG = "image";
    
    @Documented
    public int profondeur = 0;
    
    @Documented
    public String dimension = "";
    
    @Documented
    public String codeResolution = "";
    
    /**
     * Kept apart from codeResolution; nothing here derives one from the other.
     */
    @Documented
    public String resolution = "";
    
    @Documented
    public String typeFichier = "";
    
    @Documented
    public String nomImage = "";
    
    @Documented
    public String supportOrigine = "";
    
    @Documented
    public String cadrage = "";
    
    @Documented
    public String traitement = "";
    
}
