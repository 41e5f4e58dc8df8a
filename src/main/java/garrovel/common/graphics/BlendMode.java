package garrovel.common.graphics;

/**
 * How a foreground colour combines with the background.
 */
public enum BlendMode
{
	/** The foreground laid over the background by its alpha. */
	NORMAL
}
