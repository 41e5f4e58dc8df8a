package garrovel.format.akomantoso;

/**
 * Book hierarchy level; its id is "book" plus the number.
 */
public class AkomaBook extends AkomaHierarchyEntry
{

    /**
     * This node's name.
     */
    public static final String TAG = "book";

    /**
     * Construct a new {@code AkomaBook} with the given parent and number.
     *
     * @param parent The parent of this book.
     * @param number The number of this book.
     */
    public AkomaBook(AkomaEntry parent, int number)
    {
        // Number 1 gives the id "book1".
        super("book", parent, "book"+number);
    }
}
