package garrovel.ocd.object;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;

/**
 * The definitions of a page, its clip paths, that paintables point at by id.
 */
public class OCDDefinitions extends OCDNode
{
	public static final String TAG = "defs";

	protected DocumentList<OCDClip> clips = new DocumentList<>();

	public OCDDefinitions(OCDNode parent)
	{
		super(TAG, parent);
	}

	/** Adds the clip, replacing one with the same id. */
	public void addDefinition(OCDClip clip)
	{
		// The old clip goes first so ids stay unique; the new one takes the end, not the old
		// place.
		OCDClip old = clip(clip.id());
		if (old != null) clips.remove(old);
		clip.setParent(this);
		clips.add(clip);
	}

	public OCDClip clip(String id)
	{
		for (OCDClip c : clips)
			if (c.id() != null && c.id().equals(id)) return c;
		return null;
	}

	public DocumentList<String> clipIDs()
	{
		DocumentList<String> l = new DocumentList<>();
		for (OCDClip c : clips) l.add(c.id());
		return l;
	}

	public DocumentList<OCDClip> clips()
	{
		return clips;
	}

	@Override
	public DocumentList<OCDClip> children()
	{
		return clips;
	}

	@Override
	public void endChild(XmlChild child)
	{
		// Read clips go through addDefinition, so of two clips with one id the later one stays.
		if (child instanceof OCDClip) addDefinition((OCDClip) child);
	}
}
