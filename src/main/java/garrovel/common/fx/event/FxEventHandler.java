/*
 * Joins the context, input, key, mouse and scroll handler interfaces into one type, so a single
 * object can receive all five event kinds.
 */
package garrovel.common.fx.event;

public interface FxEventHandler extends FxContextHandler, FxInputHandler, FxKeyHandler, FxMouseHandler, FxScrollHandler
{
	@Override
	public void keyEvent(FxKeyboard event);

	@Override
	public void mouseEvent(FxMouse event);

	@Override
	public void inputEvent(FxInput event);

	@Override
	public void scrollEvent(FxScroll event);

	@Override
	public void contextEvent(FxContext event);

}
