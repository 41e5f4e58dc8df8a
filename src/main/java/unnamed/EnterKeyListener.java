/*
 * A key listener that sets its ConsoleFrame's waiting field to false whenever an Enter character
 * is typed.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener extends KeyAdapter {

    final ConsoleFrame owner;

    EnterKeyListener(ConsoleFrame owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        if (e.getKeyChar() == '\n') {
            owner.waiting = false;
        }
    }
}
