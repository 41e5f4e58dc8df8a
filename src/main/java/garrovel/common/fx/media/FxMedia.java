package garrovel.common.fx.media;

import javafx.scene.media.Media;

/**
 * Media sources (JavaFX's Media class is final).
 */
public class FxMedia
{
	/**
	 * The media at the URI (file:, jar:, http:); throws a MediaException when it cannot be
	 * reached.
	 */
	public static Media FromURI(String uri)
	{
		// A null or malformed URI throws instead of returning null.
		return new Media(uri);
	}
}
