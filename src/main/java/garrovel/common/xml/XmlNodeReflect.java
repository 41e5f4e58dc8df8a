package garrovel.common.xml;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.FloatProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.LongProperty;
import javafx.beans.property.Property;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import garrovel.common.Documented;
import garrovel.common.fx.beans.PBool;
import garrovel.common.fx.beans.PDouble;
import garrovel.common.fx.beans.PString;

/**
 * A node whose public fields marked @Documented are its XML:
 * <ul>
 * <li>a value field (number, text, boolean, enum or bean property) is an attribute named after
 * the field, prefixed by the annotation's path ("xmlns" gives xmlns:name); with a title it is
 * instead a child element of that name holding the value as text, and with the group "cdata",
 * or untitled and named cdata, it is the element's own text; each is left out while the value's text equals the annotation's kind
 * ("" by default);</li>
 * <li>an array of values is one such text element per item;</li>
 * <li>a node field, or an array of nodes, gives child elements, each read into the field's node
 * or a new node of the array's type when its tag matches.</li>
 * </ul>
 * The node's id, when set, is the attribute id, unless a field of that name is written. The tag is
 * the one given, else the class's @Documented title, else its TAG constant. An inactive node is
 * not written.
 */
public class XmlNodeReflect extends XmlNode implements XmlSerializer
{
	/**
	 * Cache of fields() per class; a concurrent map lets computeIfAbsent run from several threads.
	 */
	private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

	public XmlNodeReflect() { this(null, null); }
	public XmlNodeReflect(XmlChild parent) { this(null, parent); }
	public XmlNodeReflect(Object tag, XmlChild parent)
	{
		super(tag, parent);
		// Only when no tag was given, so a given tag beats the class's title and TAG.
		if(this.tag == null)
			this.tag = defaultTag(getClass());
	}

	/** The tag of the nodes of a class that are made without one. */
	static String defaultTag(Class<?> type)
	{
		// Stops before XmlNodeReflect. At each level a title beats a TAG constant, and the lowest
		// class that has either wins.
		for(Class<?> c = type; c != null && c != XmlNodeReflect.class; c = c.getSuperclass())
		{
			Documented doc = c.getAnnotation(Documented.class);
			if(doc != null && !doc.title().isEmpty())
				return doc.title();
			try
			{
				Field f = c.getDeclaredField("TAG");
				// An instance field named TAG, or one that is not a String, is passed over.
				if(Modifier.isStatic(f.getModifiers()) && f.getType() == String.class)
				{
					f.setAccessible(true);
					// A static TAG holding null is returned as null, not skipped.
					return (String)f.get(null);
				}
			}
			catch(ReflectiveOperationException | RuntimeException e)
			{
				// no TAG here, look in the superclass
			}
		}
		// For an anonymous class this is "", since such classes have no simple name.
		return type.getSimpleName();
	}

	// --- bean properties as field values ---

	protected static PBool True() { return new PBool(true); }
	protected static PBool False() { return new PBool(false); }
	protected static PString Empty() { return new PString(""); }
	protected static PDouble Double(double value) { return new PDouble(value); }

	// --- reflection ---

	/**
	 * The public, non-static, non-transient @Documented fields, superclass fields first; a field
	 * hidden by a subclass field of the same name gives way to it.
	 */
	public List<Field> fields()
	{
		return FIELDS.computeIfAbsent(getClass(), type -> {
			// Classes are collected top down so superclass fields come first.
			List<Class<?>> classes = new ArrayList<>();
			for(Class<?> c = type; c != null && c != XmlNodeReflect.class; c = c.getSuperclass())
				classes.add(0, c);
			Map<String, Field> fields = new LinkedHashMap<>();
			for(Class<?> c : classes)
				for(Field f : c.getDeclaredFields())
				{
					int m = f.getModifiers();
					// A field that trySetAccessible cannot open is left out without a message.
					if(Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isTransient(m) && f.isAnnotationPresent(Documented.class) && f.trySetAccessible())
						fields.put(f.getName(), f);
				}
			return new ArrayList<>(fields.values());
		});
	}

	/** If the field is written with the attributes (writeField): an untitled value, the text field included. */
	public boolean isAttribute(Field field)
	{
		// The text field passes this test too, so callers leave it out with isText.
		return isValue(field.getType()) && title(field).isEmpty();
	}

	/** If the field is the element's own text. */
	static boolean isText(Field field)
	{
		Documented doc = field.getAnnotation(Documented.class);
		// && binds tighter than ||, so the group "cdata" is enough on its own, while a field named
		// cdata also needs no title.
		return doc != null && (doc.group().equals("cdata") || doc.title().isEmpty() && field.getName().equals("cdata"));
	}

