package unnamed;

/**
 * A classifier's answer: the label it chose and how sure it is, from 0 to 1.
 */
public class Prediction
{
	/**
	 * No label and confidence 0; EMPTY is the same instance, so == matches either.
	 */
	public static final Prediction NONE = new Prediction(null, 0);
	public static final Prediction EMPTY = NONE;

	private final String label;
	public final float confidence;

	public Prediction(String label, float confidence)
	{
		this.label = label;
		this.confidence = confidence;
	}

	public String getLabel() { return label; }
}
