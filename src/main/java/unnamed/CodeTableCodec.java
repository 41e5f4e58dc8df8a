/*
 * Builds the code tree from a ready map of symbol to bit code. Every bit but the last walks down,
 * creating nodes as needed, and the last bit places the leaf. Encoding and decoding then come from
 * TreeCodec. Each code needs at least one bit.
 */
package unnamed;

import java.util.Map;

import garrovel.common.collection.BitList;

public class CodeTableCodec<T> extends TreeCodec<T>
{	
	public CodeTableCodec(Map<T, BitList> table) {
		root = new HuffmanNode2<T>();
		
		for (Map.Entry<T, BitList> items : table.entrySet()) {
            HuffmanNode2<T> currentNode = root;
            BitList bits = items.getValue();
            for (int i = 0; i < bits.size() - 1; i++) {
                HuffmanNode2<T> child = currentNode.getOrCreateChild(bits.get(i));
                currentNode = child;
            }
            currentNode.setLeaf(bits.get(bits.size() - 1), items.getKey());
        }
	}
}
