package garrovel.format.akomantoso;

/**
 * Body node; a prefix builds a variant tag name.
 */
public class AkomaBody extends AkomaLinkedEntry
{

    /**
     * This {@code AkomaEntry}'s name.
     */
    public static final String TAG = "body";

    /**
     * Construct a new {@code AkomaBody} node with the given parent.
     *
     * @param parent The parent of this body.
     */
    public AkomaBody(AkomaEntry parent)
    {
        super("body", parent);
    }

    /**
     * Construct a new {@code AkomaBody} node with the given parent and
     * prefix name.
     *
     * @param prefix The prefix of this body.
     * @param parent The parent of this body.
     */
    public AkomaBody(String prefix, AkomaEntry parent)
    {
        // The prefix "main" gives the tag "mainBody".
        super(prefix + "Body", parent);
    }
}
