/*
 * Shows an XML tree model in a dialog split between the tree and a text area, and puts the text of
 * the selected node in that area.
 */
package garrovel.format.ocr.omnipage;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import garrovel.common.xml.XmlTreeNode;

import unnamed.BaseDialog;
import unnamed.OneTouchSplitPane;
import unnamed.PanelWrapper;
import unnamed.PopupTextArea;
import unnamed.XmlTree;
import unnamed.XmlTreeModel;

/**
 * A window showing an XML tree, and the text of the node selected in it.
 */
public class XmlTreeViewer extends BaseDialog implements TreeSelectionListener
{
	public PopupTextArea textArea = new PopupTextArea();
	public XmlTree tree = new XmlTree();

	public XmlTreeViewer(Component parent, XmlTreeModel model, String title)
	{
		super(null, title, false, new JComponent[0]);
		// The viewer listens to its own tree, so valueChanged runs on each selection change.
		tree.addTreeSelectionListener(this);
		OneTouchSplitPane splitPane = new OneTouchSplitPane(false, new PanelWrapper(tree), new PanelWrapper(textArea), 300);
		splitPane.setPreferredSize(new Dimension(400, 800));
		panel().addCenter(splitPane);
		tree.setTreeModel(model);
		setMinimumSize(new Dimension(800, 600));
		display();
	}

	@Override
	public void valueChanged(TreeSelectionEvent event)
	{
		// With several nodes selected, only the first is shown; an empty selection leaves the last
		// text in place.
		XmlTreeNode[] nodes = tree.getSelectedNodes();
		if(nodes.length > 0)
		{
			textArea.setText(nodes[0].toString());
			// The caret goes back to the start, so the text is read from its beginning.
			textArea.setCaretPosition(0);
		}
	}
}
