package garrovel.common.collection;

import java.util.LinkedHashSet;

/**
 * A set of integers.
 */
public class IntSet extends LinkedHashSet<Integer> {
}
