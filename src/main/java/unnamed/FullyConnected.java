/*
 * A dense layer whose forward pass fills one output per neuron from the biased weighted sum of all
 * inputs, and whose backward pass spreads output gradients back to inputs, weights and biases.
 */
package unnamed;

/**
 * Every output neuron sums all input values, each times its own weight, plus its bias.
 */
public class FullyConnected extends Layer
{
	public final Tensor3D[] weights;

	public FullyConnected(Tensor3D input, int neuronCount)
	{
		super("fc", input, new Tensor3D(1, 1, neuronCount, 0));
		weights = new Tensor3D[neuronCount];
		for(int i = 0; i < neuronCount; i++)
			weights[i] = new Tensor3D(1, 1, input.size, Double.NaN);
		biases = new Tensor3D(1, 1, neuronCount, 0);
	}

	@Override
	public void forward()
	{
		double[] in = input.values;
		for(int i = 0; i < weights.length; i++)
		{
			double[] w = weights[i].values;
			double sum = biases.values[i];
			for(int j = 0; j < in.length; j++)
				sum += in[j] * w[j];
			output.values[i] = activate(sum);
		}
	}

	@Override
	public void backward()
	{
		// Input gradients are added to with +=, so they are zeroed first. Weight and bias
		// gradients are not cleared and keep summing across calls.
		input.clearGradients();
		double[] in = input.values;
		for(int i = 0; i < weights.length; i++)
		{
			// derivative is given the activated output, not the raw sum.
			double g = output.gradients[i] * derivative(output.values[i]);
			double[] w = weights[i].values, wg = weights[i].gradients;
			for(int j = 0; j < in.length; j++)
			{
				input.gradients[j] += w[j] * g;
				wg[j] += in[j] * g;
			}
			biases.gradients[i] += g;
		}
	}

	@Override
	public TensorList getParameters()
	{
		return new TensorList().addNonNull(weights).addNonNull(biases);
	}
}
