package garrovel.ocd.object.addons;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlSerializer;

/**
 * An addon that is an XML tree of its own, written from its XML interface.
 */
public abstract class OCDAddonXml extends OCDAddon implements XmlChild, XmlSerializer
{
	public XmlSerializer xmlizer()
	{
		// The addon is its own serializer, writing itself through its XML interface.
		return this;
	}
}
