/*
 * Marker subtype of AWT's KeyListener, accepted by InputState.addKeyListeners.
 */
package unnamed;

import java.awt.event.KeyListener;

public interface KeyHandler
	extends KeyListener
{
}
