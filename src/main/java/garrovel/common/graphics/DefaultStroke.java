package garrovel.common.graphics;

/**
 * The plain solid stroke of width 1.
 */
public class DefaultStroke extends StrokeStyle
{
	public DefaultStroke()
	{
		// Width 1 with butt caps and mitred joins.
		super(1f, CAP_BUTT, JOIN_MITER, 0f, null);
	}
}
