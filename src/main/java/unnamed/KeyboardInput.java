/*
 * Hands the code of each released key other than caps lock to callers blocked in nextKey, through
 * the static fields lastKey and keyReady that all instances share. Only the latest key is kept, so
 * keys released between two nextKey calls overwrite one another.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * A helper class to allow your java program to easily get input from a
 * keyboard.
 */
public class KeyboardInput extends ImageCanvas implements KeyListener {

    static int lastKey;
    static boolean keyReady = false;
    private boolean capsLockHeld = false;

    public static int nextKey() {

        awaitKeyPress();

        return lastKey;

    }

    private static synchronized void awaitKeyPress() {
        // Polls until setKey marks a key ready; callers block here with no timeout.
        while (!keyReady) {
            Delay.sleep(0.0);
        }

        keyReady = false;// for next key

    }

    public KeyboardInput(int w, int h) {
        super(w, h);

        getLabel().addKeyListener(this);
        getLabel().requestFocus();
        // Turning off focus traversal keys lets Tab reach this listener instead of moving focus.
        getLabel().setFocusTraversalKeysEnabled(false);

    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

    @Override
    public void keyPressed(KeyEvent e) {

        if (e.getKeyCode() == KeyEvent.VK_CAPS_LOCK) {
            capsLockHeld = true;
        }

    }

    @Override
    public void keyReleased(KeyEvent e) {

        if (e.getKeyCode() == KeyEvent.VK_CAPS_LOCK) {
            capsLockHeld = false;

        } else {
            setKey(e.getKeyCode());
        }

    }

    public synchronized void setKey(int i) {
        lastKey = i;

        keyReady = true;

    }

    public boolean isCapsLockHeld() {
        return capsLockHeld;
    }

}
