package garrovel.common.fx.media;

import javafx.scene.media.Media;

/**
 * A Media source.
 */
public class FxMedia extends Media
{
	public FxMedia(String uri)
	{
		super(uri);
	}

	/**
	 * The media at the URI (file:, jar:, http:); throws a MediaException when it cannot be
	 * reached.
	 */
	public static FxMedia FromURI(String uri)
	{
		return new FxMedia(uri);
	}
}
