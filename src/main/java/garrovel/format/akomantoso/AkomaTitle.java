package garrovel.format.akomantoso;

/**
 * Title hierarchy level; its id is "tit" plus the number.
 */
public class AkomaTitle extends AkomaHierarchyEntry
{
    public AkomaTitle(AkomaEntry parent, int number)
    {
        // Number 1 gives the id "tit1"; the number is not checked.
        super("title", parent, "tit"+number);
    }
}
