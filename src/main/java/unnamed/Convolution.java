/*
 * A convolution layer. The constructor sizes the output from the input, window, stride and
 * padding. forward sums each filter over its window plus that filter's bias and activates the
 * result. backward spreads the output gradient onto filter weights, biases and input cells.
 */
package unnamed;

/**
 * windowCount filters of windowSize x windowSize over the whole input depth, moved by stride
 * over the input bordered with padding zeros; each filter gives one output channel.
 */
public class Convolution extends Layer
{
	public final Tensor3D[] filters;
	public final int windowSize, stride, padding;

	public Convolution(Tensor3D input, int windowSize, int windowCount, int stride, int padding)
	{
		// Integer division drops windows that would run past the border: width 7, window 3, stride
		// 2, no padding gives (7 - 3) / 2 + 1 = 3 columns.
		super("conv", input, new Tensor3D((input.width + 2 * padding - windowSize) / stride + 1,
			(input.height + 2 * padding - windowSize) / stride + 1, windowCount, 0));
		this.windowSize = windowSize;
		this.stride = stride;
		this.padding = padding;
		filters = new Tensor3D[windowCount];
		for(int i = 0; i < windowCount; i++)
			filters[i] = new Tensor3D(windowSize, windowSize, input.depth, Double.NaN);
		// One bias per filter, read at index f.
		biases = new Tensor3D(1, 1, windowCount, 0);
	}

	@Override
	public void forward()
	{
		for(int f = 0; f < filters.length; f++)
			for(int oy = 0; oy < output.height; oy++)
				for(int ox = 0; ox < output.width; ox++)
				{
					double sum = biases.values[f];
					// Top-left corner of the window in input coordinates; with padding 1 the first
					// window starts at -1.
					int x0 = ox * stride - padding, y0 = oy * stride - padding;
					for(int fy = 0; fy < windowSize; fy++)
						for(int fx = 0; fx < windowSize; fx++)
						{
							int x = x0 + fx, y = y0 + fy;
							// Positions in the padding border are skipped, which counts them as
							// zeros.
							if(x < 0 || y < 0 || x >= input.width || y >= input.height) continue;
							for(int z = 0; z < input.depth; z++)
								sum += filters[f].get(fx, fy, z) * input.get(x, y, z);
						}
					output.set(ox, oy, f, activate(sum));
				}
	}

	@Override
	public void backward()
	{
		// Input gradients are cleared because each input cell may lie in several windows and is
		// added to below; filter and bias gradients are only added to here.
		input.clearGradients();
		for(int f = 0; f < filters.length; f++)
			for(int oy = 0; oy < output.height; oy++)
				for(int ox = 0; ox < output.width; ox++)
				{
					// Chain rule: derivative is called with the activated output, not the raw sum.
					double g = output.getGradient(ox, oy, f) * derivative(output.get(ox, oy, f));
					int x0 = ox * stride - padding, y0 = oy * stride - padding;
					for(int fy = 0; fy < windowSize; fy++)
						for(int fx = 0; fx < windowSize; fx++)
						{
							int x = x0 + fx, y = y0 + fy;
							if(x < 0 || y < 0 || x >= input.width || y >= input.height) continue;
							for(int z = 0; z < input.depth; z++)
							{
								// dLoss/dweight is the input value times g, and dLoss/dinput is
								// the weight times g.
								filters[f].addGradient(fx, fy, z, input.get(x, y, z) * g);
								input.addGradient(x, y, z, filters[f].get(fx, fy, z) * g);
							}
						}
					biases.gradients[f] += g;
				}
	}

	@Override
	public TensorList getParameters()
	{
		return new TensorList().addNonNull(filters).addNonNull(biases);
	}
}