	static String attributeName(Field field)
	{
		Documented doc = field.getAnnotation(Documented.class);
		// With the path "xmlns" a field named a gives the attribute "xmlns:a".
		return doc == null || doc.path().isEmpty() ? field.getName() : doc.path() + ":" + field.getName();
	}

	/** If the node is left out when its parent is written; false here. */
	public boolean isInactive() { return false; }

	private static boolean isValue(Class<?> type)
	{
		// Any bean property counts as a value, whatever it holds; arrays never do.
		return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class
			|| type == Character.class || type.isEnum() || Property.class.isAssignableFrom(type);
	}

	private static boolean isTextElement(Field field)
	{
		Class<?> type = field.getType();
		// A titled value, or an array of values whatever its title.
		return isValue(type) ? !title(field).isEmpty() : type.isArray() && isValue(type.getComponentType());
	}

	private static boolean isNodes(Class<?> type)
	{
		return type.isArray() && XmlChild.class.isAssignableFrom(type.getComponentType());
	}

	private static String title(Field field)
	{
		Documented doc = field.getAnnotation(Documented.class);
		return doc == null ? "" : doc.title();
	}

	private static String elementName(Field field)
	{
		String title = title(field);
		return title.isEmpty() ? field.getName() : title;
	}

	private static Object get(Field field, Object node)
	{
		try
		{
			Object value = field.get(node);
			// A property gives its value, so callers treat it like a plain field.
			return value instanceof Property ? ((Property<?>)value).getValue() : value;
		}
		catch(IllegalAccessException e)
		{
			// A field that cannot be read counts as unset.
			return null;
		}
	}

	/**
	 * The field's value to write, or null when it is null or its text is the annotation's kind,
	 * compared as numbers when both are numbers ("0" and 0.0).
	 */
	static Object fieldValue(Field field, Object node)
	{
		Object value = get(field, node);
		if(value == null)
			return null;
		Documented doc = field.getAnnotation(Documented.class);
		String kind = doc == null ? "" : doc.kind();
		String text = value.toString();
		// With kind "0", the value 0.0 has the text "0.0" and passes this test, but the numeric
		// test below drops it.
		if(text.equals(kind))
			return null;
		// If kind does not parse and NaN comes back, no number is dropped, since NaN equals
		// nothing.
		if(value instanceof Number && ((Number)value).doubleValue() == NumberParser.parseDouble(kind, Double.NaN))
			return null;
		return value;
	}

	/** Sets a value field, or the value of a bean property, from text; text that does not parse is ignored. */
	private void set(Field field, String text)
	{
		try
		{
			// The object in the field decides. A property is set in place, even when the field is
			// final.
			Object current = field.get(this);
			if(current instanceof Property)
			{
				if(current instanceof BooleanProperty)
					((BooleanProperty)current).set(Boolean.parseBoolean(text.trim()));
				else if(current instanceof DoubleProperty)
					((DoubleProperty)current).set(NumberParser.parseDouble(text, ((DoubleProperty)current).get()));
				else if(current instanceof FloatProperty)
					((FloatProperty)current).set(NumberParser.parseFloat(text, ((FloatProperty)current).get()));
				else if(current instanceof IntegerProperty)
					((IntegerProperty)current).set(NumberParser.parseInt(text, ((IntegerProperty)current).get()));
				else if(current instanceof LongProperty)
					((LongProperty)current).set(Long.parseLong(text.trim()));
				else
					((Property<Object>)current).setValue(text);
			}
			else if(!Modifier.isFinal(field.getModifiers()))
			{
				Object value = parse(field.getType(), text);
				// A null result means an unknown type or an empty text for a char; the field keeps
				// its value.
				if(value != null)
					field.set(this, value);
			}
		}
		catch(IllegalAccessException | RuntimeException e)
		{
			// a value that does not parse leaves the field as it is
		}
	}

	private static Object parse(Class<?> type, String text)
	{
		// Strings keep their spaces, and every other type is read trimmed. A char takes the
		// untrimmed first character, so " x" gives a space.
		String t = text.trim();
		if(type == String.class)
			return text;
		if(type == int.class || type == Integer.class)
			return Integer.valueOf(t);
		if(type == float.class || type == Float.class)
			return Float.valueOf(t);
		if(type == double.class || type == Double.class)
			return Double.valueOf(t);
		if(type == long.class || type == Long.class)
			return Long.valueOf(t);
		if(type == short.class || type == Short.class)
			return Short.valueOf(t);
		if(type == byte.class || type == Byte.class)
			return Byte.valueOf(t);
		// Only "true", in any case, gives true; "1" gives false.
		if(type == boolean.class || type == Boolean.class)
			return Boolean.valueOf(t);
		if(type == char.class || type == Character.class)
			return text.isEmpty() ? null : text.charAt(0);
		if(type.isEnum())
			return Enum.valueOf((Class)type, t);
		return null;
	}

