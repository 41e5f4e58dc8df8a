/*
 * Ribbon action labelled Duplicate Annotation that keeps a reference to the annotation it was
 * created for.
 */
package garrovel.insight.ribbon.actions.annot;

import garrovel.insight.core.FxRibbon;
import garrovel.insight.core.FxRibbonAction;
import garrovel.ocd.object.OCDAnnot;

public class AnnotCopyAct extends FxRibbonAction<FxRibbon> {
	
	public OCDAnnot annot;
	
	public AnnotCopyAct(FxRibbon ribbon, OCDAnnot annot) {
		super(ribbon, "Duplicate Annotation");
		this.annot = annot;
	}

}
