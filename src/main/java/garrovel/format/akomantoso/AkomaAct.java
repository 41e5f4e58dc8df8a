package garrovel.format.akomantoso;

/**
 * The act node, identified by its given entry name.
 */
public class AkomaAct extends AkomaEntry
{

    /**
     * The name of this node.
     */
    public static final String TAG = "act";

    /**
     * Construct a new {@code AkomaAct} with the given parent.
     *
     * @param entryName The name of this akoma node.
     * @param parent    The parent of this node.
     */
    public AkomaAct(String entryName, AkomaEntry parent)
    {
        // The entry path defaults to the tag followed by ".xml".
        super(entryName, parent);
    }

}
