/*
 * Callback that receives a ProImage to react to; ProHistogram redraws from it.
 */
package garrovel.imapro.image;

public interface ProImageListener {

	public void imageUpdated(ProImage image);
}
