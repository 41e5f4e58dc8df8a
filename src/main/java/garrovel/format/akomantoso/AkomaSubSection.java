package garrovel.format.akomantoso;

/**
 * Subsection hierarchy level; its id is "subsct" plus the number.
 */
public class AkomaSubSection extends AkomaHierarchyEntry
{
    public AkomaSubSection(AkomaEntry parent, int number)
    {
        // Number 2 gives the id "subsct2"; the number is not checked.
        super("subsection", parent, "subsct"+number);
    }
}
