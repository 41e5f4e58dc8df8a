/*
 * Models a TextLine holding an ordered array of strings and spaces. Items are added directly
 * through addString or addSpace, or while XML is read. During reading, newChild maps the String
 * and SP tags, and endChild appends each finished text item.
 */
package garrovel.format.ocr.alto.object.layout;

import garrovel.common.Documented;
import garrovel.common.collection.ItemList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;

@Documented(title = "TextLine")
public class AltoTextLine extends AltoContent
{
	public static final String TAG = "TextLine";
	
	/* Text line identifier */
	public transient int lineID = -1;

	@Documented
	public String STYLEREFS = "";
	@Documented
	public AltoText[] texts = new AltoText[]{};

	/** Add a new string to this line
   */
	public AltoString addString()
	{
		return updateArray(AltoText.class, "texts", new AltoString());
	}
	
	public AltoSpace addSpace()
	{
		return updateArray(AltoText.class, "texts", new AltoSpace());
	}

	@Override
	public XmlChild newChild(XmlReader reader)
	{
		switch(reader.tag())
		{
			case AltoString.TAG: return new AltoString();
			case AltoSpace.TAG: return new AltoSpace();
			default: return null;
		}
	}

	@Override
	public void endChild(XmlChild node)
	{
		if(node != null && node instanceof AltoText)
		{
			// Copies the array with the node appended, so items keep document order; other node
			// types are ignored.
			ItemList<AltoText> texts = new ItemList();
			texts.appendAll(this.texts).append((AltoText)node);
			this.texts = texts.toArray(new AltoText[]{ });
		}
	}
}
