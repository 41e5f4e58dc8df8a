package unnamed;

/**
 * Names the list sorting step in log records.
 */
public class ListSorter
{
}
