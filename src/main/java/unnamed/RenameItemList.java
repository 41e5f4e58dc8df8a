/*
 * Typed ObjectList of RenameItem objects with no members of its own.
 */
package unnamed;

import garrovel.common.collection.ObjectList;

public class RenameItemList extends ObjectList<RenameItem> {

}