	// --- the node ---

	@Override
	public XmlSerializer xmlizer() { return this; }

	/** The nodes of the node fields and node arrays, in field order. */
	@Override
	public NodeCollection<? extends XmlChild> children()
	{
		NodeCollection<XmlChild> nodes = new NodeCollection<>();
		for(Field field : fields())
		{
			Object value = get(field, this);
			// Null items of node arrays are skipped.
			if(value instanceof XmlChild)
				nodes.add((XmlChild)value);
			else if(value != null && isNodes(field.getType()))
				for(int i = 0; i < Array.getLength(value); i++)
					if(Array.get(value, i) != null)
						nodes.add((XmlChild)Array.get(value, i));
		}
		return nodes;
	}

	/** The children, and with descendants also theirs, depth first. */
	public NodeCollection<? extends XmlChild> children(boolean withDescendants)
	{
		NodeCollection<XmlChild> nodes = new NodeCollection<>();
		for(XmlChild child : children())
		{
			nodes.add(child);
			if(withDescendants)
				nodes.addAll(child instanceof XmlNodeReflect ? ((XmlNodeReflect)child).children(true) : child.children());
		}
		return nodes;
	}

	/**
	 * Rebuilds the whole collection on every call.
	 */
	public int nbOfChildren() { return children().size(); }

	@Override
	public Collection<? extends XmlChild> writeAttributes(XmlWriter writer)
	{
		NodeCollection<XmlChild> content = new NodeCollection<>();
		// The id goes out before the fields. When a field named id exists, that field is written
		// instead, as an ordinary field.
		if(!hasIdField())
			writer.writeId(id);
		// Two passes: attributes first, then the text field and text elements, so no attribute
		// follows the text.
		for(Field field : fields())
			if(isAttribute(field) && !isText(field))
				writer.writeField(field, this);
		for(Field field : fields())
			if(isText(field))
				writer.writeField(field, this);
			else if(isTextElement(field))
			{
				// Arrays are taken whole without the kind check, while a single value drops out
				// when it equals the kind.
				Object value = field.getType().isArray() ? get(field, this) : fieldValue(field, this);
				if(value != null && field.getType().isArray())
					for(int i = 0; i < Array.getLength(value); i++)
						content.add(new TextElement(elementName(field), Array.get(value, i)));
				else if(value != null)
					content.add(new TextElement(elementName(field), value));
			}
		// Child nodes follow the text elements.
		content.addAll(children());
		return content;
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		// Mirrors writeAttributes: the id attribute is read only when no id field exists.
		if(!hasIdField() && reader.has("id"))
			id = reader.value("id");
		for(Field field : fields())
			if(isText(field))
				set(field, ownText(reader));
			else if(isAttribute(field) && reader.has(attributeName(field)))
				set(field, reader.value(attributeName(field)));
	}

	/** If a field named id is written, which the node's own id then gives way to. */
	private boolean hasIdField()
	{
		return fields().stream().anyMatch(field -> field.getName().equals("id"));
	}

