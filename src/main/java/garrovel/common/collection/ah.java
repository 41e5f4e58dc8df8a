package garrovel.common.collection;

import java.util.LinkedHashSet;

/**
 * A set of items in insertion order.
 */
public class ah<T> extends LinkedHashSet<T> {
}
