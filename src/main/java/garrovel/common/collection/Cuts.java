package garrovel.common.collection;

/**
 * Cut positions along an axis.
 */
public class Cuts extends DocumentList<Integer> {
}
