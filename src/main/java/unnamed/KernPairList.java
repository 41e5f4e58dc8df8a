/*
 * Gives a DocumentList of KernPair entries its own type name.
 */
package unnamed;

import garrovel.common.collection.DocumentList;

public class KernPairList extends DocumentList <KernPair>
{
}
