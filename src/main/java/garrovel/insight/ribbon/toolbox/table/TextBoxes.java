/*
 * Collects TextBox entries in a list that can sort them by y and thin them out against a set of
 * texts.
 */
package garrovel.insight.ribbon.toolbox.table;

import java.util.Collections;
import java.util.Iterator;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.EntryMap;
import garrovel.ocd.object.lists.OCDTexts;

import unnamed.Bounds3;

public class TextBoxes extends DocumentList<TextBox>
{

	public TextBoxes add(String text, double fontsize, String style, Bounds3 box, boolean yTop)
	{
		add(new TextBox(text, fontsize, style, box, yTop));
		return this;
	}


	public TextBoxes sort()
	{
		Collections.sort(this);
		return this;
	}


	public TextBoxes trim(OCDTexts texts, int minGap)
	{
		EntryMap<String, Bounds3> tbx = texts.boxMap();

		// Walks the sorted boxes against the last kept one, which starts as the first box. A box
		// is dropped when it lies less than minGap below it, for example 103 after 100 with minGap
		// 5. It is also dropped when no text centre lies strictly between the two.
		TextBox prevTb = null;
		for (Iterator<TextBox> it = sort().iterator(); it.hasNext();)
		{
			boolean remove = false;
			TextBox tb = it.next();
			if (prevTb != null)
			{
				if (tb.y() - prevTb.y() < minGap)
					remove = true;
				else
				{
					// keep the box only if some text lies between it and the previous one
					boolean insep = false;
					for (Bounds3 bound : tbx.values())
					{
						double y = bound.cy();
						if (y > prevTb.y() && y < tb.y())
						{
							insep = true;
							break;
						}
					}
					if (!insep)
						remove = true;
				}
			}
			if (remove)
				it.remove();
			else
				prevTb = tb;
		}

		return this;
	}

}
