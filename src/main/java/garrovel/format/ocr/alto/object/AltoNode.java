/*
 * Base ALTO tree node over a reflective XML node, adding modified and in-memory flags and typed
 * parent access. document() and page() climb the parents until a subclass override answers, and a
 * root without an override returns null.
 */
package garrovel.format.ocr.alto.object;

import java.util.Collections;
import java.util.List;

import garrovel.common.interfaces.APIUnjammable;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlNodeReflect;

public class AltoNode extends XmlNodeReflect implements APIUnjammable
{
	protected static final List<AltoNode> NO_CHILD = Collections.emptyList() ;

	public boolean isModified = false ;
	public boolean isInMemory = false ;

	public AltoNode() {}
	public AltoNode(XmlChild enclosedBy) { super(enclosedBy) ; }
	public AltoNode(Object stickerObject,XmlChild enclosedBy) { super(stickerObject,enclosedBy) ;	}

	public boolean isModified() { return isModified ; }
	public void setModified(boolean modified) {	isModified = modified ; }
	public boolean isInMemory() {	return isInMemory ;	}
	public void setInMemory(boolean inMemory) {	this.isInMemory = inMemory; }

	public AltoNode clear() { return this ; }

	public AltoNode parent() {	return (AltoNode)parent ;	}

	/**
	 * The cast in parent() assumes every parent is an AltoNode.
	 */
	public AltoDocument document() { return parent==null?null:parent().document() ; }
	public AltoPage page() { return parent==null?null:parent().page() ; }

	/**
	 * Returns the same instance; subclasses must override this to get a real copy.
	 */
	public AltoNode copy() { return this ; }

	public void copyTo(AltoNode obj)
	{
		super.copyTo(obj);
	}

	public void freeMemory()
	{
	}
}
