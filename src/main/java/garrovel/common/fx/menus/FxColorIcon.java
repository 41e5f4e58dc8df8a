package garrovel.common.fx.menus;

import javafx.scene.shape.Rectangle;

import garrovel.common.graphics.Color3;

/**
 * A square of one colour, as a menu or button icon.
 */
public class FxColorIcon extends Rectangle
{
	public FxColorIcon(Color3 color, double size)
	{
		// Width and height are both size, so the icon is always square.
		super(size, size, color.fx());
	}

	/**
	 * Rounds the corners with the given arc diameter.
	 */
	public FxColorIcon corner(double arc)
	{
		// An arc equal to the size rounds the square into a circle.
		setArcWidth(arc);
		setArcHeight(arc);
		return this;
	}
}
