/*
 * Ends the whole program through System.exit(0) as soon as the window it is attached to starts
 * closing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {

    final ImageWindow window;

    WindowCloseListener(ImageWindow window) {
        this.window = window;
    }

    public void windowClosing(WindowEvent we) {
        System.exit(0);
    }

}
