/*
 * Shows an ALTO XML tree next to a text area in a non-modal dialog. Changing the selection puts a
 * node's text in the area. Each selected plain node overwrites the text in turn, but when any ALTO
 * node is selected, the first of them wins. Its page is loaded into memory before its text is
 * taken.
 */
package garrovel.format.ocr.alto.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

import garrovel.common.collection.ItemList;
import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlTreeNode;
import garrovel.format.ocr.alto.object.AltoNode;
import garrovel.format.ocr.alto.object.AltoPage;

import unnamed.BaseDialog;
import unnamed.PanelWrapper;
import unnamed.OneTouchSplitPane;
import unnamed.PopupTextArea;
import unnamed.XmlTree;
import unnamed.XmlTreeModel;

public class AltoStructureWindow extends BaseDialog implements TreeSelectionListener
{
  public  PopupTextArea  textArea = new PopupTextArea();
  public  OneTouchSplitPane        splitPane;

  public  XmlTree             tree      = new XmlTree();
  public  XmlTreeModel        model;

  public AltoStructureWindow(Component parent0, XmlTreeModel treeModel, String title)
  {
    super(null, "Alto Internal Structure - "+title, false, new JComponent[0]);
    // Allows several separate nodes to be selected, which valueChanged must then resolve to one
    // text.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    tree.addTreeSelectionListener(this);
    splitPane = new OneTouchSplitPane(false, new PanelWrapper(tree), new PanelWrapper(textArea), 300);
    splitPane.setPreferredSize(new Dimension(400, 800));
    panel().addCenter(splitPane);
    setModel(treeModel);
    addWindowListener(new AltoWindowAdapter(this));
    setMinimumSize(new Dimension(800, 600));
    display();
  }

  /**
   * Replaces the tree's model and keeps a reference to it in model.
   */
  public void setModel(XmlTreeModel titre)
  {
    this.tree.setTreeModel(this.model = titre);
  }

  @Override
  public void valueChanged(TreeSelectionEvent event0)
  {
    XmlTreeNode[]   nodes   = tree.getSelectedNodes();
    ItemList<AltoNode>  altoNodes   = new ItemList<>();
    for (XmlTreeNode node0 : nodes)
    {
      if (node0 instanceof AltoNode)
      {
        altoNodes.add((AltoNode)node0);
      }
      else
      {
        textArea.setText(node0.toString());
        // Moves the caret to the start so the text area shows the top of long node text.
        textArea.setCaretPosition(0);
      }
    }
    // Applied after the loop so an ALTO node takes precedence over plain nodes selected with it.
    if(!altoNodes.isEmpty())
    {
      AltoNode  altoNode = altoNodes.first();
      AltoPage  ap = altoNode.page();
      if (ap!=null)
      {
        // Loads the node's page before calling toString, so the text comes from the page content
        // in memory.
        ap.ensureInMemory();
      }
      textArea.setText(altoNode.toString());
      textArea.setCaretPosition(0);
    }
  }
}
