package garrovel.ocd.resources.icons.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import garrovel.common.xml.XmlNode;

/**
 * Shows a node of the document tree by its sticker, its tag when it has no other.
 */
@SuppressWarnings("serial")
public class OCDTreeRenderer extends DefaultTreeCellRenderer {

  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
      boolean leaf, int row, boolean hasFocus) {
    // super sets the colours, icon and default text; only the label of an XmlNode is replaced.
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    if (value instanceof XmlNode) setText(((XmlNode) value).sticker());
    return this;
  }

}
