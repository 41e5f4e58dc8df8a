package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * An object of a PDF file: null, boolean, number, string, name, array, dictionary (with its
 * stream, if any) or indirect reference, and in a content stream an operator. Names, strings and
 * operators keep their text here; numbers, booleans, arrays, dictionaries and references have
 * their own classes. A node knows its owner and the document, through which references resolve.
 * The accessors never fail: a missing entry or a value of the wrong kind gives the default.
 */
public class Node2 implements Iterable<Node2>
{
	/** The missing value: a null node that is not valid. */
	public static final Node2 NULL = new Node2(NodeKind.Null);

	public final NodeKind kind;
	protected Node2 owner;
	protected Document4 doc;
	protected LinkedList<Node2> children = new LinkedList<>();
	/** The text of a name, string (bytes as chars 0-255) or operator. */
	protected String text = "";
	/** The key of this value in its dictionary, shown before it in the inspector. */
	protected String key;
	/** The address of this object when it was read as an indirect object. */
	protected Destination ref;
	private boolean valid = true;

	public Node2(NodeKind kind)
	{
		this.kind = kind;
		// Every Null node, the shared NULL too, reports itself invalid.
		if (kind == NodeKind.Null)
			valid = false;
	}

	public Node2(NodeKind kind, Node2 owner)
	{
		this(kind);
		this.owner = owner;
		// The node shares its owner's document, so references inside it resolve. Without an owner
		// it stays detached.
		if (owner != null)
			doc = owner.doc;
	}

	Node2(NodeKind kind, Node2 owner, String text)
	{
		this(kind, owner);
		this.text = text;
	}

	public Node2 owner()
	{
		// This returns NULL rather than null, so chained calls need no checks.
		return owner == null ? NULL : owner;
	}

	public Document4 context()
	{
		return doc != null ? doc : Document4.DETACHED;
	}

	public void assignId(Destination destination)
	{
		ref = destination;
	}

	public boolean isValid()
	{
		return valid;
	}

	public void markInvalid()
	{
		valid = false;
	}

	/** False for the operators of a content stream, which are not values. */
	public boolean isComposite()
	{
		return kind != NodeKind.Operator;
	}

	public boolean isDict()
	{
		// This tests the resolved object, so a reference to a dictionary counts as a dictionary.
		return resolve().kind == NodeKind.Dictionary;
	}

	public boolean isName()
	{
		return resolve().kind == NodeKind.Name;
	}

	public boolean isNumber()
	{
		return resolve() instanceof NumberNode;
	}

	public boolean isOperator(String name)
	{
		// Unlike the other tests, this one does not resolve references.
		return kind == NodeKind.Operator && text.equals(name);
	}

	// ---- references ----

	/** The object a reference points to, or this node; NULL when the object is missing. */
	public Node2 resolve()
	{
		Node2 n = this;
		// At most 8 hops, so a cycle of references ends. A reference without a document resolves
		// to NULL.
		for (int i = 0; i < 8 && n instanceof PdfIndirectReference; i++)
			n = n.doc == null ? NULL : n.doc.object(((PdfIndirectReference) n).getSize());
		return n;
	}

	public Node2 target()
	{
		return resolve();
	}

	public PdfIndirectReference getIndirectRef()
	{
		return this instanceof PdfIndirectReference ? (PdfIndirectReference) this : PdfIndirectReference.DEFAULT;
	}

	/** The address of the object: what a reference points to, or where this object was read. */
	public Destination toDestination()
	{
		// A reference gives the address it points to. Any other node gives where it was read, or
		// null if it never got one.
		return this instanceof PdfIndirectReference ? ((PdfIndirectReference) this).getSize() : ref;
	}

	// ---- values ----

	public double getDouble()
	{
		// A plain node holds no number, so this is 0. NumberNode overrides it.
		return 0;
	}

	public float getFloat()
	{
		return (float) getDouble();
	}

	public int getInt()
	{
		// Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2.
		return (int) Math.round(getDouble());
	}

	public int getInt(int defaultValue)
	{
		return resolveInt(defaultValue);
	}

	public int asInt()
	{
		return resolve().getInt();
	}

	public int intValue()
	{
		return resolve().getInt();
	}

