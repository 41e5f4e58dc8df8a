/*
 * A Color subclass whose factories map an integer index onto a saturated hue ramp. The ramp has
 * six segments: red, yellow, green, cyan, blue, magenta, and back to red. Within each segment one
 * channel rises or falls in equal steps of 255/(steps/6).
 */
package unnamed;

import java.awt.Color;

public class HueColor extends Color
{
	public HueColor(int red, int green, int blue) {super(red, green, blue);}

	public HueColor(int rgb) {super(rgb);}

	public static HueColor hueRamp90(int index) {return hueRampSteps(90, index);}

	public static HueColor hueRamp30(int index) {return hueRampSteps(30, index);}

	public static HueColor hueRamp18(int index) {return hueRampSteps(18, index);}

	/**
	 * Example with steps 30: subSteps is 5 and interval is 51. Index 7 falls in segment 1 with
	 * modulus 2, giving (153, 255, 0). With 18 steps the interval is 85, so a segment peaks at 170
	 * before the next one starts at 255. A negative index stays negative after %, matches no case
	 * and returns null.
	 */
	private static HueColor hueRampSteps(int steps, int index)
	{
		index %= steps;
		int subSteps = steps/6;
		int interval = 255/subSteps;
		int modulus = index%subSteps;
		switch(index/subSteps)
		{
			case 0: return new HueColor(255, interval*modulus, 0);
			case 1: return new HueColor(255-interval*modulus, 255, 0);
			case 2: return new HueColor(0, 255, interval*modulus);
			case 3: return new HueColor(0, 255-interval*modulus, 255);
			case 4: return new HueColor(interval*modulus, 0, 255);
			case 5: return new HueColor(255, 0, 255-interval*modulus);
		}
		return null;
	}

	/**
	 * Uses the same six-segment mapping, but the caller gives subSteps and interval and the index
	 * is not wrapped. Any index at or above 6*subSteps returns null.
	 */
	private static HueColor hueRampFixed(int subSteps, int interval, int index)
	{
		int modulus = index%subSteps;
		switch(index/subSteps)
		{
			case 0: return new HueColor(255, interval*modulus, 0);
			case 1: return new HueColor(255-interval*modulus, 255, 0);
			case 2: return new HueColor(0, 255, interval*modulus);
			case 3: return new HueColor(0, 255-interval*modulus, 255);
			case 4: return new HueColor(interval*modulus, 0, 255);
			case 5: return new HueColor(255, 0, 255-interval*modulus);
		}
		return null;
	}

}
