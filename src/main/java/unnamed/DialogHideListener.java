package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//hides the dialog. the result keeps its default value
class DialogHideListener implements ActionListener
{
	/**
	 * Hides the color dialog without touching its result, so the caller sees the default value.
	 */
	final ColorChooserDialog p;

	DialogHideListener(ColorChooserDialog p)
	{
		this.p=p;
	}

	public void actionPerformed(ActionEvent e)
	{
		p.setVisible(false);
	}
}