	public int intValue(int defaultValue)
	{
		return resolveInt(defaultValue);
	}

	public int intOr(int defaultValue)
	{
		return resolveInt(defaultValue);
	}

	public float floatOr(float defaultValue)
	{
		return resolveFloat(defaultValue);
	}

	public int resolveInt(int defaultValue)
	{
		Node2 n = resolve();
		// Only a number counts. A string of digits gives the default.
		return n instanceof NumberNode ? n.getInt() : defaultValue;
	}

	public double resolveDouble(double defaultValue)
	{
		Node2 n = resolve();
		return n instanceof NumberNode ? n.getDouble() : defaultValue;
	}

	public float resolveFloat(float defaultValue)
	{
		Node2 n = resolve();
		return n instanceof NumberNode ? n.getFloat() : defaultValue;
	}

	public String resolveString(String defaultValue)
	{
		Node2 n = resolve();
		return n.kind == NodeKind.String || n.kind == NodeKind.Name ? n.getString() : defaultValue;
	}

	public boolean getValue()
	{
		// A plain node is no boolean, so this is false.
		return false;
	}

	public boolean booleanOr(boolean defaultValue)
	{
		Node2 n = resolve();
		return n instanceof BooleanValue ? n.getValue() : defaultValue;
	}

	/** The text of a name or operator, or the bytes of a string as chars 0-255. */
	public String getString()
	{
		return text;
	}

	public String stringValue()
	{
		return resolve().getString();
	}

