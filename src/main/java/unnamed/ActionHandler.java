package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One listener for the actions and changes of several controls: each event calls act with the
 * control it came from, which calls act() unless overridden.
 */
public abstract class ActionHandler implements ActionListener, ChangeListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		// Both kinds of event end in act(source), so one handler serves buttons and sliders alike.
		act(e.getSource());
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		act(e.getSource());
	}

	/**
	 * Override this to tell controls apart; by default the source is dropped.
	 */
	public void act(Object source) {
		act();
	}

	public void act() {
	}
}
