/*
 * Defines four board event callbacks, one each for keyboard, mouse, input and scroll events, each
 * returning a boolean to its caller.
 */
package garrovel.insight.interfaces;

import garrovel.common.fx.event.FxInput;
import garrovel.common.fx.event.FxKeyboard;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.fx.event.FxScroll;

public interface FxBoardHandler {

    boolean boardKeyEvent(FxKeyboard event);
    boolean boardMouseEvent(FxMouse event);
    boolean boardInputEvent(FxInput event);
    boolean boardScrollEvent(FxScroll event);

}
