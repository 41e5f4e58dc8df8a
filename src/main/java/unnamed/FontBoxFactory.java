package unnamed;

import java.awt.GraphicsEnvironment;

/**
 * Makes the combo box of the font families on this machine.
 */
public class FontBoxFactory
{
	public OptionComboBox<FontFamily> create(int width, int height)
	{
		// A new box on each call, filled with the families the system lists at that moment.
		OptionComboBox<FontFamily> box = new OptionComboBox<>();
		for (String name : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames())
			box.addItem(new FontFamily(name));
		box.fixSize(width, height);
		// Picked with the mouse only, as the ribbon's buttons, so the keys stay with the board.
		box.setFocusable(false);
		return box;
	}
}
