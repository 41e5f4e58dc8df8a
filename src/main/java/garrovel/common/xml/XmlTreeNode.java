package garrovel.common.xml;

import java.util.Collection;

/**
 * A node of an XML tree as the tree views show it.
 */
public interface XmlTreeNode extends TreeNode
{
	/**
	 * Narrows the return types, so a walk over the tree stays among XmlTreeNode values.
	 */
	@Override
	Collection<? extends XmlTreeNode> children();
	@Override
	XmlTreeNode parent();
}
