/*
 * Passes each action event unchanged to the owner frame's onConvert handler.
 */
package garrovel.dexter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConvertActionForwarder implements ActionListener
{
    final DexterFrame owner;


    ConvertActionForwarder(DexterFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onConvert(e);
    }
}
