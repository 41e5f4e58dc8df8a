/*
 * Holds a document and a page for visitors; visitPage does nothing here, and both transient fields
 * are skipped by serialization.
 */
package unnamed;

import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

public class PageVisitor {

	public transient OCDDocument document;
	public transient OCDPage page;

	public PageVisitor() {

	}

	public void visitPage(OCDPage ocdPage) {

	}

}
