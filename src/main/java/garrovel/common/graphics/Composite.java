package garrovel.common.graphics;

/**
 * A blend mode with the opacity that the blended result is mixed in by.
 */
public class Composite
{
	private final BlendMode mode;
	private final float alpha;

	private Composite(BlendMode mode, float alpha)
	{
		this.mode = mode;
		this.alpha = alpha;
	}

	public static Composite of(BlendMode mode)
	{
		// Full opacity.
		return of(mode, 1f);
	}

	public static Composite of(BlendMode mode, float alpha)
	{
		return new Composite(mode, alpha);
	}

	public float alpha()
	{
		return alpha;
	}

	public CompositeContext context()
	{
		// The context blends by mode only; alpha is read separately through alpha().
		return new CompositeContext(mode);
	}
}
