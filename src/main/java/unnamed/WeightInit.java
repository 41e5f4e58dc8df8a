package unnamed;

/**
 * Where new ids come from: one count for the run, so the ids it gives differ.
 */
public class WeightInit
{
	public static final Base64Codec ids = Base64Codec.SHARED;
}
