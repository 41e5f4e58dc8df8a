package unnamed;

import java.util.HashMap;
import java.util.Map;

import garrovel.common.collection.BitList;

public class HuffmanNode2<T> {

	/**
	 * Marks nodes that were not built from a weight: empty nodes and leaves created from a code
	 * table.
	 */
	private static final double NO_WEIGHT = -1.0d;

	private final T symbol;
	private final double weight;

	private HuffmanNode2 left;
	private HuffmanNode2 right;

	private static final boolean DEBUG = false;
	private static final boolean STRICT = true;
	
	/**
	 * Create an empty node
	 */
	public HuffmanNode2() {
		this.symbol = null;
		this.weight = NO_WEIGHT;
		this.left = null;
		this.right = null;
	}

	/**
	 * Create a leaf node from a character and its frequency
	 *
	 * @param symbol    the character that the leaf node maps to
	 * @param weight  the frequency of the symbol
	 */
	public HuffmanNode2(T symbol, double weight) {
		this.symbol = symbol;
		this.weight = weight;
		this.left = null;
		this.right = null;
	}

	/**
	 * Create an internal-node from a left and right node. The
	 * frequency of the new node is the combine frequency of the
	 * left and right nodes.
	 *
	 * @param left  the left child of this node
	 * @param right the right child of this node
	 */
	public HuffmanNode2(HuffmanNode2 left, HuffmanNode2 right) {
		this.symbol = null;
		this.weight = left.weight + right.weight;
		this.left = left;
		this.right = right;
	}

	/**
	 * Gets the symbol that this node represents
	 */
	public T getSymbol() {
		return this.symbol;
	}

	/**
	 * Gets the weight of this node
	 */
	protected double getWeight() {
		return this.weight;
	}

	/**
	 * Gets whether the node is a leaf node or not
	 *
	 * @return true iff the node is a leaf node.
	 */
	public boolean isLeaf() {
		// A node missing either child counts as a leaf, including a half-built inner node.
		return this.left == null || this.right == null;
	}
	
	/**
	 * Collects the binary code of each symbol below this node.
	 */
	public Map<T, BitList> getCodes() {
		return collectCodes(new BitList(), new HashMap<T, BitList>());
	}

	/**
	 * Traverses the node and children to collect the binary codes for each symbols
	 *
	 * @param accumulator   the accumulated binary code
	 * @param codes a map of symbols to their coding
	 * @return a map of symbols to their coding
	 */
	private Map<T, BitList> collectCodes(BitList accumulator, Map<T, BitList> codes) {
		if (isLeaf()) {
			// A one-child inner node also lands here, with a null symbol.
			codes.put(symbol, accumulator);
		} else {
			// Each branch gets its own copy so sibling codes do not share bits.
			left.collectCodes(accumulator.copy().append(false), codes);
			right.collectCodes(accumulator.copy().append(true), codes);
		}
		return codes;
	}

	/**
	 * Gets the right child if isRight is true, else the left child.
	 * Creates that child if it does not yet exist.
	 *
	 * @return the child
	 */
	protected HuffmanNode2 getOrCreateChild(boolean isRight) {
		if(isRight) {
			if(this.right == null) {
				this.right = new HuffmanNode2();
				return this.right;
			}
			else {
				return this.right;
			}
		} else {
			if(this.left == null) {
				this.left = new HuffmanNode2();
				return this.left;
			}
			else {
				return this.left;
			}
		}
	}

	// Replaces the chosen child by a leaf holding the given symbol.
	protected HuffmanNode2 setLeaf(boolean isRight, T c) {
		// Replaces any existing child, including a subtree already built for another code.
		if(isRight) return this.right = new HuffmanNode2(c, NO_WEIGHT);
		else return this.left = new HuffmanNode2(c, NO_WEIGHT);
	}

	/**
	 * Gets one of the child of the node: the right node if isRight is true,
	 * else the left node.
	 *
	 * Returns null if this node is a leaf.
	 *
	 * @return the child
	 */
	protected HuffmanNode2 getChild(boolean isRight) {
		if(isLeaf()) {
			// With STRICT set, asking a leaf for a child always gives null.
			if(STRICT) return null;
		}
		if(isRight) {
			return this.right;
		}
		else {
			return this.left;
		}
	}
}
