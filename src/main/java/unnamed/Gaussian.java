package unnamed;

import java.util.Random;

/**
 * Draws normally distributed numbers, as the random start values of network weights.
 */
public class Gaussian
{
	/**
	 * One shared generator with no fixed seed, so runs differ.
	 */
	private static final Random random = new Random();

	public static double sample(double mean, double deviation)
	{
		return mean + deviation * random.nextGaussian();
	}
}
