package unnamed;

/**
 * Closes a network: passes its input through to the output neurons and, on the way back, gives
 * the input the gradient of the squared error against the output's target.
 */
public class LossLayer extends Layer
{
	protected double loss;

	public LossLayer(Tensor3D input)
	{
		super("loss", input, new OutputNeurons(input.width, input.height, input.depth));
	}

	public OutputNeurons neurons() { return (OutputNeurons)output; }

	/** The values aimed at; null leaves the gradients at zero. */
	protected double[] target() { return neurons().target; }

	@Override
	public void forward()
	{
		// Copies input.size values; the output has the input's shape, as the constructor builds
		// it.
		System.arraycopy(input.values, 0, output.values, 0, input.size);
	}

	@Override
	public void backward()
	{
		// Cleared first, so a null target leaves every gradient at zero.
		input.clearGradients();
		double[] target = target();
		loss = 0;
		if(target == null) return;
		// Only as many values as both input and target hold are compared.
		for(int i = 0; i < input.size && i < target.length; i++)
		{
			double d = output.values[i] - target[i];
			input.gradients[i] = d;
			// Half the squared error, whose derivative is d itself: output 3 with target 1 gives
			// gradient 2 and loss 2.
			loss += d * d / 2;
		}
	}

	@Override
	public double getLoss() { return loss; }
}
