package garrovel.common.collection;

import java.util.LinkedHashSet;

/**
 * A set of texts in insertion order.
 */
public class StringSet extends LinkedHashSet<String> {
}
