/*
 * Root document node inside refNum, grouping an identifier string with bibliographic, production
 * and structure subtrees. Each subtree is created empty, so none of these fields is null on a
 * fresh object.
 */
package garrovel.format.ocr.alto.object.bnf;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;
import garrovel.format.ocr.alto.object.bnf.biblio.RnBiblio;
import garrovel.format.ocr.alto.object.bnf.production.RnProduction;
import garrovel.format.ocr.alto.object.bnf.structure.RnStructure;

@Documented(title = RnDocument.TAG)
public class RnDocument extends AltoNode
{
    public static final String TAG = "document";
    
    /**
     * RefNum.entryPath builds the name X<identifiant>.xml from this value when no path is set.
     */
    @Documented
    public String identifiant = "";
    
    @Documented(title = RnBiblio.TAG)
    public RnBiblio biblio = new RnBiblio();
    
    @Documented(title = RnProduction.TAG)
    public RnProduction production = new RnProduction();
    
    @Documented(title = RnStructure.TAG)
    public RnStructure structure = new RnStructure();
}
