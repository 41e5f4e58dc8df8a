/*
 * A BaseList of String elements that adds no members of its own.
 */
package garrovel.common.collection;

public class StringList extends BaseList<String> {
}
