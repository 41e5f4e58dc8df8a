package unnamed;

/**
 * Max pooling over 1x1 windows, built from the input's dimensions: it passes its input through
 * unchanged, and so opens a network as the layer that holds the input values.
 */
public class MaxPooling extends Layer
{
	public MaxPooling(int width, int height, int depth)
	{
		super("pool", null, null);
		// Input and output are the same neurons, which is why forward and backward have nothing to
		// do.
		input = output = new InputNeurons(width, height, depth);
	}

	@Override
	public void forward() { }

	@Override
	public void backward() { }
}
