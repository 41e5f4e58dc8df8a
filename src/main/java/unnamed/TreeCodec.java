/*
 * Shares a code tree whose root subclasses build. encode concatenates each symbol's bit code.
 * decode walks from the root one bit at a time, emitting a symbol and restarting at each leaf.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import garrovel.common.Log;
import garrovel.common.collection.BitList;

public abstract class TreeCodec<T>
{
	protected HuffmanNode2<T> root;

	public Map<T, BitList> getCodeTable() {
		return root.getCodes();
	}

	public BitList encode(T[] data) {
		// The table is rebuilt by walking the whole tree on every call.
		Map<T, BitList> codes = getCodeTable();
		BitList bits = new BitList();

		for (T symbol : data) {
			// Unknown symbols are logged and dropped from the output.
			if(codes.containsKey(symbol)) bits.appendAll(codes.get(symbol));
			else Log.warn(this, "encode key map unexistant: " + symbol);
		}
		return bits;
	}

	public List<T> decode(BitList bits) {
		List<T> chars = new LinkedList<T>();
		HuffmanNode2<T> currentNode = root;
		for (int i = 0; i < bits.size(); i++) {
			currentNode = currentNode.getChild(bits.get(i));
			// A true bit goes right. Trailing bits that never reach a leaf produce no symbol.
			if (currentNode.isLeaf()) {
				chars.add(currentNode.getSymbol());
				currentNode = root;
			}
		}
		return chars;
	}
}
