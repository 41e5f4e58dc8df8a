package garrovel.format.akomantoso;

/**
 * Subchapter hierarchy level; its id is "subcpt" plus the number.
 */
public class AkomaSubChapter extends AkomaHierarchyEntry
{
    public AkomaSubChapter(AkomaEntry parent, int number)
    {
        // Number 3 gives the id "subcpt3"; the number is not checked.
        super("subchapter", parent, "subcpt"+number);
    }
}
