/*
 * Keeps each package entry's media type, keyed by path, in the order the paths were first added.
 * The add method guesses the type from the extension. The children method turns the map into item
 * nodes with href and media-type attributes for writing. The newChild and endChild methods read
 * such items back into the same map.
 */
package garrovel.ocd.object.document;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.ocd.object.OCDNode;

/**
 * The list of the entries of an OCD file with their media types, manifest.xml.
 */
public class OCDManifest extends OCDNode
{
	public static final String TAG = "manifest";
	public static final String ENTRY = "manifest.xml";

	/**
	 * A path that is added again gets its new type but keeps its first place.
	 */
	protected final Map<String, String> items = new LinkedHashMap<>();

	public OCDManifest(OCDNode document)
	{
		super(TAG, document);
	}

	/** Records an entry, its media type told by its extension. */
	public void add(String path)
	{
		// Lowercased only to test the extension, so "Cover.PNG" is stored under "Cover.PNG" as
		// image/png.
		String p = path.toLowerCase();
		items.put(path, p.endsWith(".xml") ? "application/xml" : p.endsWith(".svg") ? "image/svg+xml"
			: p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
			: p.endsWith(".css") ? "text/css" : "application/octet-stream");
	}

	@Override
	public Collection<? extends OCDNode> children()
	{
		DocumentList<OCDNode> l = new DocumentList<>();
		for (Map.Entry<String, String> e : items.entrySet())
		{
			// New nodes are built on every call, so editing them leaves the map unchanged.
			OCDNode n = new OCDNode("item", this);
			n.props().put("href", e.getKey());
			n.props().put("media-type", e.getValue());
			l.add(n);
		}
		return l;
	}

	@Override
	public XmlChild newChild(XmlReader reader)
	{
		return new OCDNode(reader.tag(), this);
	}

	@Override
	public void endChild(XmlChild child)
	{
		if (child == null) return;
		OCDNode n = (OCDNode) child;
		// An item without an href is dropped, and a missing media-type becomes
		// application/octet-stream.
		if (n.props().has("href")) items.put(n.props().get("href"), n.props().get("media-type", "application/octet-stream"));
	}
}
