/*
 * Combines key and mouse handling so InputState.addAllListeners can register one object.
 */
package unnamed;

public interface InputHandler
	extends KeyHandler, MouseHandler
{
}
