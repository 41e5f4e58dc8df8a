package garrovel.common.collection;

/**
 * Texts under text keys, in the order the keys came.
 */
public class KeyIndex extends BaseValueList<String> {
}
