package garrovel.ocd.object.metadata.dc;

import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDNode;

/**
 * A metadata element, its tag the prefixed name such as "dc:title", holding its value and its
 * qualifying attributes such as opf:role.
 */
public class DCElement extends OCDNode
{
	public String value = "";

	public DCElement(String tag, OCDNode parent)
	{
		super(tag, parent);
	}

	@Override
	public java.util.Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		writer.writeAttribute("value", value);
		return super.writeAttributes(writer);
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		value = take("value");
		// A missing value reads as the empty string, so value is never null after reading.
		if (value == null) value = "";
	}

	/** Adds attributes given as name, value pairs. */
	public void addAttributes(String... pairs)
	{
		// A last name with no value after it is ignored.
		for (int i = 0; i + 1 < pairs.length; i += 2) props().put(pairs[i], pairs[i + 1]);
	}
}
