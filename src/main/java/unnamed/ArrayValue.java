/*
 * Represents a bracketed array node. The token-reading constructor parses elements until a closing
 * "]" or the end of the tokens. It then compares itself with the array parsed just before it in
 * the same context, and shares that array's child list when every element is a number within
 * 0.0001 of its partner. The other methods turn the children into typed Java arrays, resolving
 * each element first where numbers are read.
 */
package unnamed;

import java.util.Iterator;

public class ArrayValue extends Node2 {


	/**
	 * Shared instance with no owner, built by the private constructor; it reads no tokens.
	 */
	public static final ArrayValue EMPTY = new ArrayValue();


	private ArrayValue() {
		super(NodeKind.Array);
	}


	public ArrayValue(Node2 owner) {
		super(NodeKind.Array, owner);
	}


	/**
	 * Consumes tokens up to and including the closing "]"; if the tokens run out first, the array
	 * ends with what was read.
	 */
	public ArrayValue(Node2 owner, Tokenizer tokenizer) {
		super(NodeKind.Array, owner);

		String symbol;
		while ((symbol = tokenizer.nextToken()) != null) {
			if (symbol.equals("]")) {
				break;
			}
			Node2 element = parse(symbol, tokenizer);

			// Indirect references take their target from the preceding numbers
			if (element.kind == NodeKind.IndirectReference) {
				PdfIndirectReference reference = element.getIndirectRef();
				reference.setSize(newIndirectTarget());
			}

			// Elements for which isComposite() is false are parsed but not stored, so size()
			// counts only composite elements.
			if (element.isComposite()) {
				addChild(element);
			}
		}

		// Share the children of the previous array when all its numbers match
		ArrayValue current = this.context().current;
		// Arrays of different length are never merged, and any non-number element ends the match,
		// e.g. [1.0 2.0] after [1.00005 2.0] shares, but [1.0 2.0] after [1.0 2.001] does not.
		if (current != null && current.childCount() == this.childCount()) {
			Iterator<Node2> iterator = current == null ? null : current.iterator();
			Iterator<Node2> alternative = this.iterator();
			boolean matches = true;
			while (iterator.hasNext() && alternative.hasNext()) {
				Node2 a = iterator.next();
				Node2 b = alternative.next();
				// Allow for noise in floating point representation
				if (!(a instanceof NumberNode && b instanceof NumberNode && Math.abs(a.getDouble() - b.getDouble()) < 0.0001)) {
					matches = false;
					break;
				}
			}
			if (matches) {
				// Both arrays now hold the same list object, so a later change made through either
				// one is seen by the other.
				children = current.children;
			}
		}

		// Remember this array for the next one
		this.context().current = this;
	}


	private Destination newIndirectTarget() {
		// Reads two ints from owner().resolve() in turn; the first read becomes the second
		// Destination argument and the second read the first.
		int objectNumber = this.owner().resolve().getInt();
		int objectIndex = this.owner().resolve().getInt();
		return new Destination(objectIndex, objectNumber);
	}



	@Override
	public Node2[] getChildren() {
		// Returns a new array on each call, so callers can change it without touching children.
		return children.toArray(new Node2[0]);
	}


	public int size() {
		return this.childCount();
	}



	public float valueAt(int index, float defaultValue) {
		// An index at or past children.size() returns defaultValue, e.g. size 2 and index 2;
		// otherwise the child is resolved before conversion.
		return index < children.size() ? children.get(index).resolve().resolveFloat(defaultValue) : defaultValue;
	}



	@Override
	public int[] toIntArray() {
		// Each element is resolved first, so an indirect reference yields its target's value; the
		// result has size() slots.
		int index = 0;
		int[] values = new int[size()];
		for (Node2 element : this) {
			values[index++] = element.resolve().getInt();
		}
		return values;
	}


	@Override
	public double[] toDoubleArray() {
		int index = 0;
		double[] values = new double[size()];
		for (Node2 element : this) {
			values[index++] = element.resolve().getDouble();
		}
		return values;
	}


	@Override
	public float[] toFloatArray() {
		int index = 0;
		float[] values = new float[size()];
		for (Node2 element : this) {
			values[index++] = element.resolve().getFloat();
		}
		return values;
	}


	@Override
	public boolean[] toBooleanArray() {
		int index = 0;
		boolean[] values = new boolean[size()];
		for (Node2 element : this) {
			// Unlike the numeric conversions, the element itself is read through asBoolean without
			// resolve().
			values[index++] = element.asBoolean().getValue();
		}
		return values;
	}


	public String[] toStringArray() {
		int index = 0;
		String[] values = new String[size()];
		for (Node2 element : this) {
			Symbol symbol = element.asSymbol();
			// Stores each symbol's describe() text rather than the Symbol itself, as toSymbolArray
			// does.
			values[index++] = symbol.describe();
		}
		return values;
	}


	public Attribute[] toAttributeArray() {
		int index = 0;
		Attribute[] values = new Attribute[size()];
		for (Node2 element : this) {
			values[index++] = element.asAttribute();
		}
		return values;
	}


	public PdfRectangle toRectangle() {
		return new PdfRectangle(this, this.toDoubleArray());
	}


	public Symbol[] toSymbolArray() {
		int index = 0;
		Symbol[] symbols = new Symbol[size()];
		for (Node2 element : this) {
			symbols[index++] = element.asSymbol();
		}
		return symbols;
	}


	public PdfIndirectReference[] toReferenceArray() {
		int index = 0;
		PdfIndirectReference[] references = new PdfIndirectReference[size()];
		for (Node2 element : this) {
			// Elements are not resolved here, so each one must itself carry an indirect reference.
			references[index++] = element.getIndirectRef();
		}
		return references;
	}


	@Override
	public String describe() {
		return "Array[" + size() + "]";
	}


	@Override
	public String toString() {
		return describe();
	}


	@Override
	public String sticker() {
		// Same text as describe(), with prefix() in front.
		return this.prefix() + "Array[" + this.size() + "]";
	}



}
