/*
 * Handles a title-bar button click: case-insensitive words in the title choose close, minimize or
 * maximize on the frame, and then every extra listener receives the same event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TitleButtonAction implements ActionListener {

	final Button2 button;
	final String title;
	final ActionListener[] listeners;
	final BaseFrame frame;
	
	TitleButtonAction(BaseFrame frame, Button2 button, String title, ActionListener[] listeners) {
		this.frame = frame;
		this.button = button;
		this.title = title;
		this.listeners = listeners;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		button.setFocusPainted(false);
		
		// The three tests are independent, so a title containing both "minimize" and "maximize"
		// runs both in that order, and the listeners run even after close.
		if (title.toLowerCase().contains("close"))
			frame.close();
		if (title.toLowerCase().contains("minimize"))
			frame.minimize();
		if (title.toLowerCase().contains("maximize"))
			frame.maximize();

		for(ActionListener listener : listeners)
			listener.actionPerformed(e);
	}

}
