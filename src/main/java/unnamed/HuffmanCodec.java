/*
 * Builds a Huffman tree by repeatedly merging the two lightest nodes until one is left, then hands
 * that node to TreeCodec as root. Each poll scans the whole list, so building takes time quadratic
 * in the symbol count.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Map;

public class HuffmanCodec<T> extends TreeCodec<T>
{	
	public HuffmanCodec(Map<T, Double> weights) {
		LinkedList<HuffmanNode2<T>> nodes = new LinkedList<HuffmanNode2<T>>();

		// Create all the leaf nodes
		for (Map.Entry<T, Double> entry : weights.entrySet()) {
			nodes.add(new HuffmanNode2<T>(entry.getKey(), entry.getValue()));
		}

		// Combine nodes to create the tree
		while (nodes.size() > 1) {
			HuffmanNode2<T> node1 = pollLowest(nodes);
			// The first polled node becomes the left child, which gets bit false.
			HuffmanNode2<T> node2 = pollLowest(nodes);
			nodes.add(new HuffmanNode2<T>(node1, node2));
		}

		// An empty weight map makes getFirst throw. A single symbol leaves the root as a leaf.
		root = nodes.getFirst();
	}

	private HuffmanNode2<T> pollLowest(LinkedList<HuffmanNode2<T>> nodes) {
		HuffmanNode2<T> min = nodes.getFirst();
		for (HuffmanNode2<T> node : nodes) {
			// A strict comparison keeps the earliest of equally weighted nodes.
			if (node.getWeight() < min.getWeight()) {
				min = node;
			}
		}
		nodes.remove(min);
		return min;
	}
}
