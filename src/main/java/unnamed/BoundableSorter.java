package unnamed;

/**
 * The owner of the reading-order comparators of boxes (LeftToRightComparator and the like).
 */
public class BoundableSorter {
}
