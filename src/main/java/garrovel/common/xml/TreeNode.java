package garrovel.common.xml;

import java.util.Collection;

/**
 * A node of a tree: its children, its parent (null at the root) and a label.
 */
public interface TreeNode extends HasChildren
{
	/**
	 * Narrowed so that a walk over children only meets nodes that have a parent and a label.
	 */
	@Override
	Collection<? extends TreeNode> children();
	TreeNode parent();
	String sticker();
}
