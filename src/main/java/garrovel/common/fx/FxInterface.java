package garrovel.common.fx;

import garrovel.common.fx.event.FxScroll;

/**
 * Small callback interfaces shared by the fx widgets.
 */
public interface FxInterface
{
	/**
	 * Receives every phase of a scroll gesture installed by FxScroll.Handle.
	 */
	public interface Scrollable
	{
		/**
		 * Called once per phase of the gesture with that phase's event.
		 */
		public void scrolled(FxScroll event);
	}
}
