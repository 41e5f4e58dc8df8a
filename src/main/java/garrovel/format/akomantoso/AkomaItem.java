package garrovel.format.akomantoso;

/**
 * Item hierarchy level; its id is "itm" plus the number.
 */
public class AkomaItem extends AkomaHierarchyEntry
{

    /**
     * This node's name.
     */
    public static final String TAG = "item";

    /**
     * Construct a new {@code AkomaItem} with the given parent and number.
     *
     * @param parent The parent of this item.
     * @param number The number of this item.
     */
    public AkomaItem(AkomaEntry parent, int number)
    {
        // Number 2 gives the id "itm2".
        super("item", parent, "itm"+number);
    }
}
