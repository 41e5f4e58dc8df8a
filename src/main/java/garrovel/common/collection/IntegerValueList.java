/*
 * A BaseValueList fixed to Integer values, with no added members.
 */
package garrovel.common.collection;

public class IntegerValueList extends BaseValueList<Integer> {
	
}
