/*
 * Passes each action event unchanged to the owner frame's onExit handler.
 */
package garrovel.dexter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitActionForwarder implements ActionListener
{
    final DexterFrame owner;


    ExitActionForwarder(DexterFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onExit(e);
    }
}
