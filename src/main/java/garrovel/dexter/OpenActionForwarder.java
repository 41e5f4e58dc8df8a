/*
 * Passes each action event unchanged to the owner frame's onOpen handler.
 */
package garrovel.dexter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenActionForwarder implements ActionListener
{
    final DexterFrame owner;


    OpenActionForwarder(DexterFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onOpen(e);
    }
}
