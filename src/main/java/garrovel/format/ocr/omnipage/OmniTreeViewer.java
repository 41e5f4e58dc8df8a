/*
 * Opens the XML tree viewer on an OmniPage model, naming the window as its internal structure.
 */
package garrovel.format.ocr.omnipage;

import java.awt.Component;

import unnamed.XmlTreeModel;

/**
 * The tree of an OmniPage document.
 */
public class OmniTreeViewer extends XmlTreeViewer
{
	public OmniTreeViewer(Component parent, XmlTreeModel model, String title)
	{
		super(parent, model, "Omni Internal Structure - " + title);
	}
}
