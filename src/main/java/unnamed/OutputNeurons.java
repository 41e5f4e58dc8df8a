package unnamed;

/**
 * The output tensor of a Network's loss layer, with the target values that training aims at.
 */
public class OutputNeurons extends Tensor3D
{
	/** Null until set: a loss layer without a target passes no gradient back. */
	public double[] target;

	public OutputNeurons(int width, int height, int depth)
	{
		super(width, height, depth, 0);
	}

	public void setTarget(double[] target)
	{
		this.target = target;
	}

	/**
	 * The first three values, read as red, green and blue from 0 to 1, clamped.
	 */
	public float[] rgb()
	{
		float[] rgb = new float[3];
		// With fewer than three values, the missing channels stay 0. Values outside 0 to 1 are
		// clamped: 1.4 becomes 1 and -0.2 becomes 0.
		for(int i = 0; i < 3 && i < values.length; i++)
			rgb[i] = (float)Math.max(0, Math.min(1, values[i]));
		return rgb;
	}
}