	/** The text directly inside the element, not that of its child elements. */
	private static String ownText(XmlReader reader)
	{
		// Only direct text nodes, since getTextContent would also take in the text of child
		// elements.
		StringBuilder text = new StringBuilder();
		NodeList nodes = reader.element().getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++)
			if(nodes.item(i).getNodeType() == Node.TEXT_NODE || nodes.item(i).getNodeType() == Node.CDATA_SECTION_NODE)
				text.append(nodes.item(i).getNodeValue());
		return text.toString();
	}

	/**
	 * Reads a text element into its field and gives null; gives the node of a node field, or a new
	 * node for a node array, whose tag is the reader's; else null.
	 */
	@Override
	public XmlChild newChild(XmlReader reader)
	{
		try
		{
			for(Field field : fields())
			{
				Class<?> type = field.getType();
				// A text element is read here, and null tells the caller that no node follows.
				if(isTextElement(field) && reader.isTag(elementName(field)))
				{
					if(type.isArray())
					{
						// A bad number makes parse throw, and the catch below skips the item.
						Object item = parse(type.getComponentType(), reader.content());
						if(item != null)
							append(field, item);
					}
					else
						set(field, reader.content());
					return null;
				}
				if(XmlChild.class.isAssignableFrom(type))
				{
					XmlChild node = (XmlChild)field.get(this);
					// An empty node field is filled only when its type is concrete, has a public
					// no-argument constructor and its default tag matches.
					if(node == null && reader.isTag(defaultTag(type)) && !Modifier.isAbstract(type.getModifiers()))
						field.set(this, node = (XmlChild)type.getConstructor().newInstance());
					// A field that already holds a node matches by that node's tag, which may
					// differ from its class's default.
					if(node != null && reader.isTag(node.tag()))
						return node;
				}
				else if(isNodes(type) && !Modifier.isAbstract(type.getComponentType().getModifiers())
					&& reader.isTag(defaultTag(type.getComponentType())))
					return (XmlChild)type.getComponentType().getConstructor().newInstance();
			}
		}
		catch(ReflectiveOperationException | RuntimeException e)
		{
			// A child that fails is printed and skipped; reading goes on.
			System.err.println("XmlNodeReflect.newChild - " + tag() + "/" + reader.tag() + ": " + e);
		}
		return null;
	}

	/** Appends a read node to the first node array that can hold it, unless a node field holds it. */
	@Override
	public void endChild(XmlChild child)
	{
		if(child == null)
			return;
		// Compared by identity: a node that newChild took from a node field is already in place
		// and is not appended again.
		for(Field field : fields())
			if(get(field, this) == child)
				return;
		for(Field field : fields())
			if(isNodes(field.getType()) && field.getType().getComponentType().isInstance(child))
			{
				append(field, child);
				return;
			}
	}

	// --- arrays ---

	/** Appends the value to the named array field and returns it. */
	public <T> T updateArray(String name, T value)
	{
		// getField needs a public field but not @Documented, so any public array field works.
		append(field(name), value);
		return value;
	}

	public <T, V extends T> V updateArray(Class<T> type, String name, V value)
	{
		return updateArray(name, value);
	}

	public void updateArray(Class<?> type, String name, Object[] values)
	{
		for(Object value : values)
			append(field(name), value);
	}

	private Field field(String name)
	{
		try
		{
			return getClass().getField(name);
		}
		catch(NoSuchFieldException e)
		{
			throw new IllegalArgumentException(getClass().getSimpleName() + " has no field " + name);
		}
	}

	private void append(Field field, Object value)
	{
		try
		{
			// The array grows by one on every call and is copied whole, so three appends copy 0 +
			// 1 + 2 = 3 items.
			Object old = field.get(this);
			int n = old == null ? 0 : Array.getLength(old);
			// Built with the field's item type, so a value of another type makes Array.set throw
			// IllegalArgumentException.
			Object array = Array.newInstance(field.getType().getComponentType(), n + 1);
			if(old != null)
				System.arraycopy(old, 0, array, 0, n);
			Array.set(array, n, value);
			field.set(this, array);
			// Nodes added this way get this node as parent.
			if(value instanceof XmlChild)
				((XmlChild)value).setParent(this);
		}
		catch(IllegalAccessException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	/** Copies the tag, the id and the fields; bean properties get the values, not the property. */
	@Override
	public <T extends XmlNode> T copyTo(T node)
	{
		// A field is copied only when the target's class declares it.
		super.copyTo(node);
		for(Field field : fields())
			if(field.getDeclaringClass().isInstance(node))
				try
				{
					Object value = field.get(this);
					// When both sides hold a property, only the value moves, so the two nodes
					// never share a property. Other values, arrays and nodes included, are shared
					// by reference.
					if(value instanceof Property && field.get(node) instanceof Property)
						((Property<Object>)field.get(node)).setValue(((Property<?>)value).getValue());
					else if(!Modifier.isFinal(field.getModifiers()))
						field.set(node, value);
				}
				catch(IllegalAccessException e)
				{
					throw new IllegalArgumentException(e);
				}
		return node;
	}

	/** A child element holding one value as text. */
	private static final class TextElement extends XmlNode implements XmlSerializer
	{
		private final Object value;

		TextElement(String tag, Object value)
		{
			super(tag, null);
			this.value = value;
		}

		@Override
		public Collection<? extends XmlChild> children() { return new NodeCollection<>(); }
		@Override
		public XmlSerializer xmlizer() { return this; }
		@Override
		public Collection<? extends XmlChild> writeAttributes(XmlWriter writer)
		{
			// Floats and doubles go through the writer's number format, and everything else
			// through toString.
			writer.text(value instanceof Float || value instanceof Double ? writer.format(((Number)value).doubleValue()) : value.toString());
			// Null means no children, as XmlSerializer allows.
			return null;
		}
		@Override
		public void readAttributes(XmlReader reader) {}
		@Override
		public XmlChild newChild(XmlReader reader) { return null; }
		@Override
		public void endChild(XmlChild child) {}
	}
}
