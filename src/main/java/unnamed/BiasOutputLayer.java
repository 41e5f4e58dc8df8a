package unnamed;

/**
 * A loss layer for classes: bias is the index of the expected class, whose output is aimed at 1
 * and every other at 0.
 */
public class BiasOutputLayer extends LossLayer
{
	public int bias;

	public BiasOutputLayer(Tensor3D input)
	{
		super(input);
		name = "classes";
	}

	@Override
	protected double[] target()
	{
		// An index outside the outputs gives null, no target.
		if(bias < 0 || bias >= output.size) return null;
		double[] target = new double[output.size];
		// One-hot: bias 2 with 4 outputs gives 0, 0, 1, 0.
		target[bias] = 1;
		return target;
	}

	/** The index of the highest output; ties go to the lowest index. */
	public int maxIndex()
	{
		// With no outputs this still returns 0.
		int best = 0;
		for(int i = 1; i < output.size; i++)
			if(output.values[i] > output.values[best]) best = i;
		return best;
	}
}
