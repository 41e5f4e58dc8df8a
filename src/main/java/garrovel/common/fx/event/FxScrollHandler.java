/*
 * Callback that receives a single FxScroll event.
 */
package garrovel.common.fx.event;

public interface FxScrollHandler
{
	public void scrollEvent(FxScroll event);
}
