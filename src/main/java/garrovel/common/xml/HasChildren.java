package garrovel.common.xml;

import java.util.Collection;

/**
 * Anything with children that a tree can show.
 */
public interface HasChildren
{
	/**
	 * The wildcard lets implementers return collections of their own node type.
	 */
	Collection<? extends HasChildren> children();
}
