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
		// Box needs an axis. The constructor is private, so no BoxUtils is ever made.
		super(javax.swing.BoxLayout.X_AXIS);
	}

	/**
	 * A box laying the components out left to right.
	 */
	public static Stack horizontal(Component... components)
	{
		return fill(new Stack(javax.swing.BoxLayout.X_AXIS), components);
	}

	public static Box row(Component... components)
	{
		return horizontal(components);
	}

	/**
	 * A box laying the components out top to bottom.
	 */
	public static Stack vertical(Component... components)
	{
		return fill(new Stack(javax.swing.BoxLayout.Y_AXIS), components);
	}

	private static Stack fill(Stack box, Component... components)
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

	/**
	 * A box whose components can be set apart.
	 */
	public static class Stack extends Box
	{
		Stack(int axis)
		{
			super(axis);
		}

		/** Puts a gap of this many pixels between each two components. */
		public Stack setGap(int gap)
		{
			// Inserting from the back keeps the indices still to visit in place. Spacers count as
			// components, so a second call puts gaps beside them too.
			for (int i = getComponentCount() - 1; i > 0; i--)
				add(spacer(gap), i);
			return this;
		}
	}
}
