/*
 * Holds one piece of text with its font size, its style, a copy of its box and a flag that picks
 * its top or bottom edge as its y, by which boxes sort.
 */
package garrovel.insight.ribbon.toolbox.table;

import unnamed.Bounds3;

public class TextBox implements Comparable<TextBox>
{

	public final String text;
	public final float fontsize;
	public final String style;

	public final Bounds3 box;

	public final boolean yTop;


	public TextBox(String t, double f, String s, Bounds3 b, boolean y)
	{
		text = t;
		fontsize = (float) f;
		style = s;
		box = b.copy();
		yTop = y;
	}

	public boolean isClassname(String... cls)
	{
		// An empty list of names gives false.
		for (String c : cls)
			if (style.equals(c))
				return true;
		return false;
	}

	public double y()
	{
		return yTop ? box.minY() : box.maxY();
	}

	@Override
	public int compareTo(TextBox o)
	{
		return yTop ? Double.compare(box.minY(), o.box.minY()) : Double.compare(box.maxY(), o.box.maxY());
	}

}
