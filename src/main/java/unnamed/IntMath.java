/*
 * Integer abs, sign, and varargs min and max; min and max seed from x[0], so calling them with no
 * arguments throws.
 */
package unnamed;

public class IntMath
{
	public static int abs(int x)
	{
		return x >= 0 ? x : -x;
	}
	public static int sign(int x)
	{
		return x > 0 ? 1 : x < 0 ? -1 : 0;
	}
	public static int min(int... x)
	{
		int min = x[0];
		for(int e:x)
			min = e < min ? e : min;
		return min;
	}
	public static int max(int... x)
	{
		int max = x[0];
		for(int e:x)
			max = e > max ? e : max;
		return max;
	}
}
