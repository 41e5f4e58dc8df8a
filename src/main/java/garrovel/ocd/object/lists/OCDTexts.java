package garrovel.ocd.object.lists;

import garrovel.common.collection.EntryMap;
import garrovel.ocd.object.OCDText;

import unnamed.Bounds3;

/**
 * A list of texts.
 */
public class OCDTexts extends OCDList<OCDText>
{
	/** The box of each text, by its id (its index when it has none). */
	public EntryMap<String, Bounds3> boxMap()
	{
		EntryMap<String, Bounds3> m = new EntryMap<>();
		// A text without an id is keyed by its position in this list.
		for (int i = 0; i < size(); i++) m.put(get(i).id() == null ? "" + i : get(i).id(), get(i).bounds());
		return m;
	}

	/** The texts whose characters match the regular expression. */
	public OCDTexts regexMatches(String regex)
	{
		OCDTexts l = new OCDTexts();
		for (OCDText t : this)
			if (t.string() != null && t.string().matches(regex)) l.add(t);
		return l;
	}
}