	/** A string decoded as a PDF text string (UTF-16 with its byte order mark, else PDFDocEncoding). */
	public String stringOr(String defaultValue)
	{
		Node2 n = resolve();
		if (n.kind == NodeKind.Name)
			return n.text;
		if (n.kind != NodeKind.String)
			return defaultValue;
		String s = n.text;
		// 0xFE 0xFF at the start is the UTF-16BE byte order mark. The chars hold one byte each, so
		// they go back to bytes through ISO-8859-1 and decode without the mark. Without the mark,
		// the chars come back unchanged.
		if (s.length() >= 2 && s.charAt(0) == 0xFE && s.charAt(1) == 0xFF)
			return new String(s.substring(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_16BE);
		return s;
	}

	/** The bytes of a string. */
	public byte[] bytes()
	{
		// ISO-8859-1 maps chars 0-255 one to one onto bytes.
		return resolve().text.getBytes(StandardCharsets.ISO_8859_1);
	}

	// ---- views ----

	public Attribute asDict()
	{
		Node2 n = resolve();
		return n instanceof Attribute ? (Attribute) n : Attribute.EMPTY;
	}

	public Attribute asAttribute()
	{
		return asDict();
	}

	public Attribute asStream()
	{
		return asDict();
	}

	public ArrayValue asArray()
	{
		Node2 n = resolve();
		return n instanceof ArrayValue ? (ArrayValue) n : ArrayValue.EMPTY;
	}

	public BooleanValue asBoolean()
	{
		Node2 n = resolve();
		return n instanceof BooleanValue ? (BooleanValue) n : BooleanValue.DEFAULT;
	}

	public Symbol asName()
	{
		// This takes the text of whatever the node resolves to, so a node of another kind gives
		// its own text.
		return new Symbol(resolve().text);
	}

	public Symbol asSymbol()
	{
		return asName();
	}

	public PdfRectangle asRectangle()
	{
		Node2 n = resolve();
		if (n instanceof PdfRectangle)
			return (PdfRectangle) n;
		return n instanceof ArrayValue ? ((ArrayValue) n).toRectangle() : PdfRectangle.DEFAULT;
	}

	// ---- children ----

	public Node2 get(int index)
	{
		Node2 n = resolve();
		// This reads the children of the resolved object. An index out of range gives NULL, never
		// an exception.
		return index >= 0 && index < n.children.size() ? n.children.get(index) : NULL;
	}

	public void addChild(Node2 child)
	{
		children.add(child);
	}

	/**
	 * Unlike get, this and the methods below use this node's own children, not those of a
	 * referenced object.
	 */
	public int childCount()
	{
		return children.size();
	}

	public Node2[] getChildren()
	{
		return children.toArray(new Node2[0]);
	}

	@Override
	public Iterator<Node2> iterator()
	{
		return children.iterator();
	}

	public float floatAt(int index, float defaultValue)
	{
		return get(index).resolveFloat(defaultValue);
	}

	/** The numbers of an array, or the default when this is no array of numbers. */
	public float[] floatValues(float[] defaultValue)
	{
		Node2 n = resolve();
		// An empty array also gives the default.
		if (!(n instanceof ArrayValue) || n.children.isEmpty())
			return defaultValue;
		for (Node2 c : n.children)
			if (!c.isNumber())
				return defaultValue;
		return n.toFloatArray();
	}

	public float[] floats(float[] defaultValue)
	{
		return floatValues(defaultValue);
	}

	public int[] toIntArray()
	{
		// A node that resolves to itself gives an empty array. A reference passes the call on to
		// its target.
		return resolve() == this ? new int[0] : resolve().toIntArray();
	}

	public double[] toDoubleArray()
	{
		return resolve() == this ? new double[0] : resolve().toDoubleArray();
	}

	public float[] toFloatArray()
	{
		return resolve() == this ? new float[0] : resolve().toFloatArray();
	}

	public boolean[] toBooleanArray()
	{
		return resolve() == this ? new boolean[0] : resolve().toBooleanArray();
	}

	// ---- parsing ----

	/** Makes the node that a token begins, reading the rest of it from the tokenizer. */
	protected Node2 parse(String token, Tokenizer tokenizer)
	{
		// A null token ends the input and gives NULL.
		if (token == null)
			return NULL;
		// An empty token stands as a blank, so charAt cannot fail, and it falls through to an
		// operator.
		char c = token.isEmpty() ? ' ' : token.charAt(0);
		if (token.equals("["))
		{
			// When objects() is false, the ArrayValue reads its own elements from the tokenizer.
			// Otherwise each element is parsed here until "]" or the end of input.
			if (!tokenizer.objects())
				return new ArrayValue(this, tokenizer);
			ArrayValue array = new ArrayValue(this);
			for (String t; (t = tokenizer.nextToken()) != null && !t.equals("]");)
				array.addChild(array.parse(t, tokenizer));
			return array;
		}
		if (token.equals("<<"))
			return new Attribute(this, tokenizer);
		if (c == '/')
			return new Node2(NodeKind.Name, this, token.substring(1));
		if (c == '(')
			return new Node2(NodeKind.String, this, token.substring(1));
		// A reference comes as one token, e.g. "12 0 R", giving p[0] = 12 and p[1] = 0.
		if (token.endsWith(" R"))
		{
			String[] p = token.split(" ");
			return new PdfIndirectReference(this, Integer.parseInt(p[1]), Integer.parseInt(p[0]));
		}
		if (token.equals("true") || token.equals("false"))
			return new BooleanValue(this, token);
		if (token.equals("null"))
			return new Node2(NodeKind.Null, this);
		// A sign, dot or digit starts a number. A token like "--" that does not parse reads as 0.
		if (c == '-' || c == '+' || c == '.' || c >= '0' && c <= '9')
		{
			try
			{
				return new NumberNode(this, Double.parseDouble(token));
			}
			catch (NumberFormatException e)
			{
				return new NumberNode(this, 0);
			}
		}
		// Any other token is a content-stream operator.
		return new Node2(NodeKind.Operator, this, token);
	}

	/** Reads one value from the tokenizer. */
	public Node2 parse(Tokenizer tokenizer)
	{
		return parse(tokenizer.nextToken(), tokenizer);
	}

	// ---- display ----

	public String prefix()
	{
		// This is the key and a space, or nothing for a value that is not in a dictionary.
		return key == null ? "" : key + " ";
	}

	public String getPrefix()
	{
		return prefix();
	}

	public String describe()
	{
		switch (kind)
		{
			case Name: return "/" + text;
			// A string is shown decoded as a text string.
			case String: return "(" + stringOr("") + ")";
			case Null: return "null";
			default: return text;
		}
	}

	public String sticker()
	{
		return prefix() + describe();
	}

	@Override
	public String toString()
	{
		return describe();
	}
}
