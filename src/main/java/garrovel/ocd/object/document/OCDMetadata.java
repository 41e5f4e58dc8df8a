package garrovel.ocd.object.document;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.UUID;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.metadata.dc.DC;
import garrovel.ocd.object.metadata.dc.DCElement;

/**
 * The metadata of a document, metadata.xml: Dublin Core elements in the order they were added.
 */
public class OCDMetadata extends OCDNode
{
	public static final String TAG = "metadata";
	public static final String ENTRY = "metadata.xml";

	protected DocumentList<DCElement> elements = new DocumentList<>();

	public OCDMetadata(OCDNode document)
	{
		super(TAG, document);
	}

	public DocumentList<DCElement> elements()
	{
		return elements;
	}

	public void clear()
	{
		elements.clear();
	}

	public DCElement add(String name, String value)
	{
		DCElement e = new DCElement(name, this);
		// A null value is stored as an empty string.
		e.value = value == null ? "" : value;
		elements.add(e);
		return e;
	}

	/** Adds an element with attributes given as name, value pairs, its value last. */
	public DCElement add(String name, String... pairsAndValue)
	{
		// Needs at least one argument, the value; the rest are attribute pairs, e.g. "opf:role",
		// "aut", then the value.
		DCElement e = add(name, pairsAndValue[pairsAndValue.length - 1]);
		e.addAttributes(java.util.Arrays.copyOf(pairsAndValue, pairsAndValue.length - 1));
		return e;
	}

	public DCElement add(DC dc, String value)
	{
		return add(dc.nsName(), value);
	}

	/** Adds an element with one qualifying attribute, e.g. opf:role="aut". */
	public DCElement add(DC dc, String attribute, String attributeValue, String value)
	{
		DCElement e = add(dc, value);
		e.props().put(attribute, attributeValue);
		return e;
	}

	public void remove(String name)
	{
		// Removes every element with that tag, not only the first.
		elements.removeIf(e -> e.tag.equals(name));
	}

	/** The value of the first element of that kind, else the default. */
	public String value(DC dc, String def)
	{
		for (DCElement e : elements)
			if (e.tag.equals(dc.nsName())) return e.value;
		return def;
	}

	public String dc(DC dc, String def)
	{
		return value(dc, def);
	}

	/** Sets the only element of that kind. */
	public DCElement set(DC dc, String value)
	{
		// All elements of that kind go, and the new one is appended at the end of the list.
		remove(dc.nsName());
		return add(dc, value);
	}

	/** Adds the elements every document needs when they are missing: identifier and date. */
	public void complete()
	{
		// An element present with an empty value counts as missing; removing first leaves no empty
		// duplicate beside the new one.
		if (value(DC.identifier, "").isEmpty()) { remove(DC.identifier.nsName()); add(DC.identifier, "urn:uuid:" + UUID.randomUUID()); }
		if (value(DC.date, "").isEmpty()) { remove(DC.date.nsName()); add(DC.date, LocalDate.now().toString()); }
	}

	/** Replaces the elements by those of the metadata file; false when it cannot be read. */
	public boolean load(File file)
	{
		try (InputStream in = new FileInputStream(file))
		{
			// Cleared only once the file has opened, so an unreadable path keeps the old elements;
			// a failed parse leaves what was read.
			clear();
			return readNode(in);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	@Override
	public DocumentList<DCElement> children()
	{
		return elements;
	}

	@Override
	public XmlChild newChild(XmlReader reader)
	{
		return new DCElement(reader.tag(), this);
	}

	@Override
	public void endChild(XmlChild child)
	{
		// Children that are not Dublin Core elements are dropped.
		if (child instanceof DCElement) elements.add((DCElement) child);
	}
}
