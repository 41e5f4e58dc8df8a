package garrovel.format.akomantoso;

/**
 * Article hierarchy level; its id is "art" plus the number.
 */
public class AkomaArticle extends AkomaHierarchyEntry
{

    /**
     * This node's name.
     */
    public static final String TAG = "article";

    /**
     * Construct a new {@code AkomaArticle} with the given parent and number.
     *
     * @param parent The parent of this node.
     * @param number The number of this article.
     */
    public AkomaArticle(AkomaEntry parent, int number)
    {
        // Number 3 gives the id "art3".
        super("article", parent, "art"+number);
    }

}
