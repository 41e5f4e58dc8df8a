package unnamed;

/**
 * Normalization function for a feature vector
 *
 * Scale and offset the data
 *
 */
public interface Normalizer2
{
	/**
	 * Shared instance; IdentityNormalizer keeps no state, so one object serves every caller.
	 */
	public static Normalizer2 IDENTITY = new IdentityNormalizer();

	public String name();

	/**
	 * @param x     a sample feature vector
	 * @return      the transformed feature vector
	 */
	public float[] apply(float... x);

}
