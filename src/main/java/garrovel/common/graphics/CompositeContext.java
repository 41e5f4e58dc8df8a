package garrovel.common.graphics;

/**
 * Blends pixels of r, g, b, a from 0 to 255 by a blend mode.
 */
public class CompositeContext
{
	private final BlendMode mode;

	public CompositeContext(BlendMode mode)
	{
		this.mode = mode;
	}

	/**
	 * A context of its own for one run, with the same mode.
	 */
	public CompositeContext create()
	{
		// The mode is the only state, so a new context shares nothing with this one.
		return new CompositeContext(mode);
	}

	/**
	 * Puts fore over back into out (NORMAL: the usual source-over rule).
	 */
	public void blend(int[] back, int[] fore, int[] out)
	{
		// For example, fore alpha 128 over an opaque back gives oa = 1, and each channel is about
		// half of each.
		float fa = fore[3] / 255f, ba = back[3] / 255f, oa = fa + ba * (1 - fa);
		for (int i = 0; i < 3; i++)
			out[i] = oa == 0 ? 0 : Math.round((fore[i] * fa + back[i] * ba * (1 - fa)) / oa);
		// out may be back or fore itself: both alphas are read first, and each channel is read
		// before it is written.
		out[3] = Math.round(oa * 255);
	}
}
