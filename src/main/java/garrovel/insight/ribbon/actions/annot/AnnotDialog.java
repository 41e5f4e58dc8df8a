package garrovel.insight.ribbon.actions.annot;

import garrovel.common.collection.DocumentList;
import garrovel.ocd.object.OCDAnnot;

/**
 * The kinds of annotations that can be inserted.
 */
public class AnnotDialog
{
	/**
	 * A blank class name makes an entry's label just its type.
	 */
	public static final DocumentList<AnnotItem> ITEMS = new DocumentList<>(
		new AnnotItem(OCDAnnot.LAYOUT, ""),
		new AnnotItem(OCDAnnot.LINK, ""),
		new AnnotItem(OCDAnnot.FORM, ""),
		new AnnotItem("Quiz", ""));
}
