package unnamed;

/**
 * Lays the input's values out as neuronCount neurons in a row; missing values stay zero and
 * values past neuronCount are dropped.
 */
public class Flatten extends Layer
{
	public Flatten(Tensor3D input, int neuronCount)
	{
		super("flatten", input, new Tensor3D(1, 1, neuronCount, 0));
	}

	@Override
	public void forward()
	{
		// Copies the smaller count. With 6 inputs and 10 neurons, neurons 6 to 9 keep zero.
		System.arraycopy(input.values, 0, output.values, 0, Math.min(input.size, output.size));
	}

	@Override
	public void backward()
	{
		// Cleared first so that gradients past the copied part are zero rather than left from
		// before.
		input.clearGradients();
		System.arraycopy(output.gradients, 0, input.gradients, 0, Math.min(input.size, output.size));
	}
}
