/*
 * Static helpers for Swing borders: three give one empty border, equal top and bottom and equal
 * left and right, and one a line border.
 */
package unnamed;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Swing borders.
 */
public final class Borders
{
	private Borders()
	{
	}

	/**
	 * An empty border, vertical by horizontal.
	 */
	public static Border empty(int vertical, int horizontal)
	{
		// BorderFactory order is top, left, bottom, right.
		return BorderFactory.createEmptyBorder(vertical, horizontal, vertical, horizontal);
	}

	public static Border margin(int vertical, int horizontal)
	{
		return empty(vertical, horizontal);
	}

	public static Border create(int vertical, int horizontal)
	{
		return empty(vertical, horizontal);
	}

	public static Border line(Color color, int thickness)
	{
		return BorderFactory.createLineBorder(color, thickness);
	}
}
