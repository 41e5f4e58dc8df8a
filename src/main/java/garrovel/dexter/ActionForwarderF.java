package garrovel.dexter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to DexterFrame.onExit; it holds no state beyond the owning frame.
 */
class ActionForwarderF implements ActionListener
{
    final DexterFrame owner;


    ActionForwarderF(DexterFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The event is passed through unchanged to the frame's exit handler.
        owner.onExit(e);
    }
}
