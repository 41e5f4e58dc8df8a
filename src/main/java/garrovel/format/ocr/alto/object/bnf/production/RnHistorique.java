/*
 * History node whose only content is an array of RnTraitement steps, starting as an empty array
 * rather than null.
 */
package garrovel.format.ocr.alto.object.bnf.production;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = RnHistorique.TAG)
public class RnHistorique extends AltoNode
{
    public static final String TAG = "historique";
    
    @Documented
    public RnTraitement[] traitements = new RnTraitement[0];
    
}
