/*
 * Rescales each feature by the minimum and range found over samples not tagged "undef", so the
 * fitted minimum maps to 0 and the maximum to 1.
 */
package unnamed;

import garrovel.common.ArrayUtil;

public class ExtremaPosNormalizer implements Normalizer2
{
	float[] min;
	float[] range;

	public ExtremaPosNormalizer(SampleSet dataset)
	{
		if (!dataset.isEmpty())
		{
			float[] mn = null;
			float[] mx = null;
			for (Sample sample: dataset)
			{
				if (!sample.hasTag("undef"))
				{
					float[] x = sample.values();

					if (mn == null) { mn = ArrayUtil.copy(x); mx = ArrayUtil.copy(x); }
					for (int i=0; i<x.length; i++)
					{
						if (x[i] < mn[i]) { mn[i] = x[i]; }
						else if (x[i] > mx[i]) { mx[i] = x[i]; }
					}
				}
			}

			if (mn != null) {
				this.min = new float[mn.length];
				range = new float[mn.length];
				for (int i=0; i<min.length; i++) {
					range[i] = mx[i] - mn[i];
					min[i] = mn[i];
				}
			}
		}
	}

	@Override
	public String name()
	{ return "extrema-pos"; }

	@Override
	public float[] apply(float[] x)
	{
		// Unfitted: returns a copy of the input.
		if (min == null) { return ArrayUtil.copy(x); }

		float[] y = new float[x.length];
		for (int i=0; i<y.length; i++) {
			// Example: min 2, max 6, x = 4 gives 2/4 = 0.5; a zero range divides by 1, so that
			// feature is only shifted.
			y[i] = (x[i] - min[i])/ ((range[i] > 0f) ? range[i] : 1f);
		}
		return y;
	}

}
