package unnamed;

/**
 * A kerning pair: the adjustment, in font units, between a left and a right glyph.
 */
public class KernPair
{
	/**
	 * Public and mutable; no range is checked, so value may be negative.
	 */
	public int left, right, value;

	public KernPair(int left, int right, int value)
	{
		this.left = left;
		this.right = right;
		this.value = value;
	}
}
