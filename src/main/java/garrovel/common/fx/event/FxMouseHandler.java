/*
 * Callback that receives a single FxMouse event.
 */
package garrovel.common.fx.event;

public interface FxMouseHandler
{
	public void mouseEvent(FxMouse event);
}
