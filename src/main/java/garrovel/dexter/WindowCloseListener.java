/*
 * Routes the window's close button to the dialog's close method, which may ask for confirmation
 * first.
 */
package garrovel.dexter;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
    final ConversionDialog dialog;

    WindowCloseListener(ConversionDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {

        dialog.close();
    }
}
