package garrovel.common.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.FileRef;

/**
 * Writes a tree of XmlChild nodes as XML, and holds the static entry points that read and write
 * nodes from files and streams. A node is written as its tag, then the attributes and text that
 * its serializer's writeAttributes puts out, then each node of the collection it returns; a node
 * whose tag is empty is bare text, without an element. Attributes must come before any text or
 * child of the element.
 */
public class XmlWriter
{
	private final Writer out;
	private final String indent;
	private final boolean lineBreaks;
	private boolean header = true;
	private boolean started = false;
	private int decimals = -1;
	/**
	 * Elements whose end tag is still owed, the innermost last. Bare text is pushed as well, so
	 * every open has its close.
	 */
	private final List<Open> open = new ArrayList<>();

	/** An element whose end tag is not written yet. */
	private static final class Open
	{
		final String tag;
		boolean closed; // the start tag's '>' is written
		/**
		 * An element holding text gets no line breaks or indents inside it, so its content is
		 * written exactly as given.
		 */
		boolean text;
		/**
		 * Set when a child element is written; only then does the end tag go on its own line.
		 */
		boolean children;
		Open(String tag) { this.tag = tag; }
	}

	/**
	 * @param indent tabs per nesting level
	 * @param lineBreaks each element on its own line (elements holding text stay on one line)
	 */
	public XmlWriter(Writer out, int indent, boolean lineBreaks)
	{
		this.out = out;
		// A negative indent counts as zero.
		this.indent = "\t".repeat(Math.max(0, indent));
		this.lineBreaks = lineBreaks;
	}

	public void setHeader(boolean header) { this.header = header; }

	/** Number of decimals for float and double values; a negative count writes them in full. */
	public void setDecimals(int decimals) { this.decimals = decimals; }
	public int precision() { return decimals; }

