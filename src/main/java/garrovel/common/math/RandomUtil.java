/*
 * Wraps one shared, replaceable java.util.Random, so draws through these methods can be replayed
 * by calling reseed before them.
 */
package garrovel.common.math;

import java.util.Random;

public class RandomUtil {

	public static Random random = new Random();

	public static Random reseed(long seed) {
		return random = new Random(seed);
	}

	// [0, 1)
	public static double nextUniform() {
		return random.nextDouble();
	}

	public static double uniformInRange(double min, double max) {
		return nextUniform() * (max - min) + min;
	}

	// rounds and approximates values to integers
	public static int randomIntRounded(double min, double max) {
		return randomInt((int) Math.round(min), (int) Math.round(max));
	}

	// int random => [inclusive, inclusive]
	public static int randomInt(int min, int max) {
		// nextInt(max-min+1) gives 0 to max-min, so both ends are inclusive: randomInt(3, 5)
		// yields 3, 4 or 5.
		return random.nextInt(max-min+1) + min;
	}

	public static double nextGaussian() {
		return random.nextGaussian();
	}

	public static double gaussian(double mean, double stdDev) {
		return nextGaussian() * stdDev + mean;
	}

	public static boolean nextBoolean() {
		return random.nextBoolean();
	}

}
