/*
 * Standardizes each feature with the mean and population standard deviation of samples not tagged
 * "undef", computed in one pass from sums and sums of squares.
 */
package unnamed;

import garrovel.common.ArrayUtil;

public class GaussianNormalizer implements Normalizer2
{
	float[] mean;
	float[] stdDev;

	public GaussianNormalizer(SampleSet dataset)
	{
		if (!dataset.isEmpty())
		{
			int n = 0;
			// Vector length comes from the first sample, whether or not it is tagged.
			mean = new float[dataset.get(0).values().length];
			stdDev = new float[mean.length];
			for (Sample sample: dataset)
			{
				if (!sample.hasTag("undef"))
				{
					n++;

					float[] x = sample.values();
					for (int i=0; i<x.length; i++)
					{
						mean[i] += x[i];
						stdDev[i] += x[i]*x[i];
					}
				}
			}

			for (int i=0; i<mean.length; i++)
			{
				mean[i] /= n;
				stdDev[i] /= n;
				// Variance as mean of squares minus squared mean: values 1 and 3 give 5 - 4 = 1,
				// so stdDev 1.
				stdDev[i] -= mean[i]*mean[i];
				stdDev[i] = (float)Math.sqrt(stdDev[i]);
			}
		}
	}

	@Override
	public String name()
	{ return "gaussian"; }

	@Override
	public float[] apply(float[] x)
	{
		if (mean == null) { return ArrayUtil.copy(x); }

		float[] y = new float[x.length];
		for (int i=0; i<y.length; i++) {
			// A zero deviation divides by 1, leaving only the shift by the mean.
			y[i] = (x[i] - mean[i])/ ((stdDev[i] > 0f) ? stdDev[i] : 1f);
		}
		return y;
	}

}
