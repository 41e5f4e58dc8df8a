package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;

/**
 * Swing boxes: Box's glue and struts, and boxes filled at once.
 */
public class BoxUtils extends Box
{
	private BoxUtils()
	{
		super(javax.swing.BoxLayout.X_AXIS);
	}

	/**
	 * A box laying the components out left to right.
	 */
	public static Box horizontal(Component... components)
	{
		return fill(Box.createHorizontalBox(), components);
	}

	public static Box row(Component... components)
	{
		return horizontal(components);
	}

	/**
	 * A box laying the components out top to bottom.
	 */
	public static Box vertical(Component... components)
	{
		return fill(Box.createVerticalBox(), components);
	}

	private static Box fill(Box box, Component... components)
	{
		for (Component c : components)
			box.add(c);
		return box;
	}

	/**
	 * A fixed empty square of this size.
	 */
	public static Component spacer(int size)
	{
		return Box.createRigidArea(new Dimension(size, size));
	}
}
