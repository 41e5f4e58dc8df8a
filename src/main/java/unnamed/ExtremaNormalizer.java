/*
 * Fits a per-feature linear map from the minimum and maximum of every sample not tagged "undef",
 * sending each feature's minimum to offset minus scale and its maximum to offset plus scale.
 */
package unnamed;

import garrovel.common.ArrayUtil;

public class ExtremaNormalizer implements Normalizer2
{
	float[] center;
	float[] halfRange;
	float scale;
	float offset;

	public ExtremaNormalizer(SampleSet dataset, double scale, double offset)
	{
		this.scale = (float)scale;
		this.offset = (float)offset;

		if (!dataset.isEmpty())
		{
			float[] mn = null;
			float[] mx = null;
			for (Sample sample: dataset)
			{
				if (!sample.hasTag("undef"))
				{
					float[] x = sample.values();

					// The first defined sample seeds both bounds with copies, so sample values are
					// not changed.
					if (mn == null) { mn = ArrayUtil.copy(x); mx = ArrayUtil.copy(x); }
					for (int i=0; i<x.length; i++)
					{
						if (x[i] < mn[i]) { mn[i] = x[i]; }
						else if (x[i] > mx[i]) { mx[i] = x[i]; }
					}
				}
			}

			if (mn != null) {
				center = new float[mn.length];
				halfRange = new float[mn.length];
				for (int i=0; i<center.length; i++) {
					halfRange[i] = (mx[i] - mn[i])/2f;
					center[i] = mn[i] + halfRange[i];
				}
			}
		}
	}

	@Override
	public String name()
	{ return "extrema"; }

	@Override
	public float[] apply(float[] x)
	{
		// With no defined samples center stays null and the input comes back as an unchanged copy.
		if (center == null) { return ArrayUtil.copy(x); }

		float[] y = new float[x.length];
		for (int i=0; i<y.length; i++) {
			// Example: min 2, max 6 gives halfRange 2, center 4; with scale 1 and offset 0, x = 6
			// maps to 1. A zero range divides by 1.
			y[i] = scale * (x[i] - center[i])/ ((halfRange[i] > 0f) ? halfRange[i] : 1f) + offset;
		}
		return y;
	}

}
