package unnamed;

import java.util.Random;

/**
 * In training, drops each value with the given chance; in inference, keeps every value scaled
 * by 1 - chance, so the expected output is the same in both modes.
 */
public class Dropout extends Layer
{
	private static final Random random = new Random();
	public final double chance;
	private final boolean[] dropped;

	public Dropout(Tensor3D input, double chance)
	{
		super("dropout", input, input.emptyCopy());
		this.chance = chance;
		dropped = new boolean[input.size];
	}

	@Override
	public void forward()
	{
		for(int i = 0; i < input.size; i++)
		{
			// Recorded so that backward lets the gradient through only where the value was kept.
			dropped[i] = training && random.nextDouble() < chance;
			// With chance 0.2, training passes a value of 5 unchanged or gives 0, and inference
			// always gives 4.
			output.values[i] = dropped[i] ? 0 : training ? input.values[i] : input.values[i] * (1 - chance);
		}
	}

	@Override
	public void backward()
	{
		for(int i = 0; i < input.size; i++)
			input.gradients[i] = dropped[i] ? 0 : output.gradients[i];
	}
}