	/** The number format of this writer's decimals (six when they are not set). */
	public NumberFormat numberFormat()
	{
		// Locale.ROOT keeps '.' as the separator whatever the default locale is. With six
		// decimals, 2.50 is written "2.5".
		DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ROOT));
		format.setMaximumFractionDigits(decimals < 0 ? 6 : decimals);
		return format;
	}
	public NumberFormat context() { return numberFormat(); }

	// --- document ---

	public void writeComments(String... lines)
	{
		for(String line : lines)
		{
			prepareContent();
			// XML comments may not hold "--", so a space goes after each dash that another dash
			// follows: "a--b" becomes "a- -b" and "---" becomes "- - -".
			raw("<!-- " + line.replaceAll("-(?=-)", "- ") + " -->");
		}
	}

	public void write(XmlChild node)
	{
		open(node.tag());
		XmlSerializer serializer = node.xmlizer();
		// With a serializer, its writeAttributes writes the attributes and answers the children.
		// node.children() is used only when the node has no serializer.
		Collection<? extends XmlChild> children = serializer == null ? node.children() : serializer.writeAttributes(this);
		if(children != null)
			for(XmlChild child : children)
				if(child != null && !(child instanceof XmlNodeReflect && ((XmlNodeReflect)child).isInactive()))
					write(child);
		close();
	}

	/** Closes what is open and flushes; the underlying writer stays open. */
	public void end()
	{
		while(!open.isEmpty())
			close();
		// The final line break is written only when something was written before it.
		if(lineBreaks && started)
			raw("\n");
		try
		{
			out.flush();
		}
		catch(IOException e)
		{
			throw new XmlException(e);
		}
	}

	// --- attributes ---

	public void writeAttribute(String name, String value)
	{
		if(value == null)
			return;
		Open element = current();
		// Attributes of bare text are dropped silently.
		if(element != null && element.tag.isEmpty())
			return; // bare text has no attributes
		// Once the start tag's '>' is written, no attribute can follow it, so the writer throws.
		if(element == null || element.closed)
			throw new IllegalStateException("attribute " + name + " after the content of " + (element == null ? "nothing" : element.tag));
		raw(" " + name + "=\"" + escape(value, true) + "\"");
	}

	public void writeAttribute(String name, int value) { write(name, value); }
	public void writeAttribute(String name, float value) { write(name, value); }
	public void attribute(String name, String value) { writeAttribute(name, value); }
	public void attribute(String name, float value) { writeAttribute(name, format(value)); }
	public void write(String name, String value) { writeAttribute(name, value); }
	public void write(String name, int value) { writeAttribute(name, Integer.toString(value)); }
	public void write(String name, float value) { writeAttribute(name, format(value)); }
	/**
	 * Values must not contain commas, or split reads them back as more items.
	 */
	public void write(String name, String[] values) { writeAttribute(name, values == null ? null : String.join(",", values)); }
	public void write(String name, boolean[] values)
	{
		if(values == null)
			return;
		String[] items = new String[values.length];
		for(int i = 0; i < values.length; i++)
			items[i] = Boolean.toString(values[i]);
		write(name, items);
	}
	public void writeAttr(String name, String value) { writeAttribute(name, value); }
	public void writeAttr(String name, int value) { write(name, value); }
	public void writeBoolean(String name, boolean value) { writeAttribute(name, Boolean.toString(value)); }
	public void writeId(String id) { writeAttribute("id", id); }

	/** Writes a reflected field of the node as an attribute, or its text field as its text (see XmlNodeReflect). */
	public void writeField(Field field, Object node)
	{
		Object value = XmlNodeReflect.fieldValue(field, node);
		if(value != null && XmlNodeReflect.isText(field))
			text(value.toString());
		else if(value != null)
			writeAttribute(XmlNodeReflect.attributeName(field), value instanceof Float || value instanceof Double ? format(((Number)value).doubleValue()) : value.toString());
	}
	public void writeFieldAttribute(Field field, Object node) { writeField(field, node); }

	// --- content ---

	public void text(String text) { writeText(text, true); }

	/** @param escape false writes the text as it is, markup included */
	public void writeText(String text, boolean escape)
	{
		if(text == null)
			return;
		Open element = startContent();
		element.text = true;
		raw(escape ? escape(text, false) : text);
	}

	public void writeCData(String text)
	{
		Open element = startContent();
		element.text = true;
		// A "]]>" in the text ends one CDATA section and starts another: "a]]>b" becomes
		// "<![CDATA[a]]]]><![CDATA[>b]]>", which reads back as "a]]>b".
		raw("<![CDATA[" + (text == null ? "" : text.replace("]]>", "]]]]><![CDATA[>")) + "]]>");
	}

	// --- numbers ---

	public String format(double value)
	{
		// These are written as "NaN", "Infinity" or "-Infinity".
		if(Double.isNaN(value) || Double.isInfinite(value))
			return Double.toString(value);
		if(decimals < 0)
		{
			// A double that a float holds exactly is printed through Float.toString, so a widened
			// 0.1f is written "0.1". A trailing ".0" is dropped, so 3.0 is written "3".
			String text = (value == (float)value) ? Float.toString((float)value) : Double.toString(value);
			return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
		}
		// This rounds the exact binary value half up. With 0 decimals, 2.5 is written "3"; with 2
		// decimals, 1.20 is written "1.2". toPlainString keeps 100 as "100", not "1E+2".
		return new BigDecimal(value).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	// --- writing ---

	private Open current() { return open.isEmpty() ? null : open.get(open.size() - 1); }

	private void prepareContent()
	{
		// The first content writes only the header and returns, so no line break or indent comes
		// before the root.
		if(!started)
		{
			started = true;
			if(header)
				raw("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + (lineBreaks ? "\n" : ""));
			return;
		}
		Open parent = current();
		if(parent != null && !parent.closed)
		{
			raw(">");
			parent.closed = true;
		}
		// No line break goes inside an element holding text, so whitespace is never added to mixed
		// content.
		if(lineBreaks && (parent == null || !parent.text))
			raw("\n" + indent.repeat(open.size()));
	}

	private Open startContent()
	{
		Open element = current();
		if(element == null)
			throw new IllegalStateException("text outside of an element");
		if(!element.closed)
		{
			raw(">");
			element.closed = true;
		}
		return element;
	}

	private void open(String tag)
	{
		if("".equals(tag))
		{
			// a node without a tag is bare text: it has no element, its content goes into the parent's
			startContent().text = true;
			Open bare = new Open(tag);
			bare.closed = bare.text = true;
			open.add(bare);
			return;
		}
		prepareContent();
		Open parent = current();
		if(parent != null)
			parent.children = true;
		raw("<" + tag);
		open.add(new Open(tag));
	}

	private void close()
	{
		Open element = open.remove(open.size() - 1);
		if(element.tag.isEmpty())
			return;
		// An element with neither content nor children is self-closed: <a x="1"/>.
		if(!element.closed)
		{
			raw("/>");
			return;
		}
		// The end tag goes on its own line only after child elements and when the element holds no
		// text.
		if(lineBreaks && element.children && !element.text)
			raw("\n" + indent.repeat(open.size()));
		raw("</" + element.tag + ">");
	}

	private void raw(String text)
	{
		try
		{
			out.write(text);
		}
		catch(IOException e)
		{
			throw new XmlException(e);
		}
	}

	/**
	 * Escapes markup characters; in attributes also quotes and line breaks, which a parser would
	 * otherwise turn into spaces. Characters that XML 1.0 cannot hold are dropped.
	 */
	static String escape(String text, boolean attribute)
	{
		StringBuilder b = new StringBuilder(text.length() + 16);
		for(int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch(c)
			{
				case '&': b.append("&amp;"); break;
				case '<': b.append("&lt;"); break;
				case '>': b.append("&gt;"); break;
				// CR is escaped in text too, since a parser normalizes line ends and a raw CR
				// would read back as LF.
				case '\r': b.append("&#13;"); break;
				case '"': b.append(attribute ? "&quot;" : "\""); break;
				case '\n': b.append(attribute ? "&#10;" : "\n"); break;
				case '\t': b.append(attribute ? "&#9;" : "\t"); break;
				default:
					// Other controls below 0x20, U+FFFE and U+FFFF are dropped. Surrogates pass
					// one char at a time, so pairs stay whole.
					if(c >= 0x20 && c != 0xFFFE && c != 0xFFFF)
						b.append(c);
			}
		}
		return b.toString();
	}

	/** Splits a list attribute written by write(String, String[]). */
	static String[] split(String text)
	{
		// Null or empty gives no items. The limit -1 keeps trailing empty items: "a,," gives "a",
		// "", "".
		return text == null || text.isEmpty() ? new String[0] : text.split(",", -1);
	}

	/** An I/O failure while writing. */
	private static class XmlException extends RuntimeException
	{
		XmlException(Exception cause) { super(cause); }
	}

	// ========================================================================
	// Static entry points
	// ========================================================================

	/** The node as an XML document. */
	public static String toXml(XmlChild node)
	{
		StringWriter text = new StringWriter();
		write(node, text);
		return text.toString();
	}
	public static String serialize(XmlChild node) { return toXml(node); }

	private static void write(XmlChild node, Writer out)
	{
		// Writes one tab per level, with line breaks.
		XmlWriter writer = new XmlWriter(out, 1, true);
		writer.write(node);
		writer.end();
	}

	static void write(XmlChild node, OutputStream out)
	{
		// The stream is UTF-8, matching the header's encoding.
		write(node, new OutputStreamWriter(out, StandardCharsets.UTF_8));
	}

	/** Writes the node to the file, creating its folder; false when it fails. */
	public static boolean write(XmlChild node, File file)
	{
		file = FileRef.of(file); // a path written with backslashes is the one with slashes
		if(file.getParentFile() != null)
			file.getParentFile().mkdirs();
		try(OutputStream out = new FileOutputStream(file))
		{
			write(node, out);
			return true;
		}
		catch(IOException | RuntimeException e)
		{
			System.err.println("XmlWriter.write - " + file + ": " + e);
			return false;
		}
	}
	public static boolean save(XmlChild node, File file) { return write(node, file); }

	/**
	 * Fills the node from the reader: its attributes first, then each child element that newChild
	 * answers (read the same way, then handed to endChild), then endChild(null).
	 */
	public static void write(XmlChild node, XmlReader reader)
	{
		node.readAttributes(reader);
		for(XmlReader element : reader.children())
		{
			XmlChild child = node.newChild(element);
			if(child != null)
			{
				// The parent is set here only when newChild did not set one.
				if(child.parent() == null)
					child.setParent(node);
				write(child, element);
				node.endChild(child);
			}
		}
		// The null call marks the end of the node's children.
		node.endChild(null);
	}

	/** Fills the node from the stream and returns it, or null when the XML cannot be read. */
	public static <T extends XmlChild> T read(T node, InputStream in)
	{
		XmlReader reader = XmlReader.read(in);
		if(reader == null)
			return null;
		write(node, reader);
		return node;
	}
	public static <T extends XmlChild> T parse(T node, InputStream in) { return read(node, in); }

	public static <T extends XmlChild> T read(T node, File file)
	{
		try(InputStream in = new FileInputStream(file))
		{
			return read(node, in);
		}
		catch(IOException e)
		{
			System.err.println("XmlWriter.read - " + file + ": " + e);
			return null;
		}
	}
	public static <T extends XmlChild> T parse(T node, File file) { return read(node, file); }
	public static <T extends XmlChild> T load(T node, File file) { return read(node, file); }
	public static <T extends XmlChild> T Load(T node, File file) { return read(node, file); }

	/** Fills the node from XML text. */
	public static <T extends XmlChild> T load(T node, String xml)
	{
		return read(node, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/** The root element of the file, or null when it cannot be read. */
	public static XmlReader read(File file)
	{
		try(InputStream in = new FileInputStream(file))
		{
			return XmlReader.read(in);
		}
		catch(IOException e)
		{
			System.err.println("XmlWriter.read - " + file + ": " + e);
			return null;
		}
	}
	public static XmlReader parse(File file) { return read(file); }

	// --- property maps ---

	/**
	 * Writes the map as a "properties" element: each entry becomes an attribute, or, when the map
	 * is a PropertyMap set to unfold or a key is no XML name, a "property" child with key and
	 * value attributes. Null values are left out.
	 */
	public static boolean write(Map<String, String> map, File file)
	{
		boolean unfold = false;
		for(Map.Entry<?, ?> e : map.entrySet())
			unfold |= !isName(String.valueOf(e.getKey()));
		try
		{
			// This reads a public "unfold" field of the map's class. A map without one throws
			// NoSuchFieldException, which is caught.
			unfold |= map.getClass().getField("unfold").getBoolean(map);
		}
		catch(ReflectiveOperationException e)
		{
			// a plain map has no unfold switch
		}
		return write(new XmlNodeProps(map, unfold), file);
	}
	public static boolean save(Map<String, String> map, File file) { return write(map, file); }

	/** Puts the entries of a file written by write(Map, File) into the map; false when it fails. */
	public static boolean read(Map<String, String> map, File file)
	{
		XmlNodeProps props = read(new XmlNodeProps("properties"), file);
		if(props == null)
			return false;
		props.putInto(map);
		return true;
	}
	public static boolean load(Map<String, String> map, File file) { return read(map, file); }

	private static boolean isName(String key)
	{
		// A name starts with a letter or '_', does not start with "xml" in any case, and holds
		// only letters, digits, '_', '-' and '.'. Keys such as "2d", "a b" or "p:q" unfold the
		// map.
		if(key.isEmpty() || !(Character.isLetter(key.charAt(0)) || key.charAt(0) == '_') || key.toLowerCase().startsWith("xml"))
			return false;
		for(char c : key.toCharArray())
			if(!(Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.'))
				return false;
		return true;
	}
}
