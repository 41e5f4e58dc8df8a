/*
 * Callback that receives a single FxKeyboard event.
 */
package garrovel.common.fx.event;

public interface FxKeyHandler
{
	public void keyEvent(FxKeyboard event);
}
