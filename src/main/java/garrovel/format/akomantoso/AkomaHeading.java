package garrovel.format.akomantoso;

import garrovel.common.Documented;

/**
 * Heading node whose text is held in cdata.
 */
public class AkomaHeading extends AkomaEntry
{

    /**
     * This {@code AkomaEntry}'s name.
     */
    public static final String TAG = "heading";
    @Documented
    public String cdata = "";

    /**
     * Constructs a new {@code AkomaHeading} node with the given parent.
     *
     * @param parent The parent of this heading.
     */
    public AkomaHeading(AkomaEntry parent, int index)
    {
        // The index gives its position among the parent's children.
        super("heading", parent, index);
    }
}
