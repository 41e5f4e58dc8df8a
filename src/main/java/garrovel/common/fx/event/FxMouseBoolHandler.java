/*
 * Mouse callback that also gets a flag saying whether the button is down.
 */
package garrovel.common.fx.event;

public interface FxMouseBoolHandler
{
	public void mouseEvent(FxMouse event, boolean down);
}
