package garrovel.ocd.object;

import unnamed.Bounds3;

/**
 * What OCR told of a word: whether it is in the dictionary, its confidence, its box and the ids
 * of the glyph boxes it was read from.
 */
public class OCDOcr
{
	public boolean dictionary;
	public float conf;
	public Bounds3 box;
	public int[] boxIDs;

	public OCDOcr(boolean dictionary, float conf, Bounds3 box, int[] boxIDs)
	{
		this.dictionary = dictionary;
		this.conf = conf;
		this.box = box;
		this.boxIDs = boxIDs;
	}

	public int[] needBoxIDs()
	{
		// The empty array is stored, so later calls return the same array.
		if (boxIDs == null) boxIDs = new int[0];
		return boxIDs;
	}
}
