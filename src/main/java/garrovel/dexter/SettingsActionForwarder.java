/*
 * Passes each action event unchanged to the owner frame's onSettings handler.
 */
package garrovel.dexter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsActionForwarder implements ActionListener
{
    final DexterFrame owner;


    SettingsActionForwarder(DexterFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onSettings(e);
    }
}
