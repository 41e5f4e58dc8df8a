/*
 * Normalizer that returns the very array it is given, not a copy.
 */
package unnamed;

/**
 * No normalization or offset
 *
 */
final class IdentityNormalizer implements Normalizer2
{
	@Override
	public String name()
	{ return "identity"; }

	@Override
	public float[] apply(float... values)
	{ return values; }

}
