/*
 * Callback that receives an FxImage once it is ready.
 */
package garrovel.common.fx.base;

public interface FxImageListener {

	public void fxImageReady(FxImage image);
}
