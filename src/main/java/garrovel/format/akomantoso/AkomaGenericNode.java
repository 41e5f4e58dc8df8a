package garrovel.format.akomantoso;

import garrovel.common.Documented;

/**
 * An Akoma-Ntoso node which can represent its value as a string. This value can
 * either be in the contained character data, or as a value attribute.
 *
 */
public class AkomaGenericNode extends AkomaEntry
{

    /** Node value. */
    @Documented
    public String value = "";
    /** Node character data. */
    @Documented
    public String cdata = "";

    /**
     * Create the AKN node.
     *
     * @param entryName The name of the node.
     * @param parent The parent of this node.
     */
    public AkomaGenericNode(String entryName, AkomaEntry parent)
    {
        // Value and cdata both start empty rather than null.
        super(entryName, parent);
    }
}
