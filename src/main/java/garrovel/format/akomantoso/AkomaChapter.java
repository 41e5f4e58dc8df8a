package garrovel.format.akomantoso;

/**
 * Chapter hierarchy level; its id is "cpt" plus the number.
 */
public class AkomaChapter extends AkomaHierarchyEntry
{

    /**
     * The name of this node.
     */
    public static final String TAG = "chapter";

    /**
     * Construct a new {@code AkomaChapter} with the given parent and number.
     *
     * @param parent The parent of this chapter.
     * @param number The number of this chapter.
     */
    public AkomaChapter(AkomaEntry parent, int number)
    {
        // Number 4 gives the id "cpt4".
        super("chapter", parent, "cpt"+number);
    }

}
