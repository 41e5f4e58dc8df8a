/*
 * Production node recording the digitisation date, counts of object views and images, a support
 * identifier, associated objects and the processing history. Counts start at zero, strings empty,
 * the array empty and the history as an empty RnHistorique.
 */
package garrovel.format.ocr.alto.object.bnf.production;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnProduction.TAG)
public class RnProduction extends AltoNode 
{
    public static final String TAG = "production";
    
    @Documented(title = "dateNumerisation")
    public String dateNumerisation = "";
    
    /**
     * Nothing here keeps this count in step with nombreImages or with the structure's vueObjet
     * array.
     */
    @Documented(title = "nombreVueObjets")
    public int nombreVueObjets = 0;
    
    @Documented(title = "nombreImages")
    public int nombreImages = 0;
    
    @Documented(title = "identifiantSupport")
    public String identifiantSupport = "";
    
    @Documented
    public RnObjetAssocie[] objets = new RnObjetAssocie[0];
    
    @Documented
    public RnHistorique historique = new RnHistorique();
    
}
