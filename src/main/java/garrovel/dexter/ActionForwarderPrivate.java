package garrovel.dexter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to DexterFrame.onConvert; it holds no state beyond the owning frame.
 */
class ActionForwarderPrivate implements ActionListener
{
    final DexterFrame owner;


    ActionForwarderPrivate(DexterFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The event is passed through unchanged to the frame's convert handler.
        owner.onConvert(e);
    }
}
