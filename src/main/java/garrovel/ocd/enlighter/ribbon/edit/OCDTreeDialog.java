/*
 * Shows the document's node tree in a dialog, with a text pane for the selected node, and pushes
 * the tree selection to the edit ribbon. Selecting entries collects those that are document nodes,
 * prints the first into the info pane and passes the whole list to the ribbon, while closing the
 * window passes an empty list. The tree model is built from the environment's document when the
 * dialog opens and again on each updateModel call.
 */
package garrovel.ocd.enlighter.ribbon.edit;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

import garrovel.common.Log;
import garrovel.common.collection.ItemList;
import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlTreeNode;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.resources.icons.tree.OCDTreeRenderer;

import unnamed.BaseDialog;
import unnamed.PanelWrapper;
import unnamed.OneTouchSplitPane;
import unnamed.PopupTextArea;
import unnamed.XmlTree;
import unnamed.XmlTreeModel;

public class OCDTreeDialog extends BaseDialog implements TreeSelectionListener {

    public OldEnvironment env;
    public RibbonEdit ribbon;

    public OneTouchSplitPane splitPane;
    public PopupTextArea infoArea;
    public XmlTree ocdTree;

    public OCDTreeDialog(RibbonEdit ribbon) {
        super(ribbon.env.gui, "OCD Internal Structure", false, new JComponent[0]);

        this.env = ribbon.env;
        this.ribbon = ribbon;

        infoArea = new PopupTextArea();

        ocdTree = new XmlTree();
        // Discontiguous selection lets several unrelated nodes be selected at once, and all of
        // them are forwarded to the ribbon.
        ocdTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        ocdTree.addTreeSelectionListener(this);
        ocdTree.setCellRenderer(new OCDTreeRenderer());

        splitPane = new OneTouchSplitPane(false, new PanelWrapper(ocdTree), new PanelWrapper(infoArea), 300);
        splitPane.setPreferredSize(new Dimension(400, 800));
        panel().addCenter(splitPane);

        updateModel();

        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // Passing an empty list hands the ribbon no nodes once the dialog is closing.
                ribbon.updateNodes(new ItemList<OCDNode>());
            }

        });

        // display dialog
        display();
    }

    public void updateModel() {
        ocdTree.setTreeModel(new XmlTreeModel(env.ocd));
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        XmlTreeNode[] selection = ocdTree.getSelectedNodes();
        ItemList<OCDNode> nodes = new ItemList<>();
        for (XmlTreeNode item : selection) {
            if (item instanceof OCDNode) {
                nodes.add((OCDNode) item);
            } else {
                Log.info(this, ".valueChanged - treezable not instance of OCDNode: " + item.getClass());
            }
        }
        // A selection with no document nodes, such as after it is cleared, leaves the info pane
        // and the ribbon unchanged.
        if (!nodes.isEmpty()) {
            OCDNode node = nodes.first();
            OCDPage page = node.page();
            if (page != null) {
                // The node's page is brought into memory before the node's text is printed.
                page.ensureInMemory();
            }
            infoArea.setText(node.toString());
            infoArea.setCaretPosition(0);
            ribbon.updateNodes(nodes);
        }
    }
}
