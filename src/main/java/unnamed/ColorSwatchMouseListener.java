package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the swatch asks for a new department colour; OK paints the swatch with it.
 */
class ColorSwatchMouseListener extends MouseAdapter {

	final ColorSwatch swatch;
	final DepartmentDialog dialog;

	ColorSwatchMouseListener(ColorSwatch swatch, DepartmentDialog dialog) {
		this.swatch = swatch;
		this.dialog = dialog;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// The chooser opens on the swatch's current colour; on cancel the swatch keeps it and is
		// not repainted.
		ColorChooserDialog chooser = new ColorChooserDialog(dialog, "Colore del dipartimento", swatch.color);
		if (chooser.getResult() == ColorChooserDialog.RESULT_OK) {
			swatch.color = chooser.getColor();
			swatch.repaint();
		}
	}
}
