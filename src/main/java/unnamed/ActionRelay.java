/*
 * Funnels Swing action and change events into act(Object) with the event's source, which by
 * default calls the empty act(); an override of either act method receives every event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import garrovel.common.interfaces.Actable;
import garrovel.common.interfaces.SourceActable;

public class ActionRelay implements ActionListener, ChangeListener, Actable, SourceActable
{
	@Override
	public void actionPerformed(ActionEvent event)
	{
		act(event.getSource());
	}

	@Override
	public void stateChanged(ChangeEvent event)
	{
		act(event.getSource());
	}

	@Override
	public void act()
	{
	}

	@Override
	public void act(Object source)
	{
		act();
	}
}
