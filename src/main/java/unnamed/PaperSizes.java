package unnamed;

/**
 * The A paper sizes in millimetres, upright.
 */
public final class PaperSizes
{
	private PaperSizes()
	{
	}

	/**
	 * A0 to A10: A0 is 841 by 1189 mm and each next one is the last halved across its length.
	 */
	public static Bounds3 get(int n)
	{
		int w = 841, h = 1189;
		// Each step halves the long side and swaps the sides: n = 1 gives 594 by 841, since
		// integer halving drops the odd millimetre. Zero or a negative n gives A0.
		for (int i = 0; i < n; i++) {
			int half = h / 2;
			h = w;
			w = half;
		}
		return new Bounds3(0, 0, w, h);
	}
}
