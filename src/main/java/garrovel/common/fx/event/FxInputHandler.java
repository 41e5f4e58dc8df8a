/*
 * Callback that receives a single FxInput event.
 */
package garrovel.common.fx.event;

public interface FxInputHandler
{
	public void inputEvent(FxInput event);
}
