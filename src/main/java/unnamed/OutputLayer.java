package unnamed;

/**
 * Softmax over the input: the outputs are the probabilities of the classes. Trained with the
 * cross-entropy of the expected class, whose gradient on the input is the output less the
 * expected one-hot vector.
 */
public class OutputLayer extends BiasOutputLayer
{
	public OutputLayer(Tensor3D input)
	{
		super(input);
		name = "softmax";
	}

	@Override
	public void forward()
	{
		// Subtracting the maximum keeps exp from overflowing, and the common factor cancels in the
		// division. For example, inputs 1000 and 1001 become exp(-1) and exp(0).
		double max = Double.NEGATIVE_INFINITY, sum = 0;
		for(double v : input.values) max = Math.max(max, v);
		for(int i = 0; i < input.size; i++)
			sum += output.values[i] = Math.exp(input.values[i] - max);
		for(int i = 0; i < output.size; i++)
			output.values[i] /= sum;
	}

	@Override
	public void backward()
	{
		super.backward();
		// The floor keeps the log finite when the probability underflows to 0. A bias outside the
		// outputs gives a loss of 0.
		loss = bias >= 0 && bias < output.size ? -Math.log(Math.max(output.values[bias], 1e-300)) : 0;
	}

	public int argMax() { return maxIndex(); }
}
