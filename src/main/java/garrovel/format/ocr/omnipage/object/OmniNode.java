/*
 * Base XML node for the Omni model, adding modified and in-memory flags to the reflective XML
 * node. document() and page() climb the parent chain and give null at a root that does not
 * override them; OmniDocument ends the climb by returning itself.
 */
package garrovel.format.ocr.omnipage.object;

import java.util.Collections;
import java.util.List;

import garrovel.common.interfaces.APIUnjammable;
import garrovel.common.xml.XmlNodeReflect;
import garrovel.common.xml.XmlChild;

public class OmniNode extends XmlNodeReflect implements APIUnjammable {

	protected static final List<OmniNode> NO_CHILD = Collections.emptyList();

	public boolean isModified = false;
	public boolean isInMemory = false;

	public OmniNode() {}

	public OmniNode( XmlChild parent ) { super( parent ); }

	public OmniNode( Object tag, XmlChild parent) {
		super( tag, parent );
	}

	// --- State ---

	public boolean isModified() {return isModified;}

	public void setModified(boolean hasChanged) {this.isModified = hasChanged;}

	public boolean isInMemory() {return isInMemory;}

	public void setInMemory(boolean inMemory) {this.isInMemory = inMemory;}

	// --- For use with unjammer ---

	public OmniNode clear() {
		return this;
	}

	// --- Document Structure ---

	@Override public OmniNode parent() {return (OmniNode) parent;}

	public OmniDocument document() {return parent == null ? null : parent().document();}

	public OmniPage page() {return parent == null ? null : parent().page();}


	/**
	 * Returns this same instance; no copy is made.
	 */
	public OmniNode copy() { return this; }


	public void copyTo( OmniNode target ) {
		super.copyTo( target );
	}

	public void freeMemory(){}

}
