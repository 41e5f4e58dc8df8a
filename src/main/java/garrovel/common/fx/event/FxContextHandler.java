/*
 * Callback that receives a single FxContext event.
 */
package garrovel.common.fx.event;

public interface FxContextHandler
{
	public void contextEvent(FxContext event);
}
